/*
 * Marshals StreamKeyVal arrays as an unsigned count followed by each pair written by
 * StreamKeyValHelper. type() exposes an alias TypeCode over an unbounded sequence of the
 * StreamKeyVal struct. insert writes into an Any; extract checks the TypeCode first and throws
 * BAD_OPERATION on a mismatch.
 */
package Voyager.db;

import org.omg.CORBA.TypeCode;

public final class StreamKeyValSeqHelper
{

    private static TypeCode typeCode_ = null;

    public static void insert (org.omg.CORBA.Any any, StreamKeyVal[] s)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        write (out, s);
        any.read_value (out.create_input_stream (), type ());
    }

    public static StreamKeyVal[] extract (org.omg.CORBA.Any any)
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
            // The alias TypeCode depends on StreamKeyValHelper.type(), which builds its own
            // TypeCode first if it is still null.
            typeCode_ = orb.create_alias_tc ( StreamKeyValSeqHelper.id (), "StreamKeyValSeq", orb.create_sequence_tc (0, StreamKeyValHelper.type ()));
        }
        return typeCode_;
    }

    public static String id ()
    {
        return "IDL:StreamKeyValSeq:1.0";
    }

    public static StreamKeyVal[] read (org.omg.CORBA.portable.InputStream istream)
    {
        StreamKeyVal value[] = null;
        // An empty sequence gives a zero-length array, not null.
        int _len0 = istream.read_ulong ();
        value = new StreamKeyVal[_len0];
        for (int _o1 = 0;_o1 < value.length; ++_o1)
            value[_o1] = StreamKeyValHelper.read (istream);
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, StreamKeyVal[] value)
    {
        ostream.write_ulong (value.length);
        for (int _i0 = 0;_i0 < value.length; ++_i0)
            StreamKeyValHelper.write (ostream, value[_i0]);
    }

}
