package Voyager;

import Voyager.standin.VoyagerServer;
import Voyager.util.VoyAppContext;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;

/** Starts the stand-in server and drives AWT windows as their user would. */
public class Harness {

    public static VoyagerServer server() throws Exception {
	return new VoyagerServer(0, "target/test-media", "stubs/sessions.sql");
    }

    /** A context of the application, pointed at the server as SDBApp's -i and -s options do. */
    public static VoyAppContext context(VoyagerServer server) {
	VoyAppContext context = new VoyAppContext();
	context.setIOR(server.ior_);
	context.serverHost("localhost");
	context.initCorba();
	return context;
    }

    /** The first component of the type (and, for buttons and checkboxes, the label) below root. */
    public static Component find(Container root, Class type, String label) {
	Component[] children = root.getComponents();
	for (int i = 0; i < children.length; i++) {
	    Component c = children[i];
	    String text = (c instanceof Button) ? ((Button)c).getLabel()
		: (c instanceof Checkbox) ? ((Checkbox)c).getLabel() : null;
	    if (type.isInstance(c) && (label == null || label.equals(text)))
		return c;
	    if (c instanceof Container) {
		Component found = find((Container)c, type, label);
		if (found != null)
		    return found;
	    }
	}
	return null;
    }

    /** Presses the button on the event thread and waits until its action has run. */
    public static void click(Container root, String label) throws Exception {
	final Button b = (Button)find(root, Button.class, label);
	EventQueue.invokeAndWait(() -> b.dispatchEvent(
	    new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
    }

    /** The showing window with this title, waiting up to ten seconds for it. */
    public static Window window(String title) throws Exception {
	for (int tries = 0; tries < 100; tries++) {
	    Window[] windows = Window.getWindows();
	    for (int i = 0; i < windows.length; i++) {
		String t = (windows[i] instanceof Frame) ? ((Frame)windows[i]).getTitle()
		    : (windows[i] instanceof Dialog) ? ((Dialog)windows[i]).getTitle() : null;
		if (windows[i].isShowing() && title.equals(t))
		    return windows[i];
	    }
	    Thread.sleep(100);
	}
	return null;
    }
}
