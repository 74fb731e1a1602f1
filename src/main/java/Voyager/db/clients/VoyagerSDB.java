/*
 * Builds the browser panel. init stores the context, starts CORBA through it, takes the database
 * proxy, lays out the widgets at fixed positions, and fills the session list from the server. The
 * list and sessionDesc_ are kept in step, so list row i names sessionDesc_[i], and the selected
 * index becomes a session id for the Info and Play calls. Button presses arrive at actionPerformed
 * and are routed by their label text; demo_ is sent with every session-list request, and toggling
 * it rebuilds the list.
 */
package Voyager.db.clients;

import Voyager.db.SessionDescriptor;
import Voyager.db.VOY_Database;
import Voyager.rtsp.RtspURL;
import Voyager.rtsp.clients.PlaybackManager;
import Voyager.rtsp.clients.RecordController;
import Voyager.rtsp.clients.RecordUI;
import Voyager.util.InfoDialog;
import Voyager.util.VoyContext;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import org.omg.CORBA.BOA;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.ORB;

/**  The VoyagerSDB class implements all framework layout and functionality of
 *   the Voyager Application and Applet's primary window.
 */

public class VoyagerSDB extends Panel
                       implements ActionListener {

    private ORB  orb;
    private BOA  boa;

    private VOY_Database db;
    /**
     * Parallel to sessionList_: entry i holds the id of the session shown on row i, and the whole
     * array is replaced each time the list is rebuilt.
     */
    private SessionDescriptor[] sessionDesc_;
    private URL url_;
    /**
     * Sent to getSessionList; toggled between 0 and 1.
     */
    private int demo_;
    private String ior_;

    Label titleLabel_;
    Button infoButton_;
    Button playButton_;
    Button recordButton_;
    Button quitButton_;
    Button refreshButton_;
    Button demoButton_;
    Canvas canvas;
    List    sessionList_;

    private VoyContext context_;

    /**
     * Must run before any button is used, since db, sessionList_ and context_ are all null until
     * then.
     */
    public void init (VoyContext context) {

	context_ = context;
	context_.initCorba ();
	db = context_.getDB();
 	// initGraphics must come first because it creates sessionList_, which buildSessionList fills.
 	initGraphics();
	buildSessionList();
    }

    public void buildSessionList() {
	try {
	    sessionDesc_ = db.getSessionList (demo_);

	    for (int i = 0; i < sessionDesc_.length; i++) 
		sessionList_.add (sessionDesc_[i].name, i);
	    // An empty list would still report entry 0 as selected.
	    if (sessionDesc_.length > 0)
		sessionList_.select(0);

	} catch (COMM_FAILURE ex) {
	    // A lost server connection during the fetch ends the whole program with exit status 1, not
	    // just this panel.
	    System.err.println (ex.getMessage());
	    ex.printStackTrace();
	    System.exit(1);
	}
    }

    /** Handle all button-pushing events in the session browser applet. */

    public void actionPerformed( ActionEvent e) {
	// The buttons have no explicit action command, so AWT reports their label; these strings must
	// match the labels set in initGraphics.
	if(e.getActionCommand().equals("Info"))
	    getSessionDescription();
	if(e.getActionCommand().equals("Play"))
	    playSession();
	if(e.getActionCommand().equals("Record"))
	    recordSession();
	if(e.getActionCommand().equals("Quit"))
	    quit();
	if(e.getActionCommand().equals("Refresh"))
	  refreshSessionList();
	if(e.getActionCommand().equals("Toggle Demo"))
	  toggleDemoFlag();

    }

    public void refreshSessionList() {
	// Clearing first is needed because add(name, i) inserts at row i; the old rows would otherwise
	// remain below and no longer line up with the new sessionDesc_.
	sessionList_.removeAll();
	buildSessionList();
    }

    public void toggleDemoFlag() {
	// Any value other than 1, including the initial 0, becomes 1.
	demo_ = (demo_ == 1)? 0 : 1;
	refreshSessionList();
    }

    public void setDemo(int demo) {
	demo_ = demo;
    }

    public void getSessionDescription() {
	// A session must be selected; with none, index is -1 and there is nothing to describe.
	int index = sessionList_.getSelectedIndex();
	if (index < 0)
	    return;
	String name = sessionList_.getSelectedItem();
	// The index is valid for sessionDesc_ only because the list was built from that same array.
	String description = db.getDescription(sessionDesc_[index].id);
	new InfoDialog (new Frame (name), name, description).show ();
    }

    public void playSession() {
	int index = sessionList_.getSelectedIndex();
	sessionList_.getSelectedItem();
	if (index < 0)
	    return;
	// The server returns the URL as text; if parsing it as an RtspURL fails, the error goes to
	// stderr and no playback window opens.
	String rtspUrl = db.getURL(sessionDesc_[index].id);

	try {

	    RtspURL url = new RtspURL (rtspUrl); 

	    PlaybackManager pm = new PlaybackManager();
	    pm.init (context_, url, new Frame ("Voyager Playback"));

	} catch (MalformedURLException e) {
	    System.err.println (e);
	}
    }

    public void recordSession() {

	// Independent of the list selection; each press opens a new recorder window with its own
	// controller.
	Frame f = new Frame("Recorder");

	RecordController controller = new RecordController (context_);
	f.add("Center", new RecordUI (controller, f, context_));
	f.pack();
	f.setSize(400, 400);
	f.setVisible(true);
    }

    public void quit() {
	context_.shutdown ();
    }
 

    private void initGraphics () {
        // With a null layout each component keeps the location and size set below, so the panel
        // does not adapt when resized.
        setLayout(null);
	setSize(300,400);
	add(titleLabel_ = new Label());
	titleLabel_.setText("Voyager Session Directory Browser");
	titleLabel_.setAlignment(Label.CENTER);
	titleLabel_.setFont(new Font("Helvetica", Font.BOLD, 10));
	titleLabel_.setLocation(69,13);
	titleLabel_.setSize(260,25);
	titleLabel_.setVisible(true);
	add(infoButton_ = new Button());
	infoButton_.setLabel("Info");
	infoButton_.setFont(new Font("Helvetica", Font.BOLD, 10));
	infoButton_.setLocation(300,65);
	infoButton_.setSize(57,26);
	infoButton_.setVisible(true);
	add(playButton_ = new Button());
	playButton_.setLabel("Play");
	playButton_.setFont(new Font("Helvetica", Font.BOLD, 10));
	playButton_.setLocation(300,100);
	playButton_.setSize(57,26);
	playButton_.setVisible(true);
	add(recordButton_ = new Button());
	recordButton_.setLabel("Record");
	recordButton_.setFont(new Font("Helvetica", Font.BOLD, 10));
	recordButton_.setLocation(300,135);
	recordButton_.setSize(57,26);
	recordButton_.setVisible(true);
	add(quitButton_ = new Button());
	quitButton_.setLabel("Quit");
	quitButton_.setFont(new Font("Helvetica", Font.BOLD, 10));
	quitButton_.setLocation(300,170);
	quitButton_.setSize(57,26);
	quitButton_.setVisible(true);
	add(refreshButton_ = new Button());
	refreshButton_.setLabel("Refresh");
	refreshButton_.setFont(new Font("Helvetica", Font.BOLD, 10));
	refreshButton_.setLocation(35,315);
	refreshButton_.setSize(90,26);
	refreshButton_.setVisible(true);
	add(demoButton_ = new Button());
	demoButton_.setLabel("Toggle Demo");
	demoButton_.setFont(new Font("Helvetica", Font.BOLD, 9));
	demoButton_.setLocation(135,315);
	demoButton_.setSize(90,26);
	demoButton_.setVisible(true);
	add(canvas = new Canvas());
	canvas.setLocation(309,184);
	canvas.setSize(106,128);
	canvas.setVisible(true);
	add(sessionList_ = new List());
	sessionList_.setFont(new Font("Helvetica", Font.PLAIN, 10));
	sessionList_.setLocation(12,52);
	sessionList_.setSize(250,253);
	sessionList_.setVisible(true);
 
	// Only the six buttons get this panel as listener; the list and canvas raise no actions here.
	infoButton_.addActionListener(this);
	playButton_.addActionListener(this);
	recordButton_.addActionListener(this);
	quitButton_.addActionListener(this);
	refreshButton_.addActionListener(this);
	demoButton_.addActionListener(this);

    }
}
