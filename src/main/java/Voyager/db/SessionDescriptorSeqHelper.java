/*
 * Marshals arrays of SessionDescriptor as a CORBA sequence: an unsigned element count followed by
 * each element written by SessionDescriptorHelper. type() wraps an unbounded sequence TypeCode in
 * an alias named SessionDescriptorSeq. insert and extract move arrays through Any values using the
 * same stream format.
 */
package Voyager.db;

import org.omg.CORBA.TypeCode;

public final class SessionDescriptorSeqHelper
{

    private static TypeCode typeCode_ = null;

    public static void insert (org.omg.CORBA.Any any, SessionDescriptor[] s)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        write (out, s);
        any.read_value (out.create_input_stream (), type ());
    }

    public static SessionDescriptor[] extract (org.omg.CORBA.Any any)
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
            // Bound 0 in create_sequence_tc marks the sequence as unbounded.
            typeCode_ = orb.create_alias_tc ( SessionDescriptorSeqHelper.id (), "SessionDescriptorSeq", orb.create_sequence_tc (0, SessionDescriptorHelper.type ()));
        }
        return typeCode_;
    }

    public static String id ()
    {
        return "IDL:SessionDescriptorSeq:1.0";
    }

    public static SessionDescriptor[] read (org.omg.CORBA.portable.InputStream istream)
    {
        SessionDescriptor value[] = null;
        // read_ulong returns a Java int, so a count above Integer.MAX_VALUE arrives negative and
        // the array allocation below throws.
        int _len0 = istream.read_ulong ();
        value = new SessionDescriptor[_len0];
        for (int _o1 = 0;_o1 < value.length; ++_o1)
            value[_o1] = SessionDescriptorHelper.read (istream);
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, SessionDescriptor[] value)
    {
        ostream.write_ulong (value.length);
        for (int _i0 = 0;_i0 < value.length; ++_i0)
            SessionDescriptorHelper.write (ostream, value[_i0]);
    }

}
