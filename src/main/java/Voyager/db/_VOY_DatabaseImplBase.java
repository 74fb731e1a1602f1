/*
 * Serves the VOY_Database interface through the CORBA Dynamic Skeleton Interface. The ORB hands
 * incoming calls to invoke, which looks up the operation name in a sorted table and passes the
 * request to one private handler per operation. Each handler builds an NVList of typed, empty Any
 * slots for the in-parameters and has the request fill them. It then extracts the Java values,
 * calls the matching abstract method, and wraps the return value in an Any set as the request
 * result. A concrete subclass supplies the twelve abstract operations, and the handlers keep no
 * state between calls.
 */
package Voyager.db;

/**
 * Abstract, so it cannot serve requests by itself; a subclass implements the operations below, and
 * the handlers call them with plain Java arguments that are already unmarshalled.
 */
public abstract class _VOY_DatabaseImplBase extends org.omg.CORBA.DynamicImplementation implements Voyager.db.VOY_Database {
    // Constructor
    public _VOY_DatabaseImplBase() {
        super();
    }
    // Type strings for this class and its superclasses
    static final String[] _ob_ids_ = {
        "IDL:VOY_Database:1.0"
    };

    /**
     * Reports the single repository id for this interface; the array returned is the shared static
     * field itself, not a copy.
     */
    public String[] _ids() { return _ob_ids_; }

    /**
     * getSessionList takes one long argument (the demo flag) and returns a SessionDescriptor
     * sequence, which is marshalled through SessionDescriptorSeqHelper rather than a primitive
     * insert.
     */
    private final void _OB_op_getSessionList(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _demo = _orb().create_any();
                // The Any must carry its TypeCode before params is called, because the request
                // uses it to decode the incoming argument; an IDL long maps to a Java int.
                _demo.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("", _demo, org.omg.CORBA.ARG_IN.value);
                // params fills the Anys in the order they were added, so that order must match the
                // parameter order of the IDL operation; it must run before any extract call,
                // because until then the Anys hold no value.
                _request.params(_list);

                int demo;
                // The type set above is long, so this extraction matches what params decoded into
                // the slot.
                demo = _demo.extract_long();

                Voyager.db.SessionDescriptor[] _result = getSessionList(demo);

                org.omg.CORBA.Any _any = _orb().create_any();
                // A sequence result has no primitive insert method, so its Helper writes both the
                // TypeCode and the elements into the Any.
                Voyager.db.SessionDescriptorSeqHelper.insert(_any, _result);
                _request.result(_any);
    }


