/*
 * Converts StreamKeyVal records to and from CORBA streams and Any values, and provides their
 * struct TypeCode and repository id. Both members are strings, written key first and then value.
 * read must use the same order, since the stream holds no field names.
 */
package Voyager.db;

import org.omg.CORBA.TypeCode;

public final class StreamKeyValHelper
{

    /**
     * Built lazily by type() and reused on later calls.
     */
    private static TypeCode typeCode_ = null;

    public static void insert (org.omg.CORBA.Any any, StreamKeyVal s)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        write (out, s);
        // Turns the written bytes back into input and loads them into the Any together with this
        // TypeCode.
        any.read_value (out.create_input_stream (), type ());
    }

    public static StreamKeyVal extract (org.omg.CORBA.Any any)
    {
        // Only an Any whose TypeCode equals type() is decoded; anything else raises BAD_OPERATION.
        if ( any.type ().equal (type ()) )
            return read (any.create_input_stream ());
        else
            throw new org.omg.CORBA.BAD_OPERATION ();
    }

    public static org.omg.CORBA.TypeCode type ()
    {
        if (typeCode_ == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            // Member names and order must mirror read and write.
            org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember [2];
            _members[0] = new org.omg.CORBA.StructMember ();
            _members[0].name = "key";
            _members[0].type = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
            _members[1] = new org.omg.CORBA.StructMember ();
            _members[1].name = "value";
            _members[1].type = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
            typeCode_ = orb.create_struct_tc (StreamKeyValHelper.id (), "StreamKeyVal", _members);
        }
        return typeCode_;
    }

    public static String id ()
    {
        return "IDL:StreamKeyVal:1.0";
    }

    public static StreamKeyVal read (org.omg.CORBA.portable.InputStream istream)
    {
        StreamKeyVal value = new StreamKeyVal ();
        value.key = istream.read_string ();
        value.value = istream.read_string ();
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, StreamKeyVal value)
    {
        ostream.write_string (value.key);
        ostream.write_string (value.value);
    }

}
