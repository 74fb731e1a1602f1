/*
 * Moves VOY_Database object references through CORBA streams and Any values, and turns generic
 * object references into typed stubs. read pulls a reference from the stream and passes it to
 * narrow; write emits the reference with write_Object. type() caches an interface TypeCode under
 * the same repository id the stub reports.
 */
package Voyager.db;

public final class VOY_DatabaseHelper
{
    public static void insert (org.omg.CORBA.Any a, VOY_Database that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static VOY_Database extract (org.omg.CORBA.Any a)
    {
        // Rejects an Any whose TypeCode is not this interface's with BAD_OPERATION.
        if ( !a.type ().equal (type ()) )
            throw new org.omg.CORBA.BAD_OPERATION ();
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode typeCode_ = null;
    public static org.omg.CORBA.TypeCode type ()
    {
        if (typeCode_ == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            typeCode_ = orb.create_interface_tc (VOY_DatabaseHelper.id (), "VOY_Database");
        }
        return typeCode_;
    }

    public static String id ()
    {
        return "IDL:VOY_Database:1.0";
    }

    public static VOY_Database read (org.omg.CORBA.portable.InputStream istream)
    {
        return narrow (istream.read_Object ());
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, VOY_Database value)
    {
        ostream.write_Object (value);
    }

    /**
     * Returns null for a null reference or one whose _is_a check fails, the object itself if it
     * already implements VOY_Database, and otherwise a new stub.
     */
    public static VOY_Database narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof VOY_Database)
            return (VOY_Database)obj;
        else if (!obj._is_a (id ()))
                return null;
        else
        {
            // Reusing the delegate makes the new stub address the same remote object; obj must be
            // an ObjectImpl for this cast to succeed.
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
            StubForVOY_Database stub = new StubForVOY_Database ();
            stub._set_delegate (delegate);
            return stub;
        }
    }

};
