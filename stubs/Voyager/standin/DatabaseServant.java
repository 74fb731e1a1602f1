package Voyager.standin;

import Voyager.db.SessionDescriptor;
import Voyager.db.StreamKeyVal;
import Voyager.db._VOY_DatabaseImplBase;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.h2.tools.RunScript;

/**
 * Stand-in for the Voyager server's VOY_Database object: a servant of the project's own DSI
 * skeleton, keeping its sessions in an in-memory H2 database loaded from a plain SQL file.
 */
public class DatabaseServant extends _VOY_DatabaseImplBase {

    private Connection conn_;
    private int rtspPort_;
    private File mediaDir_;

    public DatabaseServant(String sqlFile, int rtspPort, File mediaDir)
	throws SQLException, IOException {
	rtspPort_ = rtspPort;
	mediaDir_ = mediaDir;
	conn_ = DriverManager.getConnection("jdbc:h2:mem:");
	FileReader script = new FileReader(sqlFile);
	RunScript.execute(conn_, script);
	script.close();
    }

    /**
     * Runs a query with the given parameters and returns its rows, each column as a string (an
     * SQL NULL as the empty string, since a CORBA string cannot be null).
     */
    synchronized String[][] rows(String sql, Object[] args) {
	try {
	    PreparedStatement ps = conn_.prepareStatement(sql);
	    for (int i = 0; i < args.length; i++)
		ps.setObject(i + 1, args[i]);
	    Vector rows = new Vector();
	    if (ps.execute()) {
		ResultSet rs = ps.getResultSet();
		int columns = rs.getMetaData().getColumnCount();
		while (rs.next()) {
		    String[] row = new String[columns];
		    for (int c = 0; c < columns; c++) {
			String value = rs.getString(c + 1);
			row[c] = (value == null) ? "" : value;
		    }
		    rows.addElement(row);
		}
	    }
	    ps.close();
	    String[][] result = new String[rows.size()][];
	    rows.copyInto(result);
	    return result;
	} catch (SQLException e) {
	    System.out.println(new StringBuffer("DatabaseServant: ").append(e).toString());
	    throw new org.omg.CORBA.BAD_PARAM(e.getMessage());
	}
    }

    private String first(String sql, Object[] args) {
	String[][] r = rows(sql, args);
	return (r.length == 0) ? "" : r[0][0];
    }

    boolean hasSession(int id) {
	return rows("SELECT id FROM sessions WHERE id = ?", new Object[]{new Integer(id)}).length > 0;
    }

    public SessionDescriptor[] getSessionList(int demo) {
	String[][] r = rows("SELECT id, name FROM sessions WHERE demo = ? ORDER BY id",
			    new Object[]{new Integer(demo)});
	SessionDescriptor[] list = new SessionDescriptor[r.length];
	for (int i = 0; i < r.length; i++)
	    list[i] = new SessionDescriptor(Integer.parseInt(r[i][0]), r[i][1]);
	return list;
    }

    public String getURL(int sessionId) {
	return new StringBuffer("rtsp://localhost:").append(rtspPort_).append("/")
	    .append(sessionId).toString();
    }

    public String getName(int sessionId) {
	return first("SELECT name FROM sessions WHERE id = ?", new Object[]{new Integer(sessionId)});
    }

    public String getDescription(int sessionId) {
	return first("SELECT description FROM sessions WHERE id = ?",
		     new Object[]{new Integer(sessionId)});
    }

    public String[] getStreamNames(int sessionId) {
	String[][] r = rows("SELECT name FROM streams WHERE session_id = ? ORDER BY name",
			    new Object[]{new Integer(sessionId)});
	String[] names = new String[r.length];
	for (int i = 0; i < r.length; i++)
	    names[i] = r[i][0];
	return names;
    }

    public String getSessionPath(int sessionId, String name) {
	return new File(new File(mediaDir_, String.valueOf(sessionId)), name).getPath();
    }

    public String getStreamPath(int sessionId, String sessionName, String streamName) {
	File session = new File(mediaDir_, String.valueOf(sessionId));
	return new File(new File(session, sessionName), streamName).getPath();
    }

    public StreamKeyVal[] getStreamKeyValues(int sessionId, String streamName) {
	String[][] r = rows("SELECT keyname, keyvalue FROM stream_keys"
			    + " WHERE session_id = ? AND stream = ? ORDER BY keyname",
			    new Object[]{new Integer(sessionId), streamName});
	StreamKeyVal[] kv = new StreamKeyVal[r.length];
	for (int i = 0; i < r.length; i++)
	    kv[i] = new StreamKeyVal(r[i][0], r[i][1]);
	return kv;
    }

    /**
     * Adds the stream to the session when it is new. 0 when stored, 1 for an unknown session.
     */
    public int setStreamKeyValue(int sessionId, String streamName, String key, String value) {
	if (!hasSession(sessionId))
	    return 1;
	Integer id = new Integer(sessionId);
	rows("MERGE INTO streams (session_id, name) KEY (session_id, name) VALUES (?, ?)",
	     new Object[]{id, streamName});
	rows("MERGE INTO stream_keys (session_id, stream, keyname, keyvalue)"
	     + " KEY (session_id, stream, keyname) VALUES (?, ?, ?, ?)",
	     new Object[]{id, streamName, key, value});
	return 0;
    }

    public int allocateRecordSession(String sessionName, String description, String recvName) {
	return Integer.parseInt(first("SELECT id FROM FINAL TABLE (INSERT INTO sessions"
				      + " (name, description, demo, host) VALUES (?, ?, 0, ?))",
				      new Object[]{sessionName, description, recvName}));
    }

    /**
     * Creates the session's folder under the media folder: 0 on success, 1 for an unknown session
     * or a folder that cannot be made.
     */
    public int allocateRecordSpace(int sessionId) {
	if (!hasSession(sessionId))
	    return 1;
	File dir = new File(mediaDir_, String.valueOf(sessionId));
	return (dir.isDirectory() || dir.mkdirs()) ? 0 : 1;
    }

    public String[][] Query(String queryText) {
	return rows(queryText, new Object[0]);
    }
}
