/*
 * Remote database operations over sessions and their streams, declared as a CORBA object type;
 * StubForVOY_Database implements each method as a remote request with the same operation name.
 */
package Voyager.db;

public interface VOY_Database extends org.omg.CORBA.Object
{
	public SessionDescriptor[] getSessionList (int keymask);
	public String getURL (int session_id);
	public String getName(int session_id);
	public String getDescription(int session_id);
	public String[] getStreamNames(int session_id);
	public String getSessionPath(int session_id, String session_name);
	public String getStreamPath(int session_id, String session_name, String stream_name);
	public StreamKeyVal[] getStreamKeyValues(int session_id, String streamName);
	public int setStreamKeyValue(int session_id, String streamName, String key, String value);
	public int allocateRecordSession(String name, String description, String path);
	public int allocateRecordSpace(int session);
    /**
     * Returns an array of string arrays, marshalled as StringSeqSeq.
     */
    public String[][] Query (String expr);
}
