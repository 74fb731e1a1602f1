/*
 * Converts SessionDescriptor records to and from CORBA streams and Any values, and supplies their
 * struct TypeCode and repository id. write and read must keep the same field order, id as a 32-bit
 * long then name as a string, because the stream carries no field names. insert and extract both
 * go through these stream methods, and extract compares TypeCodes against type() before decoding.
 */
package Voyager.db;

import org.omg.CORBA.TypeCode;

public final class SessionDescriptorHelper
{

    /**
     * Cached struct TypeCode; null until the first type() call builds it.
     */
    private static TypeCode typeCode_ = null;

    public static void insert (org.omg.CORBA.Any any, SessionDescriptor s)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        write (out, s);
        // Rereads the freshly written bytes into the Any with this TypeCode, so the Any holds both
        // the value and its type.
        any.read_value (out.create_input_stream (), type ());
    }

    public static SessionDescriptor extract (org.omg.CORBA.Any any)
    {
        // A TypeCode mismatch means the Any holds some other type, so BAD_OPERATION is thrown
        // instead of decoding its bytes as this struct.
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
            // Member order here must match read and write: id first, then name.
            org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember [2];
            _members[0] = new org.omg.CORBA.StructMember ();
            _members[0].name = "id";
            _members[0].type = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
            _members[1] = new org.omg.CORBA.StructMember ();
            _members[1].name = "name";
            _members[1].type = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
            typeCode_ = orb.create_struct_tc (SessionDescriptorHelper.id (), "SessionDescriptor", _members);
        }
        return typeCode_;
    }

    public static String id ()
    {
        return "IDL:SessionDescriptor:1.0";
    }

    public static SessionDescriptor read (org.omg.CORBA.portable.InputStream istream)
    {
        SessionDescriptor value = new SessionDescriptor ();
        value.id = istream.read_long ();
        value.name = istream.read_string ();
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, SessionDescriptor value)
    {
        ostream.write_long (value.id);
        ostream.write_string (value.name);
    }

}
