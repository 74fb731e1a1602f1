package Voyager.rtsp;

import static Voyager.Harness.server;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Voyager.standin.VoyagerServer;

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
	assertFalse(new TCPClient().connect("rtsp://localhost/1").success());
	assertTrue(new TCPClient().connect(server_.db_.getURL(1)).success());
    }

    @Test
    public void unknownSessionsStreamsAndRtspSessionsFail() {
	TCPClient client = new TCPClient();
	client.connect(server_.db_.getURL(1));
	assertFalse(client.describeSession("99").success());
	assertFalse(client.describeStream("1", "whiteboard").success());
	assertFalse(client.setupStream("1", "audio", "RTP/AVP;port=9000;mode=\"PLAY\"", 777).success());
	assertFalse(client.teardownStream("1", "audio", 777).success());
	assertFalse(client.playSession("1", -1).success());
    }

    @Test
    public void streamDescriptionLinesNeedAKeyAndAValue() {
	Response response = new Response("RTSP/0", 200, 1, "OK");
	Hashtable headers = new Hashtable();
	headers.put("Content-Type", "x-bob/stream-description");
	response.setHeaders(headers);
	response.setBody("packet_types 0\nduration\n".getBytes());
	assertNull(Stream.parseResponse(response));
    }
}
