/*
 * Marshals Java String arrays as a CORBA string sequence: write emits the length as an unsigned
 * long and then each element as a string, and read rebuilds an array of exactly that length.
 * type() builds and caches an alias TypeCode named StringSeq over an unbounded string sequence.
 * insert and extract route Any values through the same read and write pair.
 */
package Voyager.db;

import org.omg.CORBA.TypeCode;

public final class StringSeqHelper
{

    private static TypeCode typeCode_ = null;

    public static void insert (org.omg.CORBA.Any any, String[] s)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        write (out, s);
        any.read_value (out.create_input_stream (), type ());
    }

    public static String[] extract (org.omg.CORBA.Any any)
    {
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
            typeCode_ = orb.create_alias_tc ( StringSeqHelper.id (), "StringSeq", orb.create_sequence_tc (0, orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_string)));
        }
        return typeCode_;
    }

    public static String id ()
    {
        return "IDL:StringSeq:1.0";
    }

    public static String[] read (org.omg.CORBA.portable.InputStream istream)
    {
        String value[] = null;
        // For example, a count of 2 followed by two strings yields a two-element array; a count of
        // 0 yields an empty array.
        int _len0 = istream.read_ulong ();
        value = new String[_len0];
        for (int _o1 = 0;_o1 < value.length; ++_o1)
            value[_o1] = istream.read_string ();
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, String[] value)
    {
        ostream.write_ulong (value.length);
        for (int _i0 = 0;_i0 < value.length; ++_i0)
            ostream.write_string (value[_i0]);
    }

}
