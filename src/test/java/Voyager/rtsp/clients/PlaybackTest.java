/*
 * Drives PlaybackManager against one shared server. open builds a playback window for a session,
 * click presses its buttons on the event thread, and the server's RTSP side reports how many
 * streams are active and the mode a session started in. Every test ends with its playback quit or
 * closed, so its streams are torn down and the next test's stream counts start from zero. A
 * 60-second timeout per test stops a dialog that never closes from hanging the run.
 */
package Voyager.rtsp.clients;

import static Voyager.Harness.click;
import static Voyager.Harness.context;
import static Voyager.Harness.server;
import static Voyager.Harness.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Voyager.rtsp.RtspURL;
import Voyager.standin.VoyagerServer;
import Voyager.util.MediaTools;
import Voyager.util.VoyAppContext;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class PlaybackTest {

    @Rule
    public Timeout timeout_ = Timeout.seconds(60);

    static VoyagerServer server_;

    @BeforeClass
    public static void startServer() throws Exception {
	server_ = server();
    }

    /** Opens the playback window of a session as VoyagerSDB.playSession does. */
    static PlaybackManager open(VoyAppContext context, int session) throws Exception {
	// init receives the RTSP URL the database reports for the session and the frame it is to fill.
	PlaybackManager pm = new PlaybackManager();
	pm.init(context, new RtspURL(server_.db_.getURL(session)), new Frame("Voyager Playback"));
	return pm;
    }

    static String row(PlaybackManager pm, int stream) {
	// Each column vector holds one Label per stream; a row joins one stream's five labels, each
	// followed by '|'.
	Vector[] columns = {pm.streamName, pm.streamEncode, pm.streamDuration, pm.streamSize, pm.streamAvgBW};
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < columns.length; i++)
	    sb.append(((Label)columns[i].elementAt(stream)).getText()).append("|");
	return sb.toString();
    }

    static String firstLine(Process p) throws Exception {
	// Reads only the first line the media tool prints.
	return new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
    }

    @Test
    public void playStopAndQuit() throws Exception {
	VoyAppContext context = context(server_);
	// With the keep flag off, Quit is expected to end the media tools as well as the streams.
	context.setKeepMediaFlag(false);
	PlaybackManager pm = open(context, 1);
	// The columns hold formatted values, e.g. a size of 982.03 with two decimals and a thousands
	// separator in 1,500.00.
	assertEquals("chair@meeting|PCMU (audio)|2:5|982.03|62.50|", row(pm, 0));
	assertEquals("camera@meeting|H261 (video)|2:0|1,500.00|100.00|", row(pm, 1));

	click(pm, "Play");
	// Both streams of session 1 are set up and playing on the server.
	assertEquals(2, server_.rtsp_.activeStreams());
	assertEquals("PLAY", server_.rtsp_.started(String.valueOf(pm.serverSessionId)));
	Process video = MediaTools.video(context);
	Process audio = MediaTools.audio(context);
	// The first line each tool prints names the host and port, which must match the context's
	// video and audio ports.
	assertEquals("vic localhost/" + context.getVideoPort(), firstLine(video));
	assertEquals("vat -r localhost/" + context.getAudioPort(), firstLine(audio));

	click(pm, "Stop");
	assertEquals(0, server_.rtsp_.activeStreams());

	click(pm, "Quit");
	// Quit must end both tools, each within ten seconds.
	assertTrue(video.waitFor(10, TimeUnit.SECONDS));
	assertTrue(audio.waitFor(10, TimeUnit.SECONDS));
	assertFalse(pm.frame_.isDisplayable());
    }

    @Test
    public void quitLeavesTheMediaToolsRunningWhenKept() throws Exception {
	VoyAppContext context = context(server_);
	// With the flag on, Quit tears down the streams but leaves the tools running, so the test
	// destroys them itself.
	context.setKeepMediaFlag(true);
	PlaybackManager pm = open(context, 2);
	click(pm, "Play");
	Process video = MediaTools.video(context);
	Process audio = MediaTools.audio(context);
	click(pm, "Quit");
	assertEquals(0, server_.rtsp_.activeStreams());
	assertTrue(video.isAlive() && audio.isAlive());
	video.destroy();
	audio.destroy();
    }

    @Test
    public void editDestinationPortRefusesABadPortAndSavesGoodValues() throws Exception {
	VoyAppContext context = context(server_);
	final PlaybackManager pm = open(context, 3);
	final int audioPort = pm.dpData_.audioPort();
	// invokeLater is used so that the test thread is not held while the action shows the dialog;
	// the test then finds the dialog by its title.
	EventQueue.invokeLater(() -> pm.actionPerformed(
	    new ActionEvent(pm.dpButton_, ActionEvent.ACTION_PERFORMED, "Edit Destination/Port")));
	final DestPortUI ui = (DestPortUI)window("Playback Destination and Port");

	// A port containing a letter is refused, so OK leaves the dialog open and the audio port
	// unchanged.
	EventQueue.invokeAndWait(() -> ui.ports[0].setText("12x"));
	click(ui, "OK");
	assertTrue(ui.isShowing());
	assertEquals(audioPort, pm.dpData_.audioPort());

	EventQueue.invokeAndWait(() -> {
		ui.destinations[0].setText("224.2.3.4");
		ui.ports[0].setText("20000");
		ui.ports[1].setText("20002");
	    });
	// Valid values make OK dispose the dialog and save the destination and both ports in dpData_.
	click(ui, "OK");
	assertFalse(ui.isDisplayable());
	assertEquals("224.2.3.4", pm.dpData_.audioDest());
	assertEquals(20000, pm.dpData_.audioPort());
	assertEquals(20002, pm.dpData_.videoPort());
	click(pm, "Quit");
    }

    @Test
    public void playsTheStreamsThatCouldBeDescribed() throws Exception {
	// a stream with no media, whose DESCRIBE fails, after the two that play
	server_.db_.setStreamKeyValue(4, "whiteboard", "destination", "224.2.3.4");
	PlaybackManager pm = open(context(server_), 4);
	// Only the two streams that could be described are counted; the whiteboard stream is left out.
	assertEquals(2, pm.numberOfStreams);
	// Unchecked, so Play starts no media tools.
	pm.lMediaClients.setState(false);
	click(pm, "Play");
	assertEquals(2, server_.rtsp_.activeStreams());
	click(pm, "Quit");
	assertEquals(0, server_.rtsp_.activeStreams());
    }

    @Test
    public void aRefusedSetupTearsDownTheStreamsSetUpBefore() throws Exception {
	final PlaybackManager pm = open(context(server_), 5);
	pm.lMediaClients.setState(false);
	// the server no longer has the second stream, so its SETUP is refused
	pm.streamId.setElementAt("gone", 1);
	// invokeLater is used because the failure opens a dialog from the action; the test closes that
	// dialog with OK from its own thread.
	EventQueue.invokeLater(() -> pm.actionPerformed(
	    new ActionEvent(pm.playButton, ActionEvent.ACTION_PERFORMED, "Play")));
	click(window("Playback Setup Failed"), "OK");
	// After OK the window closes on its own; the loop polls for it for up to ten seconds.
	for (int tries = 0; tries < 100 && pm.frame_.isDisplayable(); tries++)
	    Thread.sleep(100);
	assertFalse(pm.frame_.isDisplayable());
	// The first stream, set up before the refusal, must have been torn down as well.
	assertEquals(0, server_.rtsp_.activeStreams());
    }
}
