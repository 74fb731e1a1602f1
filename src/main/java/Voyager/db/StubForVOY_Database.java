/*
 * Client-side proxy for VOY_Database that turns each interface method into a dynamic CORBA request
 * built with ObjectImpl's _request. Every method follows one sequence: create the request by
 * operation name, add in arguments in signature order, declare the return TypeCode, invoke,
 * rethrow any exception recorded in the request environment, then decode the return Any.
 * VOY_DatabaseHelper.narrow produces instances and gives them the delegate that carries the remote
 * object reference.
 */
package Voyager.db;

public class StubForVOY_Database extends org.omg.CORBA.portable.ObjectImpl implements VOY_Database
{

    /**
     * Repository ids this stub reports through _ids; the single entry equals
     * VOY_DatabaseHelper.id().
     */
    static final String[] _ob_ids_ = {
        "IDL:VOY_Database:1.0"
    };

    public String[] _ids () { return _ob_ids_; }

    /**
     * Sends keymask as a long and decodes the reply with SessionDescriptorSeqHelper, which throws
     * BAD_OPERATION if the returned TypeCode differs.
     */
    public SessionDescriptor[] getSessionList (int keymask)
    {
        org.omg.CORBA.Request _r = _request ("getSessionList");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_long (keymask);
        
        // The return TypeCode must be set before invoke so the request knows how to decode the
        // reply.
        _r.set_return_type (SessionDescriptorSeqHelper.type ());
        _r.invoke ();
        // Failures from invoke are read from the request environment here and rethrown as a
        // SystemException before any result is decoded.
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return SessionDescriptorSeqHelper.extract (_result);
    } // getSessionList

    public String getURL (int session_id)
    {
        org.omg.CORBA.Request _r = _request ("getURL");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_long (session_id);

        // String results use the ORB's primitive string TypeCode, matching extract_string on the
        // reply.
        _r.set_return_type (_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return _result.extract_string ();
    } // getURL

	/**
	 * getName and getDescription follow the getURL pattern, differing only in the operation name
	 * sent.
	 */
	public String getName(int id) {
		org.omg.CORBA.Request _r = _request ("getName");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_long (id);

        _r.set_return_type (_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return _result.extract_string ();
	}

	public String getDescription(int id) {
		org.omg.CORBA.Request _r = _request ("getDescription");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_long (id);

        _r.set_return_type (_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return _result.extract_string ();
	}

	public String[] getStreamNames(int session_id) {
        org.omg.CORBA.Request _r = _request ("getStreamNames");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_long (session_id);
        
        // The reply is decoded as the StringSeq alias, matching StringSeqHelper.extract below.
        _r.set_return_type (StringSeqHelper.type());
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return StringSeqHelper.extract (_result);
	}

	public String getSessionPath(int session_id, String session_name) {
		org.omg.CORBA.Request _r = _request ("getSessionPath");
        // Arguments are marshalled in the order they are added, so session_id must be added before
        // session_name.
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_long (session_id);
		org.omg.CORBA.Any _arg1 = _r.add_in_arg ();
		_arg1.insert_string(session_name);

        _r.set_return_type (_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return _result.extract_string ();
	}

	public String getStreamPath(int session_id, String session_name, String stream_name) {
		org.omg.CORBA.Request _r = _request ("getStreamPath");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_long (session_id);
		org.omg.CORBA.Any _arg1 = _r.add_in_arg ();
		_arg1.insert_string(session_name);
		org.omg.CORBA.Any _arg2 = _r.add_in_arg ();
        _arg2.insert_string (stream_name);

        _r.set_return_type (_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return _result.extract_string ();
	}

	/**
	 * The reply is decoded as StreamKeyValSeq; each element is one key and value pair.
	 */
	public StreamKeyVal[] getStreamKeyValues(int session_id, String streamName) {
		org.omg.CORBA.Request _r = _request ("getStreamKeyValues");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_long (session_id);

       org.omg.CORBA.Any _arg1 = _r.add_in_arg ();
        _arg1.insert_string (streamName);

        _r.set_return_type (StreamKeyValSeqHelper.type ());
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return StreamKeyValSeqHelper.extract (_result);
	}

	/**
	 * Four in arguments, added as id, stream name, key and value; the reply is a 32-bit long
	 * returned unchanged.
	 */
	public int setStreamKeyValue(int session_id, String streamName, String key, String value) {
		org.omg.CORBA.Request _r = _request ("setStreamKeyValue");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_long (session_id);

        org.omg.CORBA.Any _arg1 = _r.add_in_arg ();
        _arg1.insert_string (streamName);

		org.omg.CORBA.Any _arg2 = _r.add_in_arg ();
        _arg2.insert_string (key);

        org.omg.CORBA.Any _arg3 = _r.add_in_arg ();
        _arg3.insert_string (value);

        // Integer results use the tk_long TypeCode and are read back with extract_long.
        _r.set_return_type (_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return _result.extract_long ();
	}

	/**
	 * Sends the three strings in name, description, path order and returns the long the server
	 * replies with.
	 */
	public int allocateRecordSession (String name, String description, String path) {
		org.omg.CORBA.Request _r = _request ("allocateRecordSession");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_string (name);

        org.omg.CORBA.Any _arg1 = _r.add_in_arg ();
        _arg1.insert_string (description);

		org.omg.CORBA.Any _arg2 = _r.add_in_arg ();
        _arg2.insert_string (path);

        _r.set_return_type (_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return _result.extract_long ();
	}

	/**
	 * Single long argument and long result, following the same pattern as setStreamKeyValue.
	 */
	public int allocateRecordSpace (int session) {
		org.omg.CORBA.Request _r = _request ("allocateRecordSpace");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_long (session);

        _r.set_return_type (_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return _result.extract_long ();
	}

	/**
	 * Sends the expression as one string and decodes a StringSeqSeq reply into an array of string
	 * arrays with StringSeqSeqHelper.
	 */
	public String[][] Query(String expr) {
        org.omg.CORBA.Request _r = _request ("Query");
        org.omg.CORBA.Any _arg0 = _r.add_in_arg ();
        _arg0.insert_string (expr);

        _r.set_return_type (StringSeqSeqHelper.type ());
        _r.invoke ();
        Exception _exc = _r.env ().exception ();
        if (_exc != null) throw (org.omg.CORBA.SystemException) _exc;
        org.omg.CORBA.Any _result = _r.return_value ();
        return StringSeqSeqHelper.extract (_result);
    } // Query

	
} // class StubForVOY_Database
