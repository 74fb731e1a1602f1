/*
 * Streamable wrapper for a VOY_Database reference, forwarding _read, _write and _type to
 * VOY_DatabaseHelper.
 */
package Voyager.db;

public final class VOY_DatabaseHolder implements org.omg.CORBA.portable.Streamable
{

    public VOY_Database value = null;

    public VOY_DatabaseHolder ()
    {
    }

    public VOY_DatabaseHolder (VOY_Database initial)
    {
        value = initial;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        // Reading narrows the reference, so value becomes null when the received object is not a
        // VOY_Database.
        value = VOY_DatabaseHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        VOY_DatabaseHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return VOY_DatabaseHelper.type ();
    }

}
