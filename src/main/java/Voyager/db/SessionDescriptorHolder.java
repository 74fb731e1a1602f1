/*
 * Wraps one SessionDescriptor so it can be passed where a CORBA Streamable is needed; _read,
 * _write and _type all delegate to SessionDescriptorHelper.
 */
package Voyager.db;

public final class SessionDescriptorHolder implements org.omg.CORBA.portable.Streamable
{

    /**
     * Starts null; _write dereferences it through the helper, so it must be set before writing.
     */
    public SessionDescriptor value = null;

    public SessionDescriptorHolder ()
    {
    }

    public SessionDescriptorHolder (SessionDescriptor initial)
    {
        value = initial;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = SessionDescriptorHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        SessionDescriptorHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return SessionDescriptorHelper.type ();
    }

}
