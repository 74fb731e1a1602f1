/*
 * Implements Client over one TCP connection: connect opens a TCPHandler and runs it on its own
 * thread, which reads every reply. Each sending operation builds a Request, hands it to the
 * handler, blocks until the reply arrives, and treats any code other than 200 as failure. Those
 * calls use handler_, so connect must succeed first. The stream-level play and pause send nothing
 * and report success.
 */
package Voyager.rtsp;

import java.io.IOException;
import java.net.UnknownHostException;

public class TCPClient implements Client {

  Session session_;
  TCPHandler handler_;
  Thread handlerThread_;

  public TCPClient() {
    session_ = null;
    handler_ = null;
  }

  // expects rtsp://host:port/path

  public ConnectResult connect( String url) {
    int port;
    String host;

    try {
      // A URL shorter than seven characters makes substring throw; the catch below turns every
      // parse error into a failed result.
      if (!url.substring(0, 7).equals("rtsp://")) {
	System.out.println("bad url");
	throw new Exception();
      }

      String body = url.substring(7);

      System.out.println("body is " + body);

      // An explicit port is required: for a remainder of h:9000/movie the host is h and the port
      // is 9000, and with no colon, or no slash after the port, the URL is rejected.
      int endIndex = body.indexOf(':');
      
      if (endIndex < 0) {
        throw new Exception();
      }

      host = body.substring(0, endIndex);
      String portbody = body.substring(endIndex+1);

      endIndex = portbody.indexOf('/');

      if (endIndex < 0) {
        throw new Exception();
      }

      port = Integer.parseInt(portbody.substring(0, endIndex));

    } catch (Exception e) {
      System.out.println("bad url " + url + " " + e);
      ConnectResult X = new ConnectResult();
      X.setSuccess(false);
      return X;
    }

    return connect(host, port);

  }

  // opens the connection and starts the handler thread

  public ConnectResult connect(String host, int port) {

    ConnectResult X = new ConnectResult();

    try {
      handler_ = null;	// so a failure here is not hidden by an earlier connection
      handler_ = new TCPHandler(host, port);
      handlerThread_ = new Thread(handler_);
      handlerThread_.start();
    } catch (UnknownHostException e) {
      System.out.println("Unknown host " + host);
    } catch (IOException e) {
      System.out.println("IO Exception " + e);
    }

    // handler_ stays null only when the constructor threw, so this is the one failure check.
    if (handler_ == null) {
      X.setSuccess(false);
    }

    return X;
  }

  public void waitForThread() {
    try {

      // join(0) waits with no time limit until run() returns, which happens when the connection
      // ends; it needs a prior connect, or handlerThread_ is unset.
      handlerThread_.join(0);

    } catch (InterruptedException e) {

    }

    System.out.println("Thread done");
      
  }

  // fills out a session descriptor

  public DescribeSessionResult describeSession(String id) {
    DescribeSessionResult R = new DescribeSessionResult();

    Request request = new Request("DESCRIBE", id);
    Response response;

    response = handler_.sendRequest(request);

    // A closed connection answers with code 0, so this check fails the call before the reply's
    // null headers are touched.
    if (response.code() != 200) {
      R.setSuccess(false);
    } else {
      Session session = Session.parseResponse(response);
      if (session == null) {
        R.setSuccess(false);
      } else {
	// The body carries no id, so the requested one is stored.
	session.setId(id);
        R.setSession(session);
      }
    }

    return R;
  }

  public DescribeStreamResult describeStream(String sessionId, String streamId) {

    DescribeStreamResult R = new DescribeStreamResult();

    // The stream is addressed as sessionId/streamId, for example s1/video.
    Request request = new Request("DESCRIBE", sessionId + "/" + streamId);
    Response response;

    response = handler_.sendRequest(request);

    if (response.code() != 200) {
      R.setSuccess(false);
    } else {
      Stream stream = Stream.parseResponse(response);
      if (stream == null) {
        R.setSuccess(false);
      } else {
	// Stream.parseResponse leaves the name null, so the requested stream id fills it.
	stream.setName(streamId);
        R.setStream(stream);
      }
    }

    return R;
  }

  public SetupStreamResult setupStream(String sessionId, String streamId, String transportParams, int rtspSessionId) {
    SetupStreamResult R = new SetupStreamResult();
    Response response;
    Request request = new Request("SETUP", sessionId + "/" + streamId);

    // A negative id means none is known yet, so no Session header is sent.
    if (rtspSessionId >= 0) {
      request.setHeader("Session", String.valueOf(rtspSessionId));
    }
    request.setHeader("Transport", transportParams);

    response = handler_.sendRequest(request);

    if (response.code() != 200) {
      R.setSuccess(false);
    } else {
      R.setSuccess(true);

      // the id comes before any ";" parameters, such as a timeout
      String session = (String)response.headers().get("Session");
      if (session != null && session.indexOf(';') >= 0)
        session = session.substring(0, session.indexOf(';'));
      try {
        // A header of 12345;timeout=60 yields 12345.
        R.setRtspSessionId(Integer.parseInt(session));
        System.out.println("got session hdr " + R.rtspSessionId());
      } catch (NumberFormatException e) {
        // no Session header, or no number in it
        R.setSuccess(false);
      }

    }

    return R;
  }

  public TeardownStreamResult teardownStream(String sessionId, String streamId, int rtspSessionId) {
    TeardownStreamResult R = new TeardownStreamResult();
    Response response;
    Request request = new Request("TEARDOWN", sessionId + "/" + streamId);

    // Same rule as setupStream: a negative id sends no Session header.
    if (rtspSessionId >= 0) {
      request.setHeader("Session", String.valueOf(rtspSessionId));
    }

    response = handler_.sendRequest(request);

    if (response.code() != 200) {
      R.setSuccess(false);
      System.out.println("sent bad teardown ");
    } else {
      R.setSuccess(true);
      System.out.println("sent good teardown ");
    }

    return R;

  }

  public PlayStreamResult playStream(String sessionId, String streamId) {
    // Sends nothing; the result's default success flag is true.
    System.out.println("Play " + sessionId + " " + streamId);
    return new PlayStreamResult();
  }

  public PlaySessionResult playSession(String id, int rtspSessionId) {
    System.out.println("Play " + id);

    PlaySessionResult R = new PlaySessionResult();
    Response response;

    Request request = new Request("PLAY", id);

    if (rtspSessionId >= 0) {
      request.setHeader("Session", String.valueOf(rtspSessionId));
    }

    // Blocks until the handler's reader thread delivers the reply, or fails the request when the
    // connection closes.
    response = handler_.sendRequest(request);

    if (response.code() != 200) {
      R.setSuccess(false);
    } else {
      R.setSuccess(true);
    }

    return R;
  }

  // instructs a session to start recording

  public RecordSessionResult recordSession(String id, int rtspSessionId) {
    System.out.println("Record " + id);

    RecordSessionResult R = new RecordSessionResult();
    Response response;

    Request request = new Request("RECORD", id);
    if (rtspSessionId >= 0) {
      request.setHeader("Session", String.valueOf(rtspSessionId));
    }
    response = handler_.sendRequest(request);

    if (response.code() != 200) {
      R.setSuccess(false);
    } else {
      R.setSuccess(true);
    }

    return R;
  }

  public PauseStreamResult pauseStream(String sessionId, String streamId) {
    // Like playStream, nothing is sent and success is reported.
    System.out.println("Pause " + sessionId + " " + streamId);
    return new PauseStreamResult();
  }

}
