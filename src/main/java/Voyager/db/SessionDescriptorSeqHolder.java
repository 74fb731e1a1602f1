/*
 * Streamable wrapper for a SessionDescriptor array, forwarding _read, _write and _type to
 * SessionDescriptorSeqHelper.
 */
package Voyager.db;

public final class SessionDescriptorSeqHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Starts null; writing before it is set fails when the helper reads value.length.
     */
    public SessionDescriptor[] value = null;

    public SessionDescriptorSeqHolder ()
    {
    }

    public SessionDescriptorSeqHolder (SessionDescriptor[] initial)
    {
        value = initial;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = SessionDescriptorSeqHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        SessionDescriptorSeqHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return SessionDescriptorSeqHelper.type ();
    }

}
