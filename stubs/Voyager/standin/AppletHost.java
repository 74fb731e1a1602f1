package Voyager.standin;

import Voyager.db.clients.SDBApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Stand-in for the web browser that hosted SDBApplet: browsers no longer run applets and no
 * registry serves an applet viewer. It does the browser's part and no more: gives the applet its
 * parameters (NAME=value arguments; width and height size the frame, 400 by default), prints what
 * showStatus and showDocument receive, and calls init() and start().
 */
public class AppletHost implements AppletStub, AppletContext {

    private Hashtable params_ = new Hashtable();
    private Applet applet_;
    public Frame frame_;

    public AppletHost(String[] argv) {
	for (int i = 0; i < argv.length; i++) {
	    int eq = argv[i].indexOf('=');
	    if (eq > 0)
		params_.put(argv[i].substring(0, eq).toLowerCase(), argv[i].substring(eq + 1));
	}
    }

    public Applet start() {
	applet_ = new SDBApplet();
	applet_.setStub(this);
	frame_ = new Frame("SDBApplet");
	frame_.add("Center", applet_);
	frame_.setSize(Integer.parseInt(param("width", "400")), Integer.parseInt(param("height", "400")));
	applet_.init();
	frame_.setVisible(true);
	frame_.validate();
	applet_.start();
	return applet_;
    }

    private String param(String name, String dflt) {
	String value = getParameter(name);
	return (value == null) ? dflt : value;
    }

    public static void main(String[] argv) {
	new AppletHost(argv).start();
    }

    // AppletStub

    public boolean isActive() { return applet_ != null; }

    public URL getDocumentBase() { return getCodeBase(); }

    public URL getCodeBase() {
	// this machine, where the stand-in server runs
	try {
	    return new URL("http://localhost/");
	} catch (MalformedURLException e) {
	    return null;
	}
    }

    public String getParameter(String name) { return (String)params_.get(name.toLowerCase()); }

    public AppletContext getAppletContext() { return this; }

    public void appletResize(int width, int height) { }

    // AppletContext

    public void showStatus(String status) {
	System.out.println(new StringBuffer("showStatus: ").append(status).toString());
    }

    public void showDocument(URL url) { showDocument(url, "_self"); }

    public void showDocument(URL url, String target) {
	System.out.println(new StringBuffer("showDocument: ").append(url).append(" in ")
			   .append(target).toString());
    }

    public AudioClip getAudioClip(URL url) { return null; }

    public Image getImage(URL url) { return null; }

    public Applet getApplet(String name) { return null; }

    public Enumeration getApplets() {
	Vector v = new Vector();
	v.addElement(applet_);
	return v.elements();
    }

    public void setStream(String key, InputStream stream) { }

    public InputStream getStream(String key) { return null; }

    public Iterator getStreamKeys() { return new Vector().iterator(); }
}
