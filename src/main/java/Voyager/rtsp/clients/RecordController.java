/*
 * Collects a session name and description plus a set of stream destinations, then on commit
 * allocates a record session and its space in VOY_Database, connects a new TCPClient to the URL
 * the database returns, and sends one RTSP setup per stream. An address setter and setSessionInfo
 * are meant to run before commit; recordSession and teardownSession use rtspClient_, which only
 * commit creates. Automatic mode sets up two streams named "audio" and "video" that carry no host,
 * while every other mode sets up "stream_0", "stream_1", … from destinations_. All setup, record
 * and teardown requests share the RTSP session id returned by the first successful setup.
 */
package Voyager.rtsp.clients;

import Voyager.db.VOY_Database;
import Voyager.rtsp.Client;
import Voyager.rtsp.RTSPFailedException;
import Voyager.rtsp.Result;
import Voyager.rtsp.SetupStreamResult;
import Voyager.rtsp.TCPClient;
import Voyager.rtsp.TeardownStreamResult;
import Voyager.util.VoyContext;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is the control backend for the Recording user interface.
 * Its essential responsibility is to provide a platform-independent
 * way to interface with the VOY_Database recording mechanisms.
 */
public class RecordController {

  /**
   * Values stored in addressMode_; setupRtsp gives only AUTOMATIC the audio/video path, and any
   * other value, including the default 0, goes through destinations_.
   */
  public static final int AUTOMATIC = 1;
  public static final int MANUAL = 2;
  public static final int FLBONE = 4;
  public static final int ACTINIDES = 5;

  String sessionName_;
  String sessionDescription_;
  String[] addresses_;

  int addressMode_;
  
  
  Destination audioDestination_;
  Destination videoDestination_;
  /**
   * Filled by parseManualAddresses in token order, where index i becomes stream name "stream_i";
   * set to null in automatic mode.
   */
  Destination[] destinations_;
  
  int sessionId_;

  String rtspURL_;
  Client rtspClient_;

  VoyContext context_;
  VOY_Database db_;
  /**
   * -1 means no RTSP session has been granted yet; setupStream replaces it with the id from the
   * first successful setup reply.
   */
  int rtspSessionId_;
  
  class Destination {
    Destination(String host, int port) {
      this.host = host;
      this.port = port;
    }

    String host;
    int port;
    
    /**
     * Builds the RTSP transport value, e.g. host h, port 5000 and "RECORD" give
     * RTP/AVP;destination=h;port=5000;mode="RECORD", and a null host drops the destination part,
     * giving RTP/AVP;port=0;mode="RECORD" for the automatic streams.
     */
    public String transportString(String recordOrReplay) {
      String destString;
      if (host == null)
	destString = "";
      else
	destString = new StringBuffer("destination=").append(host).append(";")
	  .toString();
      String portString = new StringBuffer("port=").append(port).append(";")
	.toString();
      String modeString = new StringBuffer("mode=\"")
	.append(recordOrReplay).append("\"").toString();
      
      return new StringBuffer("RTP/AVP;").append(destString).append(portString)
	.append(modeString).toString();
    }

    /**
     * String.valueOf turns a null host into "null", so an automatic destination prints as null/0.
     */
    public String toString() {
      return new StringBuffer(String.valueOf(host)).append("/")
	.append(port).toString();
    }
  }
  
    
  
  /**
   * The basic constructor.
   * @param c the Voyager context for this instance.
   */
  public RecordController(VoyContext c) {
    context_ = c;
    addresses_ = null;
    sessionName_ = null;
    sessionDescription_ = null;
    rtspSessionId_ = -1;
    db_ = context_.getDB();
  }

  public void setAutomaticAddress() {
    System.out.println("RC: auto address");
    addressMode_ = AUTOMATIC;
    destinations_ = null;
    // No host and port 0, so the transport string sent for these streams holds only the port and
    // mode.
    audioDestination_ = new Destination(null,0);
    videoDestination_ = new Destination(null,0);
  }

  public void setManualAddress(String addresses) {
    System.out.println(new StringBuffer("RC: manual address: ")
		       .append(addresses).toString());
    addressMode_ = MANUAL;
    parseManualAddresses(addresses);
  }

  public void setFLAddress() {
    System.out.println("RecordController::setFLAddress");
    addressMode_ = FLBONE;
    // A fixed two-entry list, parsed the same way as manual input, giving stream_0 and stream_1.
    parseManualAddresses("224.1.2.3/12000 224.1.2.3/12002");
  }

  public void setActinidesAddress() {
    System.out.println("RecordController::setActinidesAddress");
    addressMode_ = ACTINIDES;
    parseManualAddresses("224.2.244.210/62670 224.2.241.69/29902");
  }

  public void setSessionInfo(String name, String description) {
    System.out.println(new StringBuffer("Session info: ")
		       .append(name).append(" ")
		       .append(description).toString());
    sessionName_ = name;
    sessionDescription_ = description;
  }

  /**
   * Throws if the connection or any stream setup fails; streams already set up before the failure
   * are not torn down here.
   */
  public void commit() throws RTSPFailedException {
    System.out.println("commit!");
    rtspURL_ = createSession();
    setupRtsp();
  }
  
  /**
   * Uses the local IP as the session host, or "unknown" if the lookup throws; the allocate-space
   * code is only printed, and the returned database URL becomes rtspURL_.
   */
  String createSession() {
    String hostAddress;
    try {
      hostAddress = InetAddress.getLocalHost().getHostAddress();
    } catch (UnknownHostException ukhe) {
      hostAddress = "unknown";
    }
    sessionId_ = db_.allocateRecordSession(sessionName_, sessionDescription_,
					   hostAddress);
    System.out.println(new StringBuffer("Allocate returns id=")
		       .append(sessionId_).toString());
    int rc = db_.allocateRecordSpace(sessionId_);
    System.out.println(new StringBuffer("Allocate space returns rc=")
		       .append(rc).toString());
    return db_.getURL(sessionId_);
  }

