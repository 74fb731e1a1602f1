package Voyager.db.clients;

import Voyager.util.VoyAppletContext;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.net.MalformedURLException;
import java.net.URL;

/** Applet for Voyager Session Directory Browser. Displays list of current 
 * sessions and can begin play back of selected session. 
 */
public class SDBApplet extends Applet {
    private VoyagerSDB sdb_;
    private VoyAppletContext context_;

    public void init() {

	super.init();
	setLayout(new BorderLayout());

        context_ = new VoyAppletContext (this);
        sdb_ = new VoyagerSDB();

	/* Set database server demo mode. 
	 */
	String demo = getParameter ("Demo");
	// Any Demo value, even "0", turns demo mode on; only leaving the parameter out keeps it off.
	if (demo != null)
		sdb_.setDemo (1);

	/* Applet param: DBURL is a URL where standard IOR file 
	 * lives. 
	 */
	String dburl = getParameter ("DBURL");
	if (dburl != null) {
	    try {
		URL url = new URL (dburl);
		context_.retrieveIOR (url);
	    } catch (MalformedURLException e) {
		context_.showStatus ("SDBApplet: bad DBURL " + e);
	    }
	}

	/* Applet param: IOR  is an IOR for the server. Actually,
	 * it is the IOR string. Takes precedence over DBURL parameter. 
	 */
	String ior = getParameter ("IOR");
	// Set after DBURL so a given IOR replaces whatever DBURL retrieved.
	if (ior != null) 
	    context_.setIOR (ior);
	
	/* An applet may connect only to the host it was loaded from,
	 * so that is its Voyager server.
	 */
	context_.serverHost (getCodeBase().getHost());

	context_.showStatus ("Starting Applet...");

	/* Next step is sessionList setup  */
	sdb_.init (context_);
        add("Center", sdb_);
    }

    public void start() { 
    }
}
