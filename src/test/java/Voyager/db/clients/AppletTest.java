/*
 * Runs SDBApplet inside AppletHost against one shared server. It checks that the applet finds the
 * server either from an IOR parameter or from a file that the DBURL parameter names. It also
 * checks that Play leads to one showDocument call whose URL carries the media ports. Host
 * overrides showDocument so that each call is recorded as "target url" instead of printed.
 */
package Voyager.db.clients;

import static Voyager.Harness.click;
import static Voyager.Harness.find;
import static Voyager.Harness.server;
import static Voyager.Harness.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Voyager.standin.AppletHost;
import Voyager.standin.VoyagerServer;
import Voyager.util.VoyAppContext;
import Voyager.util.VoyContext;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.List;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppletTest {

    static VoyagerServer server_;

    @BeforeClass
    public static void startServer() throws Exception {
	server_ = server();
    }

    /** The browser stand-in, keeping what showDocument receives. */
    static class Host extends AppletHost {
	/**
	 * Filled on the thread the applet calls showDocument from, and read by the test after click
	 * has returned.
	 */
	Vector shown_ = new Vector();
	Host(String[] argv) { super(argv); }
	public void showDocument(URL url, String target) {
	    shown_.addElement(target + " " + url);
	}
    }

    /**
     * The applet holds a single session List; find returns the first List below the applet.
     */
    static List sessions(Applet applet) {
	return (List)find(applet, List.class, null);
    }

    @Test
    public void listsSessionsFromIORWithAllButtonsVisible() throws Exception {
	Host host = new Host(new String[]{"IOR=" + server_.ior_, "width=400", "height=400"});
	Applet applet = host.start();
	// Without a Demo parameter, the three regular sessions are listed.
	assertEquals(3, sessions(applet).getItemCount());
	Button quit = (Button)find(applet, Button.class, "Quit");
	// At a width of 400, the Quit button's right edge must lie inside its parent, so the layout
	// fits every button.
	assertTrue(quit.getX() + quit.getWidth() <= quit.getParent().getWidth());
	host.frame_.dispose();
    }

    @Test
    public void playFromDBURLShowsTheMediaPage() throws Exception {
	// The IOR goes into a temporary file, and the applet reads that file through its file: URI
	// given as DBURL.
	File ior = File.createTempFile("voyager", ".ior");
	FileWriter w = new FileWriter(ior);
	w.write(server_.ior_ + "\n");
	w.close();
	// Demo=1 makes the list show the two demo sessions instead of the regular ones.
	Host host = new Host(new String[]{"DBURL=" + ior.toURI(), "Demo=1"});
	Applet applet = host.start();
	assertEquals(Arrays.asList("Demo: Campus Tour", "Demo: Lecture Excerpt"),
		     Arrays.asList(sessions(applet).getItems()));

	// The applet's Play opens the playback window, and that window's Play starts the streams and
	// triggers the page call.
	click(applet, "Play");
	Frame playback = (Frame)window("Voyager Playback");
	click(playback, "Play");
	// the ports are shared by every context in the JVM
	VoyContext ports = new VoyAppContext();
	// The two clicks must produce exactly one showDocument call.
	assertEquals(1, host.shown_.size());
	String shown = (String)host.shown_.elementAt(0);
	// the applet's server is its code base's host, which the media page names for unicast
	assertEquals("_VOYClient http://media.example/app/x/sc.pl?command=play&audiohost=localhost&audioport="
		     + ports.getAudioPort() + "&videohost=localhost&videoport=" + ports.getVideoPort(), shown);
	// Quit closes the playback window; disposing the host frame then removes the applet's window.
	click(playback, "Quit");
	host.frame_.dispose();
    }
}
