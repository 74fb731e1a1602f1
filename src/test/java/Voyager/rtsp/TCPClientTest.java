/*
 * Tests how TCPClient and its Request, Response, Stream and Session types report failure, first
 * against the shared server and then against a scripted loopback server that replays fixed
 * replies. scripted accepts one connection and, for each reply in turn, reads one request up to
 * its blank line. It then answers with that reply after putting in the request's sequence number,
 * and closes once the replies run out. A test's calls must therefore come in the same order as its
 * replies.
 */
package Voyager.rtsp;

import static Voyager.Harness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Voyager.standin.VoyagerServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

/** The failures that playback and recording rest on. */
public class TCPClientTest {

    static VoyagerServer server_;

    @BeforeClass
    public static void startServer() throws Exception {
	server_ = server();
    }

    @Test
    public void connectNeedsAPortInTheURL() {
	// The URL without a port must fail to connect, while the server's own URL for session 1 must
	// succeed.
	assertFalse(new TCPClient().connect("rtsp://localhost/1").success());
	assertTrue(new TCPClient().connect(server_.db_.getURL(1)).success());
    }

    @Test
    public void unknownSessionsStreamsAndRtspSessionsFail() {
	TCPClient client = new TCPClient();
	client.connect(server_.db_.getURL(1));
	// Session 99 and a whiteboard stream are unknown to the server, and 777 and -1 name no RTSP
	// session it has set up, so each call must return a result that reports failure.
	assertFalse(client.describeSession("99").success());
	assertFalse(client.describeStream("1", "whiteboard").success());
	assertFalse(client.setupStream("1", "audio", "RTP/AVP;port=9000;mode=\"PLAY\"", 777).success());
	assertFalse(client.teardownStream("1", "audio", 777).success());
	assertFalse(client.playSession("1", -1).success());
    }

    @Test
    public void streamDescriptionLinesNeedAKeyAndAValue() {
	// A 200 response whose body has a second line with a key and no value; parseResponse must then
	// return null for the whole description.
	Response response = new Response("RTSP/0", 200, 1, "OK");
	Hashtable headers = new Hashtable();
	headers.put("Content-Type", "x-bob/stream-description");
	response.setHeaders(headers);
	response.setBody("packet_types 0\nduration\n".getBytes());
	assertNull(Stream.parseResponse(response));
    }

    /**
     * A client connected to a server on loopback that answers its requests in turn with the
     * replies given, SEQ standing for the request's sequence number, then closes the connection.
     */
    static TCPClient scripted(final String[] replies) throws Exception {
	// Port 0 lets the system pick a free port, and a backlog of one is enough because only one
	// client connects.
	final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
	Thread t = new Thread(() -> {
		try (Socket s = socket.accept()) {
		    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
		    for (int i = 0; i < replies.length; i++) {
			String line = in.readLine();
			// Skips the header lines up to the blank line that ends the request.
			while (in.readLine().length() > 0)
			    ;
			// SEQ becomes the last space-separated token of the first line the client sends, so a
			// first line ending in " 5" makes SEQ read 5.
			String seq = line.substring(line.lastIndexOf(' ') + 1);
			s.getOutputStream().write(replies[i].replace("SEQ", seq).getBytes());
		    }
		    // Closing after the last reply makes any later read by the client see the end of the
		    // connection.
		    socket.close();
		} catch (Exception e) {
		    System.out.println(e);
		}
	    });
	// A daemon thread, so a thread still waiting on accept or readLine does not keep the JVM
	// alive.
	t.setDaemon(true);
	t.start();
	TCPClient client = new TCPClient();
	client.connect("127.0.0.1", socket.getLocalPort());
	return client;
    }

    @Test(timeout = 10000)
    public void readsWholeHeaderValuesAndTheSessionIdBeforeItsParameters() throws Exception {
	// The first reply has a Session header with a parameter after the semicolon and an empty
	// X-Note header; the third has a Content-Base value that contains a space.
	TCPClient client = scripted(new String[]{
		"RTSP/0 200 SEQ OK\nSession: 7;timeout=60\nX-Note:\nContent-Length: 0\n\n",
		"RTSP/0 200 SEQ OK\nContent-Length: 0\n\n",
		"RTSP/0 200 SEQ OK\nContent-Base: rtsp://localhost:5540/7/ (moved)\nContent-Length: 0\n\n"});
	SetupStreamResult setup = client.setupStream("1", "audio", "RTP/AVP;port=9000;mode=\"PLAY\"", -1);
	assertTrue(setup.success());
	// Only the part before the semicolon is read as the RTSP session id, which is 7.
	assertEquals(7, setup.rtspSessionId());
	// a SETUP answered without a Session header
	assertFalse(client.setupStream("1", "video", "RTP/AVP;port=9002;mode=\"PLAY\"", 7).success());
	Response response = client.handler_.sendRequest(new Request("OPTIONS", "*"));
	// The whole header value after the colon must survive, including the space and the
	// parenthesis.
	assertEquals("rtsp://localhost:5540/7/ (moved)", response.headers().get("Content-Base"));
    }

    @Test(timeout = 10000)
    public void aDroppedConnectionFailsTheRequestsThatWaitAndFollow() throws Exception {
	TCPClient client = scripted(new String[]{
		"RTSP/0 200 SEQ OK\nContent-Type: x-bob/session-description\nContent-Length: 100\n\n1\naudio\n"});
	assertFalse(client.describeSession("1").success());
	// The connection is already gone, so the next request must fail as well.
	assertFalse(client.playSession("1", 7).success());
    }

    @Test
    public void aRequestSendsItsBody() {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Request request = new Request("SET_PARAMETER", "1");
	request.setBody("speed 2\n".getBytes());
	request.send(new PrintStream(out));
	// The body follows a blank line, after a Content-Length header that counts its 8 bytes.
	assertTrue(out.toString().endsWith(" " + request.sequence() + "\nContent-Length: 8\n\nspeed 2\n"));
    }

    @Test
    public void aSessionRemovesAStreamByItsName() {
	Session session = new Session("1");
	session.addStream("audio");
	// A separate Stream object with the same name removes the entry, so removal matches streams by
	// name.
	session.removeStream(new Stream("audio"));
	assertFalse(session.hasStream("audio"));
    }
}
