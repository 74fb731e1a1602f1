package Voyager.db.clients;

import Voyager.util.VoyAppContext;
import Voyager.util.VoyContext;

import java.awt.Frame;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

/** Standalone application for Voyager Session Directory Browser. 
 * Starts with main window showing list of sessions, recording or playback
 * starts new windows.
 */
public class SDBApp  {

    /**
     * Options are read in flag/value pairs, and a flag is handled only when a value follows it, so
     * a trailing flag with no value is ignored. Matching uses startsWith, so "-debug" is taken as
     * -d.
     */
    public static void main(String[] argv) {
        VoyagerSDB sdb = new VoyagerSDB();
	VoyContext context = new VoyAppContext ();
	int i;

        for (i = 0; i < argv.length; i++) {

            if (i+1 < argv.length){

		/* Command line option processing.
		 */

                if (argv[i].startsWith("-u")) {
		    try  {
			URL u = new URL (argv[++i]);
			context.retrieveIOR (u);
		    } catch (MalformedURLException e) {
			context.showStatus ("SDBApp: bad -u" + e); 
		    }
                } else if (argv[i].startsWith("-i")) {
		    String ior = argv[++i];
		    context.setIOR(ior); 

                } else if (argv[i].startsWith("-d")) {
		    int d = 0;
                    // Only a value starting with "1" gives demo mode 1; any other value gives 0.
                    // The same rule sets the -r and -k flags.
                    if (argv[++i].startsWith("1")) 
			d = 1;
                    sdb.setDemo(d);
                } else if (argv[i].startsWith("-r")) {
                    context.setRatFlag ((argv[++i].startsWith("1")));
                } else if (argv[i].startsWith("-k")) {
                    context.setKeepMediaFlag ((argv[++i].startsWith("1")));
                } else if (argv[i].startsWith("-s")) {
		    String host = argv[++i].trim();
		    /* Check if it is a good host name.
		     * If not, we complain and shut down.
		     */
		    try {
			// The host name must resolve before it is stored; if it does not, the context is shut
			// down.
			InetAddress.getByName (host);
			context.serverHost (host);
                    } catch (UnknownHostException he) {
			context.showStatus ("SDBApp: " + " bad server name "
					      + "'" + host + "' exception " + he);
			context.shutdown ();
		    }
		}
            }
        }

	// Runs after option parsing so the demo mode and IOR are already set when the first session
	// list is fetched.
	sdb.init(context);

        /* Setup GUI
         */

        Frame f = new Frame("Voyager Multimedia Server");
        f.add("Center", sdb);
        f.setSize(400,400);
        f.setVisible(true);
    }
}
