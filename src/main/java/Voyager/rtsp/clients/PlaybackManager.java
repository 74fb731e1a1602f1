package Voyager.rtsp.clients;

import Voyager.rtsp.Client;
import Voyager.rtsp.DescribeSessionResult;
import Voyager.rtsp.DescribeStreamResult;
import Voyager.rtsp.RtspURL;
import Voyager.rtsp.Session;
import Voyager.rtsp.SetupStreamResult;
import Voyager.rtsp.Stream;
import Voyager.rtsp.TCPClient;
import Voyager.util.Closable;
import Voyager.util.InfoDialog;
import Voyager.util.RTPFormatTable;
import Voyager.util.VoyContext;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * PlaybackManager implements a simple UI that allows
 * a user to select certain streams and to 
 * initiate the RTSP negotiation activity necessary to get the
 * Voyager Server to start sending the selected streams to the 
 * proper destination address.
 */
public class PlaybackManager extends Panel
			implements ActionListener, Closable {

    //
    // Mapping between numeric values
    // for the RTP payload encoding and printable strings
    //
    RTPFormatTable	RTPFormats_;

    // Handles to basic info for session under examination
	//
    RtspURL		url_;

    // Various panels that comprise the display
    //
    Panel		sessionDescPanel;
    Panel		transcodePanel;
    Panel		vcrPanel;
    Panel		streamListPanel;
    ScrollPane		streamListPane;

    // The various controls presented to the user
    //
    Button		playButton;
    Button		stopButton;
    Button		quitSessionButton;
    Button		closeButton;

    Checkbox		lMediaClients;
    Checkbox		useTranscoding;
    CheckboxGroup	bandwidthGroup;
    Checkbox		bandwidths[];
    int			numberOfBandwidths;
    Label		bandwidthLabel;

    Vector		streamName;
    Vector		streamEncode;
    Vector		streamDuration;
    Vector		streamSize;
    Vector		streamAvgBW;
    Checkbox		streamToggles[];
    int			numberOfStreams;

    Vector		streamId;
    Vector		streamHost;
    Vector		streamPort;
    Vector		streamPayload;

    Label		streamHeadName1;
    Label		streamHeadEncode1;
    Label		streamHeadDuration1;
    Label		streamHeadSize1;
    Label		streamHeadAvgBW1;
    Label		streamHeadToggles1;

    Label		streamHeadName2;
    Label		streamHeadEncode2;
    Label		streamHeadDuration2;
    Label		streamHeadSize2;
    Label		streamHeadAvgBW2;
    Label		streamHeadToggles2;

    Label		sessionDesc;
    Label		sessionTitle;
    Label		sessionName;

    // The Session data that describes the session the user has picked
    //
    Session		playbackSession = new Session();
    Client		playbackClient = new TCPClient();
    String		playbackID;
    int			serverSessionId;
    String		audioHost;
    int			audioPort;
    String		videoHost;
    int			videoPort;

    // 1 while stopped, 0 while playing
    //
    int			stopped = 1;

    // The top level frame that is presented to user
    //
    Frame		frame_;

    // Handle to the application context
    //
    VoyContext		context_;

    // Layout manager for window
    //
    GridBagLayout	masterLayout=new GridBagLayout();

    // UI support objects
    //
    Button		dpButton_;

    // Vbl's to hold data for DestPortUI
    //
    DestPortData	dpData_;

    // Indicates whether or not there are audio, video and VR streams in Session
    //
    boolean		qHaveAudio;
    boolean		qHaveVideo;
    boolean		qHaveVr;

    // Vbl's to hold current event's destination address & port
    //
    String		curDest_;
    String		curPort_;


    /**
     * Initialize and display the user interface.
     *
     * @param   context	shared data for the current application instance.
     * @param   url	the RTSP URL that describes the presentation session.
     * @param   f	the frame in which the user interface should be drawn.
     */
    public void init(VoyContext context, RtspURL url, Frame f) {

	// Set up our table that associates internal format specifiers
	// with printable strings to identify them.
	//
	RTPFormats_ = new RTPFormatTable();

	url_ = url;

	context_ = context;
	frame_ = f;
 
	// Set up vbl's and media to indicate if either of the two client
	// apps should be launched as a part of playback initiation.  The
	// vbl's will be updated by the destination/port configuration UI,
	// which will be invoked on the button press
	//
	dpData_ = new DestPortData();
	dpData_.videoPort(context_.getVideoPort());
	dpData_.audioPort(context_.getAudioPort());
	dpData_.audioDest(context_.getAudioDest());
	dpData_.videoDest(context_.getVideoDest());
	dpButton_ = new Button("Edit Destination/Port");
	dpButton_.addActionListener(this);

	qHaveVr = qHaveAudio = qHaveVideo = false;
	// setCurDestPort overwrites these before each SETUP.
	curDest_ = "";
	curPort_ = "";

	// The id must be set before initSession, which describes the session by this id and then
	// replaces playbackSession with the server's description.
	playbackSession.setId(url_.getFile());

	// Initialize communications with server
	//
	initSession();

	//
	// Create vectors to hold session's streams and messages.
	//
	streamName = new Vector();
	streamEncode = new Vector();
	streamDuration = new Vector();
	streamSize = new Vector();
	streamAvgBW = new Vector();
	streamId = new Vector();
	streamHost = new Vector();
	streamPort = new Vector();
	streamPayload = new Vector();
	numberOfStreams = 0;

	setLayout(masterLayout);

        // The controls are built only when at least one stream was described, because
        // setupStreamControls reads the vectors that parseStreams fills.
        if(parseStreams() == true ) {

	    setupDescriptorControls();
	    setupPlaybackControls();
	    setupTranscodeControls();
	    setupStreamControls();

	    // Rows are fixed by gridy, not by the order of these calls: 0 description, 1 stream list,
	    // 2 transcoding, 3 buttons, 4 destination button.
	    constrain(this,transcodePanel,0,2,1,1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST,
				0.0,1.0,10,10,5,5);

	    constrain(this,streamListPanel,0,1,1,1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				0.0,1.0,10,10,5,5);
	    constrain(this,sessionDescPanel,0,0,1,1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				0.0,1.0,10,10,5,5);
	    constrain(this,vcrPanel,0,3,1,1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,
				0.0,1.0,10,10,5,5);

	    constrain(this,dpButton_,0,4,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,10,10,5,5);

	    ScrollPane scpn=new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
	    scpn.add("Center",this);

	    frame_.add("Center",scpn);
	    frame_.setSize(700,700);
	    frame_.show();
	}
	else {
	    InfoDialog id=new InfoDialog(new Frame("Error"),"Error",
		"An error was encountered reading the media streams.  Perhaps this session is empty.");
	    id.show();
	    frame_.dispose();
	}
    }


    /**
     * Process the action(s) of the Play, Stop, Quit or Edit Destination/Port
     * button.
     *
     * @param   evt	object describing the button event.
     */
    public void actionPerformed(ActionEvent evt) {
	// Dispatch is by button label, so these strings must exactly match the labels given in
	// setupPlaybackControls and init.
	if ( evt.getActionCommand().equals("Play"))
	    doPlayCommand();
	if ( evt.getActionCommand().equals("Stop"))
	    doStopCommand();
	if ( evt.getActionCommand().equals("Quit"))
	    doQuitCommand();
	if ( evt.getActionCommand().equals("Edit Destination/Port"))
	    doDestPortCmd();
    }


    /**
     * Process activation of the Edit Destination/Port button.
     *
     */
    private void doDestPortCmd() {
	DestPortUI dpUI = new DestPortUI(frame_,
				dpData_,
				qHaveVideo,
				qHaveAudio,
				qHaveVr);
	dpUI.setLocation(dpButton_.getLocation());
	dpUI.setVisible(true);

	// If the Destination/Port data was changed, kill any media clients
	// that might be running and set lMediaClients so they're restarted
	// next time the Play button is hit.
	//
	if(dpUI.dataChanged()) {
	    if(context_.getCLaunched()) {
		context_.killMediaClients();
	    }
	    lMediaClients.setState(true);
	}
    }


    /**
     * Process the actions associated with the Play button: send a SETUP 
     * message to the server for each selected stream, and then a PLAY
     * message to start the particular session.
     *
     */
    private void doPlayCommand() {
	int i;
	boolean hadSetupError;

	// Indicate that playback is now happening.
	//
	stopped = 0;
	playButton.disable();
	dpButton_.disable();

	// Send a SETUP for each stream that was selected.  If an
	// error occured, stop sooner than later
	//
	hadSetupError = false;
	// Each visited toggle is disabled. After a failed SETUP the loop stops, so toggles past that
	// stream remain enabled.
	for(i=0;hadSetupError == false && i<numberOfStreams;i++) {
	    if(streamToggles[i].getState() == true) {
		hadSetupError = sendSetup(i);
	    }
	    streamToggles[i].disable();
	}

	// Send a PLAY command down to kick off playback.
	//
	if(hadSetupError == false) {
	    stopButton.enable();
	    useTranscoding.disable();
	    try {
	        // Launch both the audio and video clients when requested
		//
		// If the IP address associated with the destination
		// of a stream is a multicast address, then pass that
		// address to the client, otherwise pass the address
		// from where the control stream is coming.
		//
		if(lMediaClients.getState() == true && 
			context_.getCLaunched() == false) {
		    // If either destination name cannot be resolved, the catch below skips the launch, but
		    // PLAY is still sent.
		    String audioDest = 
		       (InetAddress.getByName(dpData_.audioDest()).isMulticastAddress() ? 
			dpData_.audioDest() : context_.serverHost());
		    String videoDest =
		       (InetAddress.getByName(dpData_.videoDest()).isMulticastAddress() ? 
			dpData_.videoDest() : context_.serverHost());
		    
		    context_.launchMediaClients(audioDest,
			videoDest,
			Integer.toString(dpData_.audioPort()),
			Integer.toString(dpData_.videoPort()));
		    lMediaClients.setState(false);
		}
	    } catch (java.net.UnknownHostException e) {
	    }

	    // serverSessionId here is the id taken from the first successful SETUP.
	    playbackClient.playSession(playbackSession.id(),serverSessionId);
	}
    }


    /**
     * Process the actions associated with the Stop button.
     *
     */
    private void doStopCommand() {
	int     i;

	// Send TEARDOWN for each active selected stream.
	//
	for(i=0;i<numberOfStreams;i++) {
	    if(streamToggles[i].getState() == true)
		sendTeardown(i);
	    streamToggles[i].enable();
	}

	playButton.enable();
	stopButton.disable();
	dpButton_.enable();
	useTranscoding.enable();

	// The reset comes after the TEARDOWNs because they still need the old id. The first SETUP of
	// the next Play then takes a fresh one.
	serverSessionId = -1;
	stopped = 1;
    }


    /**
     * Process the actions associated with the Quit button.
     *
     */
    private void doQuitCommand() {
	int	i;

	// shutdown() also lands here, so the Quit button and a close from the context take the same
	// path.
	context_.removeClosable(this);

	// TEARDOWN is sent only while playing, since Stop has already torn the streams down.
	if(stopped == 0) {

	    // Send TEARDOWN for each active selected stream.
	    //
	    for(i=0;i<numberOfStreams;i++) {
		if(streamToggles[i].getState() == true)
		    sendTeardown(i);
		streamToggles[i].enable();
	    }
	}

	// If media clients were launched, kill them
	//
	if(context_.getCLaunched()) {
	    context_.killMediaClients();
	}

	frame_.dispose();
    }


  /**
   * Lay out a GridBagConstraint in the given container, providing an
   * interface which accepts all of the constraint parameters.
   * 
   * @param container The container for the component.
   * @param component The component to be added.
   * @param gridx The gridx of the component.
   * @param gridy The gridy of the component.
   * @param gridwidth The gridwidth of the component.
   * @param gridheight The gridheight of the component.
   * @param fill The fill of the component.
   * @param anchor The anchor of the component.
   * @param weightx The weightx of the component.
   * @param weighty The weighty of the component.
   * @param Itop The top insets of the component.
   * @param Ileft The left insets of the component.
   * @param Ibottom The bottom insets of the component.
   * @param Iright The right insets of the component.
   */

    public void constrain(Container container, Component component,
			int gridx, int gridy, 
			int gridwidth, int gridheight, 
			int fill, int anchor, 
			double weightx, double weighty, 
			int Itop, int Ileft, int Ibottom, int Iright)
    {
       // The container must already use a GridBagLayout, or the cast below throws
       // ClassCastException. That is why every panel gets setLayout(masterLayout) before its first
       // constrain call.
       GridBagConstraints constraints=new GridBagConstraints();

       constraints.gridx=gridx;
       constraints.gridy=gridy;
       constraints.gridwidth=gridwidth;
       constraints.gridheight=gridheight;

       constraints.fill=fill;
       constraints.anchor=anchor;
       constraints.weightx=weightx;
       constraints.weighty=weighty;

       // Insets are replaced only when the four values sum above zero; otherwise the default zero
       // insets stay.
       if(Itop+Ibottom+Ileft+Iright>0) {
          constraints.insets=new Insets(Itop,Ileft,Ibottom,Iright);
       }

       ((GridBagLayout) container.getLayout()).setConstraints(component, constraints);
       container.add(component);
    }

  /**
   * Lay out a GridBagConstraint in the given container. This calls
   * the full blown constrain method above, and supplies default
   * values for the parameters <i>fill</i>, <i>anchor</i>, <i>weightx</i>, <i>weighty</i>, 
   * <i>Itop</i>, <i>Ileft</i>, <i>Ibottom</i> and <i>Iright</i>.
   * 
   * @param container The container for the component.
   * @param component The component to be added.
   * @param gridx The gridx of the component.
   * @param gridy The gridy of the component.
   * @param gridwidth The gridwidth of the component.
   * @param gridheight The gridheight of the component.
   */

  public void constrain(Container container, Component component,
			int gridx, int gridy, 
			int gridwidth, int gridheight)
  {
	constrain(container, component, gridx, gridy, gridwidth, gridheight,
				GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST,
				0.0,0.0,0,0,0,0);
  }

  /**
   * Lay out a GridBagConstraint in the given container with default
   * values for <i>fill</i>, <i>anchor</i>, <i>weightx</i> and <i>weighty</i>.
   * 
   * @param container The container for the component.
   * @param component The component to be added.
   * @param gridx The gridx of the component.
   * @param gridy The gridy of the component.
   * @param gridwidth The gridwidth of the component.
   * @param gridheight The gridheight of the component.
   * @param Itop The top insets of the component.
   * @param Ileft The left insets of the component.
   * @param Ibottom The bottom insets of the component.
   * @param Iright The right insets of the component.
   */

  public void constrain(Container container, Component component,
			int gridx, int gridy, 
			int gridwidth, int gridheight, 
			int Itop, int Ileft, int Ibottom, int Iright)
  {
	constrain(container, component, gridx, gridy, gridwidth, gridheight,
				GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST,
				0.0,0.0,Itop,Ileft,Ibottom,Iright);
  }


    /**
     * Create the Transcoding panel of the GUI.  This includes the checkbox
     * labeled 'Transcode To h.261' and the list of bandwidths to transcode
     * to.
     *
     */
    public void setupTranscodeControls() {
	numberOfBandwidths=4;

	useTranscoding=new Checkbox("Transcode to h.261",null,false);
	useTranscoding.setFont(new Font("Helvetica",Font.BOLD,12));

	bandwidthGroup=new CheckboxGroup();
	bandwidths=new Checkbox[numberOfBandwidths];
	bandwidths[0]=new Checkbox("1Mbps",bandwidthGroup,false);
	    bandwidths[0].setFont(new Font("Helvetica",Font.BOLD,12));
	bandwidths[1]=new Checkbox("256Kbps",bandwidthGroup,false);
	    bandwidths[1].setFont(new Font("Helvetica",Font.BOLD,12));
	// 128Kbps is the initial selection in the group.
	bandwidths[2]=new Checkbox("128Kbps",bandwidthGroup,true);
	    bandwidths[2].setFont(new Font("Helvetica",Font.BOLD,12));
	bandwidths[3]=new Checkbox("64Kbps",bandwidthGroup,false);
	    bandwidths[3].setFont(new Font("Helvetica",Font.BOLD,12));

	bandwidthLabel=new Label("Limit bandwidth to:");
	bandwidthLabel.setFont(new Font("Helvetica",Font.BOLD,12));

	// The bandwidth choices are disabled
	//
	for(int i=0;i<numberOfBandwidths;i++)
	    bandwidths[i].disable();
	bandwidthLabel.disable();

	transcodePanel=new Panel();

	transcodePanel.setLayout(masterLayout);

	constrain(transcodePanel,useTranscoding,0,0,1,1);
	constrain(transcodePanel,bandwidthLabel,0,1,1,1);
	for(int i=0;i<numberOfBandwidths;i++) {
	    // Columns start at 1 so the choices sit to the right of the label in column 0.
	    constrain(transcodePanel,bandwidths[i],i+1,1,1,1);
	}
    }


    /**
     * Create the list of available Streams.  Each row will contain a Toggle
     * so that the user can indicate which streams he wants to play.
     */
    public void setupStreamControls() {

	streamToggles= new Checkbox[numberOfStreams];

	for(int i=0;i<numberOfStreams;i++) {
	    // Every stream starts selected for playback.
	    streamToggles[i]=new Checkbox(null,null,true);
	}

	// Lay down first heading
	//
	streamListPanel=new Panel();
	streamListPanel.setLayout(masterLayout);

	streamHeadName1=new Label(" ");
	streamHeadEncode1=new Label("Encoding");
	    streamHeadEncode1.setFont(new Font("Helvetica",Font.BOLD,12));
	streamHeadDuration1=new Label("Duration");
	    streamHeadDuration1.setFont(new Font("Helvetica",Font.BOLD,12));
	streamHeadSize1=new Label("Size");
	    streamHeadSize1.setFont(new Font("Helvetica",Font.BOLD,12));
	streamHeadAvgBW1=new Label("AvgBW");
	    streamHeadAvgBW1.setFont(new Font("Helvetica",Font.BOLD,12));
        streamHeadToggles1=new Label("Play");
	    streamHeadToggles1.setFont(new Font("Helvetica",Font.BOLD,12));

	constrain(streamListPanel,streamHeadName1,0,0,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,0,0,0,0);
	constrain(streamListPanel,streamHeadEncode1,1,0,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,0,0,0,0);
	constrain(streamListPanel,streamHeadDuration1,2,0,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,0,0,0,0);
	constrain(streamListPanel,streamHeadSize1,3,0,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.EAST,
				0.0,1.0,0,0,0,0);
	constrain(streamListPanel,streamHeadAvgBW1,4,0,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.EAST,
				0.0,1.0,0,0,0,0);
	constrain(streamListPanel,streamHeadToggles1,5,0,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,0,0,0,0);

	// Lay down second heading
	//
	streamHeadName2=new Label("User");
	    streamHeadName2.setFont(new Font("Helvetica",Font.PLAIN,12));
	streamHeadEncode2=new Label("(Type)");
	    streamHeadEncode2.setFont(new Font("Helvetica",Font.PLAIN,12));
	streamHeadDuration2=new Label("(min:sec)");
	    streamHeadDuration2.setFont(new Font("Helvetica",Font.PLAIN,12));
	streamHeadSize2=new Label("(KB)");
	    streamHeadSize2.setFont(new Font("Helvetica",Font.PLAIN,12));
	streamHeadAvgBW2=new Label("(Kbps)");
	    streamHeadAvgBW2.setFont(new Font("Helvetica",Font.PLAIN,12));
        streamHeadToggles2=new Label("Stream");
	    streamHeadToggles2.setFont(new Font("Helvetica",Font.PLAIN,12));

	constrain(streamListPanel,streamHeadName2,0,1,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,1,1,1,1);
	constrain(streamListPanel,streamHeadEncode2,1,1,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,1,1,1,1);
	constrain(streamListPanel,streamHeadDuration2,2,1,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,1,1,1,1);
	constrain(streamListPanel,streamHeadSize2,3,1,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.EAST,
				0.0,1.0,1,1,1,1);
	constrain(streamListPanel,streamHeadAvgBW2,4,1,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.EAST,
				0.0,1.0,1,1,1,1);
	constrain(streamListPanel,streamHeadToggles2,5,1,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,1,1,1,1);

	// Draw a line of information for each stream
	//
	for(int i=0;i<numberOfStreams;i++) {
	    // Stream rows start at 2, below the two heading rows. Each vector must hold
	    // numberOfStreams labels, or elementAt throws ArrayIndexOutOfBoundsException.
	    constrain(streamListPanel,
				(Label)streamName.elementAt(i),
				0,i+2,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0,1.0,1,1,1,1);
            constrain(streamListPanel,
				(Label)streamEncode.elementAt(i),
				1,i+2,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0,1.0,1,1,1,1);
            constrain(streamListPanel,
				(Label)streamDuration.elementAt(i),
				2,i+2,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,1,1,1,1);
            constrain(streamListPanel,
				(Label)streamSize.elementAt(i),
				3,i+2,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.EAST,
				0.0,1.0,1,1,1,1);
            constrain(streamListPanel,
				(Label)streamAvgBW.elementAt(i),
				4,i+2,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.EAST,
				0.0,1.0,1,1,1,1);
            constrain(streamListPanel,
				streamToggles[i],
				5,i+2,1,1,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER,
				0.0,1.0,1,1,1,1);
	}
    }


    /**
     * Create the panel showing the title, description and name of the
     * session.
     *
     */
    public void setupDescriptorControls() {

	sessionTitle=new Label("Voyager Playback Manager");
	sessionTitle.setFont(new Font("Helvetica",Font.BOLD,18));
	
	sessionDesc=new Label(playbackSession.description());
	sessionDesc.setFont(new Font("Helvetica",Font.BOLD,12));
	
	sessionName=new Label(playbackSession.name());
	sessionName.setFont(new Font("Helvetica",Font.BOLD,14));
	
	sessionDescPanel=new Panel();
	sessionDescPanel.setLayout(masterLayout);
	
	constrain(sessionDescPanel,sessionTitle,0,0,1,1);
	constrain(sessionDescPanel,sessionDesc,0,1,1,1, GridBagConstraints.NONE,
				GridBagConstraints.CENTER, 0.0,1.0,1,1,1,1);
	constrain(sessionDescPanel,sessionName,0,2,1,1, GridBagConstraints.NONE,
				GridBagConstraints.CENTER, 0.0,1.0,1,1,1,1);
    }


    /**
     * Instantiate the GUI components that will be used to manage the
     * playback.
     *
     */
    public void setupPlaybackControls() {

	playButton=new Button("Play");
	playButton.setFont(new Font("Helvetica",Font.BOLD,12));
	playButton.setSize(57,26);
	playButton.addActionListener(this);

	stopButton=new Button("Stop");
	stopButton.setFont(new Font("Helvetica",Font.BOLD,12));
	// Stop starts disabled and is enabled only after a Play that had no SETUP error.
	stopButton.disable();
	stopButton.setSize(57,26);
	stopButton.addActionListener(this);

	quitSessionButton=new Button("Quit");
	quitSessionButton.setFont(new Font("Helvetica",Font.BOLD,12));
	quitSessionButton.setSize(57,26);
	quitSessionButton.addActionListener(this);

	lMediaClients=new Checkbox("Launch Media Clients",null,true);
	lMediaClients.setFont(new Font("Helvetica",Font.BOLD,12));

	vcrPanel=new Panel();
	vcrPanel.setLayout(masterLayout);

	constrain(vcrPanel,playButton,1,1,1,1);
	constrain(vcrPanel,stopButton,2,1,1,1);
	constrain(vcrPanel,quitSessionButton,3,1,1,1);

	constrain(vcrPanel,lMediaClients,0,1,1,1);
    }


    /**
     * Retreive the streams contained in the current session and fill in the
     * vectors that store the appropriate descriptive information.
     *
     * @return	true if at least one stream could be described.
     */
    public boolean parseStreams() {
	Stream      currentStream;
	String      id;
	String      value;
	String      payloadType;
	boolean     goodStream=false;
	int	    bytes;
	double	    bitsPerSecond;
	DescribeStreamResult dsr;
	Float	    streamDur;    // Durations are in seconds

	// -1 means no RTSP session yet. sendSetup takes the server's id on its first success.
	serverSessionId = -1;
	numberOfStreams = 0;
	for (Enumeration e=playbackSession.getStreams() ; e.hasMoreElements() ; ) {
	    id=(String)e.nextElement();
	    dsr = playbackClient.describeStream(playbackSession.id(), id );
	    if(dsr.success()) {
		// Only described streams are counted, so the count matches the vectors below.
		numberOfStreams++;
		if(!goodStream)
		    goodStream=true;
		currentStream=dsr.stream();

		// Get Stream's name property
		//
		if( (value=currentStream.getParameter("sdes_cname")) == null )
		    value="unknown";
		streamName.addElement(new Label(value));

		// Record the encoding name, and remember the payload type
		// and stream id for later SETUP requests.
		//
		payloadType=currentStream.getParameter("packet_types");
		value=(String)RTPFormats_.get(payloadType);
		streamEncode.addElement(new Label(value));
		// streamId and streamPayload grow together here, one entry per successfully described
		// stream, in enumeration order.
		saveSetupInfo(Integer.parseInt(payloadType),id);

		// Get Stream's duration property, and format to MIN:SEC
		//
		streamDur = Float.valueOf(currentStream.getParameter("duration"));
		int sec,min;
		// Both parts are truncated and seconds are not zero-padded, so 125.7 s becomes "2:5".
		min=(int)(streamDur.doubleValue() / 60.0);
		sec=(int)(streamDur.doubleValue() % 60.0);
	        value=Integer.toString(min);
		value = value + ":";
		value = value + Integer.toString(sec);
		streamDuration.addElement(new Label(value));

		// Get the Stream's size in bytes.  If the size attribute is
		// missing, the size in KBytes and the average bandwidth in
		// Kbits cannot be shown.
		//
		if( (value=currentStream.getParameter("bytes")) != null) {
		    NumberFormat nf=NumberFormat.getInstance();
		    nf.setMaximumFractionDigits(2);
		    nf.setMinimumFractionDigits(2);
		    bytes=Integer.parseInt(value);
		    // A zero duration makes this infinite. The int cast below then clamps it to
		    // Integer.MAX_VALUE, so the shown bandwidth becomes about 21474836.47.
		    bitsPerSecond = 8.0 * bytes / streamDur.doubleValue();

		    // Convert to Kbytes before reporting size, convert to
		    // Kbits before reporting bandwidth
		    //
		    value=nf.format(
				(float)(((int)((float)(bytes / 1024.0)
						* 100.0F))/100.0));
		    streamSize.addElement(new Label(value));
		    // Bandwidth is 8 * bytes / duration / 1024, truncated the same way. For example,
		    // 1,536,000 bytes over 120 s gives 102,400 bit/s, shown as "100.00".
		    value=nf.format(
				(float)(((int)((float)(bitsPerSecond / 1024.0)
						* 100.0F)) /100.0));
		    streamAvgBW.addElement(new Label(value));
		}
		else {
    		    streamSize.addElement(new Label("unknown"));
    		    streamAvgBW.addElement(new Label("unknown"));
		}
	    }
	}
	return(goodStream);
    }


    /**
     * Save args passed in vectors associated with current stream set.
     * These vectors will be consulted, for example, when building a SETUP
     * transaction.
     *
     * @param   payload	numeric value of payload for this stream.
     * @param   id	Stream identifier.
     */
    public void saveSetupInfo(int payload, String id) {
	// Payload types outside these groups set no flag, but they are still recorded below so stream
	// indexes stay aligned with the other vectors.
	switch(payload) {

	  case 0: case 1: case 2: case 3: case 5: case 6:
	  case 7: case 8: case 9: case 10: case 11:
	  case 14: case 15:  // audio payload types
	    qHaveAudio = true;
	    break;
	  case 25: case 26: case 28: case 31: case 32:
				// video payload types
	    qHaveVideo = true;
	    break;
	  case 95: case 96:	// VR payload types
	    qHaveVr = true;
	    break;
	}

	streamId.addElement(new String(id));
	streamPayload.addElement(new Integer(payload));
    }

    //
    // Fill in vbls used while a single SETUP transaction is being done
    //
    public void setCurDestPort(int stream) {

	// This unboxes the Integer stored by saveSetupInfo. Payload types outside the three groups
	// leave curDest_ and curPort_ as the previous call set them.
	switch((Integer)streamPayload.elementAt(stream)) {

	  case 0: case 1: case 2: case 3: case 5: case 6:
	  case 7: case 8: case 9: case 10: case 11:
	  case 14: case 15:  // audio payload types
	    curDest_ = dpData_.audioDest();
	    curPort_ = Integer.toString(dpData_.audioPort());
	    break;
	  case 25: case 26: case 28: case 31: case 32:
				// video payload types
	    curDest_ = dpData_.videoDest();
	    curPort_ = Integer.toString(dpData_.videoPort());
	    break;
	  case 95: case 96:	// VR payload types
	    curDest_ = dpData_.vrDest();
	    curPort_ = Integer.toString(dpData_.vrPort());
	    break;
	}
    }


    /**
     * Send a SETUP message to the Voyager Server to request that the server
     * send the indicated Stream to the current host and port.
     *
     * @return	true if a setup error was encountered; false otherwise.
     * @param   streamNumber	number of the stream to setup.
     */
    public boolean sendSetup(int streamNumber) {

	boolean hadError = false;

	// Set up vbls for the single setup request based on payload type
	//
	setCurDestPort(streamNumber);

	InetAddress curDestInet;
	String	    ttlParam = "";

	try {
	    // If the dest is a multicast addr, add the ttl to the request
	    //
	    curDestInet = InetAddress.getByName(curDest_);

	    if(curDestInet.isMulticastAddress()) {
		    ttlParam = "ttl=" + Integer.toString(dpData_.ttl())
							+ ";";
	    }

	    // For a multicast destination the transport reads
	    // RTP/AVP;destination=<dest>;port=<port>;ttl=<ttl>;mode="PLAY". For unicast the ttl part
	    // is left out.
	    SetupStreamResult ssr = 
		playbackClient.setupStream(playbackSession.id(),
			        (String)streamId.elementAt(streamNumber),
			        "RTP/AVP;destination=" + curDest_
				+ ";port=" + curPort_ + ";"
				+ ttlParam + "mode=\"PLAY\"",
			        serverSessionId );

	    // Was the SETUP transaction a success?
	    //
	    if (!ssr.success()) {

		// The request may carry destination and port info that
		// is invalid or already being used.  So, let's warn the
		// user and shut down the playback window
		//
	        Dialog alreadyInUse = new Dialog(frame_, "Playback Setup Failed", true);
	        Point uiLoc = frame_.getLocation();
	        alreadyInUse.setBounds(uiLoc.x,uiLoc.y,40,40);
	        alreadyInUse.add("Center",
		new Label("Error on playback setup request:  Perhaps an address/port pair is invalid or the port is currently in use."));
		Button b;
	        alreadyInUse.add("South",b = new Button("OK"));
	        b.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			// Hide the dialog
			// 
			alreadyInUse.hide();
		    }
	        });
	        alreadyInUse.setLocation(uiLoc);
	        alreadyInUse.pack();
	        // The dialog is modal, so show() blocks here until the OK handler hides it; only then
	        // is it disposed.
	        alreadyInUse.show();
	        alreadyInUse.dispose();

		// Tear down the streams set up so far, take out the media clients we might have
		// launched and close the playback window, as Quit does
		//
		doQuitCommand();

		// The window is already disposed at this point. Returning true keeps doPlayCommand from
		// sending SETUP for further streams and from sending PLAY.
		hadError = true;
	    } else {
	       // Only the first successful SETUP supplies the RTSP session id. Later SETUPs, the PLAY
	       // and each TEARDOWN reuse it, so all selected streams share one server session.
	       if (serverSessionId == -1)
		   serverSessionId = ssr.rtspSessionId();
	       hadError = false;
	    }
	} catch (java.net.UnknownHostException e) {
	    InfoDialog id=new InfoDialog(new Frame("Error"),
			"Error","Unknown host " + curDest_);
	    id.show();
	    // doQuitCommand disposes the window and kills launched media clients. Because
	    // doPlayCommand set stopped to 0, it also sends TEARDOWN for every toggled stream.
	    doQuitCommand();
	    hadError = true;
	}
	return hadError;
    }


    /**
     * Send a TEARDOWN message to the Voyager Server to request that the server
     * stop sending the selected Stream to the current host and port.
     *
     * @param   streamNumber	number of the stream to teardown.
     */
    public void sendTeardown(int streamNumber) {
	playbackClient.teardownStream
	    (playbackSession.id(),
	     (String)streamId.elementAt(streamNumber),
	     serverSessionId );
    }


    private void initSession() {
	DescribeSessionResult   dsr;

	// Registered here and removed again at the start of doQuitCommand.
	context_.registerClosable(this);	

	// On either failure only a dialog is shown, and playbackSession keeps just the id set in init.
	if( playbackClient.connect(url_.getHost(), url_.getPort()).success() ) {
	    dsr=playbackClient.describeSession(playbackSession.id());
	    if(dsr.success()) {
		playbackSession=dsr.session();
		playbackSession.dump();
	    }
	    else {
		InfoDialog id=new InfoDialog(new Frame("Error"),
			"Error","An error was encountered retrieving session information");
		id.show();
	    }
	}
	else {
	    InfoDialog id=new InfoDialog(new Frame("Error"),
			"Error","An error was encountered creating a connection to the session.  The Voyager Server may not be running.");
	    id.show();
	}
    }

    public void shutdown() {
	doQuitCommand();
    }
}