    /**
     * Same one-long-in pattern as the handler above, but the String result goes in with
     * insert_string.
     */
    private final void _OB_op_getURL(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _sessionId = _orb().create_any();
                _sessionId.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("", _sessionId, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                int sessionId;
                sessionId = _sessionId.extract_long();

                String _result = getURL(sessionId);

                org.omg.CORBA.Any _any = _orb().create_any();
                _any.insert_string(_result);
                _request.result(_any);
    }


    private final void _OB_op_getName(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _sessionId = _orb().create_any();
                _sessionId.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("", _sessionId, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                int sessionId;
                sessionId = _sessionId.extract_long();

                String _result = getName(sessionId);

                org.omg.CORBA.Any _any = _orb().create_any();
                _any.insert_string(_result);
                _request.result(_any);
    }


    private final void _OB_op_getDescription(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _sessionId = _orb().create_any();
                _sessionId.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("", _sessionId, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                int sessionId;
                sessionId = _sessionId.extract_long();

                String _result = getDescription(sessionId);

                org.omg.CORBA.Any _any = _orb().create_any();
                _any.insert_string(_result);
                _request.result(_any);
    }


    private final void _OB_op_getStreamNames(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _sessionId = _orb().create_any();
                _sessionId.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("", _sessionId, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                int sessionId;
                sessionId = _sessionId.extract_long();

                String[] _result = getStreamNames(sessionId);

                org.omg.CORBA.Any _any = _orb().create_any();
                Voyager.db.StringSeqHelper.insert(_any, _result);
                _request.result(_any);
    }


    /**
     * Two in-arguments, a long session id followed by a string; swapping the two add_value calls
     * would pair each slot with the wrong argument.
     */
    private final void _OB_op_getSessionPath(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _sessionId = _orb().create_any();
                _sessionId.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("", _sessionId, org.omg.CORBA.ARG_IN.value);
                org.omg.CORBA.Any _name = _orb().create_any();
                _name.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _name, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                int sessionId;
                sessionId = _sessionId.extract_long();
                String name;
                name = _name.extract_string();

                String _result = getSessionPath(sessionId, name);

                org.omg.CORBA.Any _any = _orb().create_any();
                _any.insert_string(_result);
                _request.result(_any);
    }


    /**
     * Three in-arguments in the fixed order session id, session name, stream name; the extract
     * calls below read the slots by variable, so only the add_value order has to match the IDL.
     */
    private final void _OB_op_getStreamPath(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _sessionId = _orb().create_any();
                _sessionId.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("", _sessionId, org.omg.CORBA.ARG_IN.value);
                org.omg.CORBA.Any _sessionName = _orb().create_any();
                _sessionName.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _sessionName, org.omg.CORBA.ARG_IN.value);
                org.omg.CORBA.Any _streamName = _orb().create_any();
                _streamName.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _streamName, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                int sessionId;
                sessionId = _sessionId.extract_long();
                String sessionName;
                sessionName = _sessionName.extract_string();
                String streamName;
                streamName = _streamName.extract_string();

                String _result = getStreamPath(sessionId, sessionName, streamName);

                org.omg.CORBA.Any _any = _orb().create_any();
                _any.insert_string(_result);
                _request.result(_any);
    }


    /**
     * Returns a StreamKeyVal sequence, marshalled through StreamKeyValSeqHelper.
     */
    private final void _OB_op_getStreamKeyValues(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _sessionId = _orb().create_any();
                _sessionId.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("", _sessionId, org.omg.CORBA.ARG_IN.value);
                org.omg.CORBA.Any _streamName = _orb().create_any();
                _streamName.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _streamName, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                int sessionId;
                sessionId = _sessionId.extract_long();
                String streamName;
                streamName = _streamName.extract_string();

                Voyager.db.StreamKeyVal[] _result = getStreamKeyValues(sessionId, streamName);

                org.omg.CORBA.Any _any = _orb().create_any();
                Voyager.db.StreamKeyValSeqHelper.insert(_any, _result);
                _request.result(_any);
    }


    /**
     * Four in-arguments, one long and three strings, added in the order session id, stream name,
     * key, value; the int result of setStreamKeyValue goes back as an IDL long.
     */
    private final void _OB_op_setStreamKeyValue(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _sessionId = _orb().create_any();
                _sessionId.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("", _sessionId, org.omg.CORBA.ARG_IN.value);
                org.omg.CORBA.Any _streamName = _orb().create_any();
                _streamName.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _streamName, org.omg.CORBA.ARG_IN.value);
                org.omg.CORBA.Any _key = _orb().create_any();
                _key.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _key, org.omg.CORBA.ARG_IN.value);
                org.omg.CORBA.Any _value = _orb().create_any();
                _value.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _value, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                int sessionId;
                sessionId = _sessionId.extract_long();
                String streamName;
                streamName = _streamName.extract_string();
                String key;
                key = _key.extract_string();
                String value;
                value = _value.extract_string();

                int _result = setStreamKeyValue(sessionId, streamName, key, value);

                org.omg.CORBA.Any _any = _orb().create_any();
                _any.insert_long(_result);
                _request.result(_any);
    }


    /**
     * Takes only strings and no session id; its int return is sent back as a long.
     */
    private final void _OB_op_allocateRecordSession(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _sessionName = _orb().create_any();
                _sessionName.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _sessionName, org.omg.CORBA.ARG_IN.value);
                org.omg.CORBA.Any _description = _orb().create_any();
                _description.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _description, org.omg.CORBA.ARG_IN.value);
                org.omg.CORBA.Any _recvName = _orb().create_any();
                _recvName.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _recvName, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                String sessionName;
                sessionName = _sessionName.extract_string();
                String description;
                description = _description.extract_string();
                String recvName;
                recvName = _recvName.extract_string();

                int _result = allocateRecordSession(sessionName, description, recvName);