  /**
   * Splits on whitespace; each token is host/port or a bare port with a null host, e.g. "h/12000
   * 5004" gives h/12000 and null/5004. A token whose port is not an integer, such as "h/" or "x",
   * is printed as invalid and skipped, which shifts the stream indices of later tokens; an empty
   * string yields an empty array.
   */
  void parseManualAddresses(String addressString) {
    StringTokenizer st = new StringTokenizer(addressString);
    Vector addrsv = new Vector();

    while (st.hasMoreTokens()) {
      Destination dest = null;

      String address = st.nextToken();
      int slashIndex = address.indexOf("/");
      if (slashIndex >= 0) {
	String addrs = address.substring(0, slashIndex);
	String port = address.substring(slashIndex + 1);
	System.out.println(new StringBuffer("Got host=")
			   .append(addrs).append(" port=").append(port).toString());
	try {
	  dest = new Destination(addrs, Integer.parseInt(port));
	}
	catch (NumberFormatException nfe) {
	  System.out.println("invalid address");
	}
	if (dest != null)
	  addrsv.addElement(dest);
      } else {
	int p;
	try {
	  p = Integer.parseInt(address);
	  dest = new Destination(null, p);
	} catch (NumberFormatException nfe) {
	  System.out.println("invalid address");
	}
	if (dest != null)
	  addrsv.addElement(dest);
      }
    }
    destinations_ = new Destination[addrsv.size()];
    for (int i = 0; i < addrsv.size(); i++) {
      destinations_[i] = (Destination)addrsv.elementAt(i);
      System.out.println(new StringBuffer("Address ").append(i)
			 .append(" is ").append(destinations_[i]).toString());
    }
  }

  /**
   * A new client is made on every commit, and a failed connect throws before any stream is set up.
   */
  void setupRtsp() throws RTSPFailedException {
    rtspClient_ = new TCPClient();
    Result r =  rtspClient_.connect(rtspURL_);
    if (!r.success()) {
      throw new RTSPFailedException(new StringBuffer("RTSP Connection to ")
				    .append(rtspURL_).append(" Failed")
				    .toString());
    }
    if (addressMode_ == RecordController.AUTOMATIC)
      setupForAutomatic();
    else
      setupForManual();
  }

  void setupForManual() throws RTSPFailedException {
    for (int i = 0; i < destinations_.length; i++)
      setupStream(destinations_[i], new StringBuffer("stream_").append(i)
		  .toString());
  }

  void setupForAutomatic() throws RTSPFailedException {
    setupStream(audioDestination_, "audio");
    setupStream(videoDestination_, "video");
  }

  /**
   * Sends the database session id as a string, a RECORD transport and the current rtspSessionId_
   * (-1 on the first call). The first success stores the id the server returns, so later streams
   * join the same RTSP session.
   */
  void setupStream(Destination d, String stream) throws RTSPFailedException {
    System.out.println(new StringBuffer("Setting up ").append(stream)
		       .append(" to ").append(d).toString());
    SetupStreamResult setupResult =
	rtspClient_.setupStream(String.valueOf(sessionId_), stream,
				d.transportString("RECORD"), rtspSessionId_);
    System.out.println(new StringBuffer("Setup returns ").append(setupResult)
		       .toString());
    if (!setupResult.success())
      throw new RTSPFailedException("Setup failure");
    if (rtspSessionId_ == -1) {
      rtspSessionId_ = setupResult.rtspSessionId();
      System.out.println(new StringBuffer("Got a new sessionId ")
	       .append(rtspSessionId_).toString());
    } else {
      System.out.println(new StringBuffer("Using existing sessionId ")
			 .append(rtspSessionId_).toString());
    }
  }

  /**
   * The reply is printed only on success; failure throws before the print.
   */
  public void recordSession() throws RTSPFailedException {
    System.out.println("Starting record ");
    Result recordResult =
      rtspClient_.recordSession(String.valueOf(sessionId_), rtspSessionId_);
    if (!recordResult.success())
      throw new RTSPFailedException("Recording failure");
    System.out.println(new StringBuffer("Record returns ")
		       .append(recordResult).toString());
  }

  /**
   * Rebuilds the same stream names that setup used so each teardown matches its stream; with
   * destinations_ null and a non-automatic mode nothing is torn down.
   */
  public void teardownSession() {
    // automatic mode sets up the "audio" and "video" streams instead of destinations_
    if (destinations_ == null) {
      if (addressMode_ == RecordController.AUTOMATIC) {
	teardownStream(audioDestination_, "audio");
	teardownStream(videoDestination_, "video");
      }
      return;
    }
    for (int i = 0; i < destinations_.length; i++)
      teardownStream(destinations_[i],
		     new StringBuffer("stream_").append(i).toString());
  }

  /**
   * The teardown result is only printed and never throws, so teardownSession goes on through every
   * remaining stream.
   */
  void teardownStream(Destination d, String stream) {
    System.out.println(new StringBuffer("Tearing down ").append(stream)
		       .append(" to ").append(d).toString());
    TeardownStreamResult teardownResult =
      rtspClient_.teardownStream(String.valueOf(sessionId_), stream,
				 rtspSessionId_);
    System.out.println(new StringBuffer("Teardown returns ")
		       .append(teardownResult).toString());

  }
  
}
