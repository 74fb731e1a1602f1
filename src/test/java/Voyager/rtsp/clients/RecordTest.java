/*
 * Runs the recording wizard through RecordUI and RecordController against one shared server. The
 * wizard names and describes a session, keeps FLBONE or takes a manual address, creates the
 * session, records, and finishes. After each run, the destination and port stored for each stream
 * are read back from the database's key values. The FLBONE recording is then opened for playback
 * to check the error shown for a session without media.
 */
package Voyager.rtsp.clients;

import static Voyager.Harness.click;
import static Voyager.Harness.context;
import static Voyager.Harness.find;
import static Voyager.Harness.server;
import static Voyager.Harness.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import Voyager.db.StreamKeyVal;
import Voyager.rtsp.RtspURL;
import Voyager.standin.VoyagerServer;
import Voyager.util.MultiLineLabel;
import Voyager.util.VoyAppContext;

import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class RecordTest {

    // a failed step opens a modal dialog, which would block the event thread
    @Rule
    public Timeout timeout_ = Timeout.seconds(60);

    static VoyagerServer server_;

    @BeforeClass
    public static void startServer() throws Exception {
	server_ = server();
    }

    /** Runs the wizard as VoyagerSDB.recordSession opens it; a null manual address keeps FLBONE. */
    static RecordController record(final String manual) throws Exception {
	VoyAppContext context = context(server_);
	Frame f = new Frame("Recorder");
	RecordController controller = new RecordController(context);
	final RecordUI ui = new RecordUI(controller, f, context);
	f.add("Center", ui);
	f.pack();
	f.setSize(400, 400);
	f.setVisible(true);

	// The name and description fields are filled on the event thread before Next moves the wizard
	// to the address page.
	EventQueue.invokeAndWait(() -> {
		ui.sessionInfoPanel_.nameText_.setText("Lab Recording");
		ui.sessionInfoPanel_.descriptionText_.setText("Made by the wizard");
	    });
	click(ui, "Next >");
	if (manual != null) {
	    // setState alone fires no ItemEvent, so the event is dispatched as well; this lets the UI
	    // react to the switch to manual entry before the address is typed.
	    final Checkbox box = (Checkbox)find(ui, Checkbox.class, "Manual");
	    EventQueue.invokeAndWait(() -> {
		    box.setState(true);
		    box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
		    // Two addresses separated by a space, one destination/port per stream, in stream
		    // order.
		    ui.addressPanel_.addressArea_.setText(manual);
		});
	}
	click(ui, "Create Session");
	// Create Session has stored the name and description in the database under sessionId_.
	assertEquals("Lab Recording", server_.db_.getName(controller.sessionId_));
	assertEquals("Made by the wizard", server_.db_.getDescription(controller.sessionId_));

	click(ui, "Record");
	// The server reports the RTSP session as started in RECORD mode.
	assertEquals("RECORD", server_.rtsp_.started(String.valueOf(controller.rtspSessionId_)));
	click(ui, "Finish");
	// Finish tears down the recording streams and disposes the frame.
	assertEquals(0, server_.rtsp_.activeStreams());
	assertFalse(f.isDisplayable());
	return controller;
    }

    static String address(RecordController controller, String stream) {
	StreamKeyVal[] kv = server_.db_.getStreamKeyValues(controller.sessionId_, stream);
	Hashtable values = new Hashtable();
	for (int i = 0; i < kv.length; i++)
	    values.put(kv[i].key, kv[i].value);
	// The key values are put into a table so that destination and port can be joined as
	// destination/port.
	return values.get("destination") + "/" + values.get("port");
    }

    @Test
    public void recordsOnTheFlbone() throws Exception {
	RecordController controller = record(null);
	// FLBONE gives both streams the same group, with ports 12000 for stream_0 and 12002 for
	// stream_1.
	assertEquals("224.1.2.3/12000", address(controller, "stream_0"));
	assertEquals("224.1.2.3/12002", address(controller, "stream_1"));

	// no media reached its streams, so Play shows the empty-session message and no window
	Frame playback = new Frame("Voyager Playback");
	// The session just recorded has streams with no media, so init opens an Error dialog and
	// leaves the playback window hidden.
	new PlaybackManager().init(context(server_), new RtspURL(server_.db_.getURL(controller.sessionId_)), playback);
	Dialog error = (Dialog)window("Error");
	MultiLineLabel label = (MultiLineLabel)find(error, MultiLineLabel.class, null);
	String text = "An error was encountered reading the media streams.  Perhaps this session is empty.";
	// The message is a single line, so the label's preferred width is the text width plus 40,
	// twice a margin of 20.
	assertEquals(label.getFontMetrics(label.getFont()).stringWidth(text) + 40, label.getPreferredSize().width);
	assertFalse(playback.isShowing());
	// The dialog is disposed here so it does not stay open into the next test.
	error.dispose();
    }

    @Test
    public void recordsOnAManualAddress() throws Exception {
	// Each address is stored for the stream at the same position in the list.
	RecordController controller = record("224.5.6.7/14000 224.5.6.7/14002");
	assertEquals("224.5.6.7/14000", address(controller, "stream_0"));
	assertEquals("224.5.6.7/14002", address(controller, "stream_1"));
    }
}