                org.omg.CORBA.Any _any = _orb().create_any();
                _any.insert_long(_result);
                _request.result(_any);
    }


    private final void _OB_op_allocateRecordSpace(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _sessionId = _orb().create_any();
                _sessionId.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("", _sessionId, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                int sessionId;
                sessionId = _sessionId.extract_long();

                int _result = allocateRecordSpace(sessionId);

                org.omg.CORBA.Any _any = _orb().create_any();
                _any.insert_long(_result);
                _request.result(_any);
    }


    /**
     * A single string goes in, and a sequence of string sequences (String[][]) comes back through
     * StringSeqSeqHelper.
     */
    private final void _OB_op_Query(org.omg.CORBA.ServerRequest _request) {
                org.omg.CORBA.NVList _list = _orb().create_list(0);
                org.omg.CORBA.Any _queryText = _orb().create_any();
                _queryText.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("", _queryText, org.omg.CORBA.ARG_IN.value);
                _request.params(_list);

                String queryText;
                queryText = _queryText.extract_string();

                String[][] _result = Query(queryText);

                org.omg.CORBA.Any _any = _orb().create_any();
                Voyager.db.StringSeqSeqHelper.insert(_any, _result);
                _request.result(_any);
    }

    // Dispatcher method using binary search on operation names
    private final static String[] _ob_op_names = { "Query","allocateRecordSession","allocateRecordSpace","getDescription","getName","getSessionList","getSessionPath","getStreamKeyValues","getStreamNames","getStreamPath","getURL","setStreamKeyValue" };

    /**
     * Called for each request on this object; the operation name picks the handler, and a name not
     * in _ob_op_names ends in BAD_OPERATION.
     */
    public final void invoke(org.omg.CORBA.ServerRequest _req) {
        int _left = 0;
        // _right is an exclusive bound, so the search range is [_left, _right) and is empty once
        // they meet. For "getURL" it probes index 6 (getSessionPath, smaller, _left=7), then 9
        // (getStreamPath, smaller, _left=10), then 11 (setStreamKeyValue, larger, _right=11), and
        // then 10, which matches.
        int _right = _ob_op_names.length;
        String _opName = _req.op_name();
        // Stays -1 when no name matches, which sends the switch to its default.
        int _pivot = -1;
        while (_left < _right) {
            int _mid = (_left + _right) / 2;
            // String.compareTo orders by char value, so upper-case letters sort before lower-case
            // ones. That is why "Query" sits at index 0, ahead of names starting with a-z. Any
            // name added to the table must keep this ordering, or the search misses it.
            int _res = _ob_op_names[_mid].compareTo(_opName);
            if (_res == 0) {
                _pivot = _mid;
                break;
            } else if (_res > 0) {
                _right = _mid;
            } else {
                _left = _mid + 1;
            }
        }
        // Case numbers are the indexes in _ob_op_names; inserting a name into the table shifts
        // later indexes, and every case after it must be renumbered.
        switch (_pivot) {
        case 0:		// Query
            _OB_op_Query(_req);
            break;
        case 1:		// allocateRecordSession
            _OB_op_allocateRecordSession(_req);
            break;
        case 2:		// allocateRecordSpace
            _OB_op_allocateRecordSpace(_req);
            break;
        case 3:		// getDescription
            _OB_op_getDescription(_req);
            break;
        case 4:		// getName
            _OB_op_getName(_req);
            break;
        case 5:		// getSessionList
            _OB_op_getSessionList(_req);
            break;
        case 6:		// getSessionPath
            _OB_op_getSessionPath(_req);
            break;
        case 7:		// getStreamKeyValues
            _OB_op_getStreamKeyValues(_req);
            break;
        case 8:		// getStreamNames
            _OB_op_getStreamNames(_req);
            break;
        case 9:		// getStreamPath
            _OB_op_getStreamPath(_req);
            break;
        case 10:		// getURL
            _OB_op_getURL(_req);
            break;
        case 11:		// setStreamKeyValue
            _OB_op_setStreamKeyValue(_req);
            break;
        default:
            // Reached when the search found no match, for example an operation name that differs
            // only in case, such as "query".
            throw new org.omg.CORBA.BAD_OPERATION();
        }
    }
    // Operations
        public abstract Voyager.db.SessionDescriptor[] getSessionList(int demo); 
        /**
         * These are the operations the handlers delegate to; whatever they return is marshalled
         * into the reply unchanged.
         */
        public abstract String getURL(int sessionId); 
        public abstract String getName(int sessionId); 
        public abstract String getDescription(int sessionId); 
        public abstract String[] getStreamNames(int sessionId); 
        public abstract String getSessionPath(int sessionId, String name); 
        public abstract String getStreamPath(int sessionId, String sessionName, String streamName); 
        public abstract Voyager.db.StreamKeyVal[] getStreamKeyValues(int sessionId, String streamName); 
        public abstract int setStreamKeyValue(int sessionId, String streamName, String key, String value); 
        public abstract int allocateRecordSession(String sessionName, String description, String recvName); 
        public abstract int allocateRecordSpace(int sessionId); 
        public abstract String[][] Query(String queryText); 
}
