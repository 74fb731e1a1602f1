/*
 * Marshals two-level String arrays as a sequence of StringSeq values: an outer unsigned count,
 * then each inner array encoded by StringSeqHelper with its own count. Rows may differ in length
 * because each carries its own count. type() aliases an unbounded sequence of
 * StringSeqHelper.type() as StringSeqSeq.
 */
package Voyager.db;

import org.omg.CORBA.TypeCode;

public final class StringSeqSeqHelper
{

    private static TypeCode typeCode_ = null;

    public static void insert (org.omg.CORBA.Any any, String[][] s)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        write (out, s);
        any.read_value (out.create_input_stream (), type ());
    }

    public static String[][] extract (org.omg.CORBA.Any any)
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
            typeCode_ = orb.create_alias_tc ( StringSeqSeqHelper.id (), "StringSeqSeq", orb.create_sequence_tc (0, StringSeqHelper.type ()));
        }
        return typeCode_;
    }

    public static String id ()
    {
        return "IDL:StringSeqSeq:1.0";
    }

    public static String[][] read (org.omg.CORBA.portable.InputStream istream)
    {
        String value[][] = null;
        int _len0 = istream.read_ulong ();
        // Only the outer dimension is allocated here; each row array comes from
        // StringSeqHelper.read.
        value = new String[_len0][];
        for (int _o1 = 0;_o1 < value.length; ++_o1)
            value[_o1] = StringSeqHelper.read (istream);
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, String[][] value)
    {
        ostream.write_ulong (value.length);
        // A null row makes StringSeqHelper.write throw when it reads value.length.
        for (int _i0 = 0;_i0 < value.length; ++_i0)
            StringSeqHelper.write (ostream, value[_i0]);
    }

}
