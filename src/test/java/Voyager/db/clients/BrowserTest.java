/*
 * Starts SDBApp once for the class against its own server, reading the IOR from a file named by
 * -u, and drives the browser window through its buttons and session list. browser_ and list_ are
 * shared, so selection and list contents carry over from one test to the next.
 * listsTogglesDemoAndRefreshes adds a fourth regular session. infoShowsTheDescriptionLineByLine
 * leaves row 0 selected, and the last test clears any selection before its clicks. That last test
 * also builds a second server with no sessions and drives a VoyagerSDB of its own against it.
 */
package Voyager.db.clients;

import static Voyager.Harness.click;
import static Voyager.Harness.context;
import static Voyager.Harness.find;
import static Voyager.Harness.server;
import static Voyager.Harness.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import Voyager.standin.VoyagerServer;
import Voyager.util.MultiLineLabel;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.List;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class BrowserTest {

    static VoyagerServer server_;
    static Frame browser_;
    static List list_;

    /** Starts SDBApp as its README does: -u names the file the server wrote its IOR to. */
    @BeforeClass
    public static void startBrowser() throws Exception {
	server_ = server();
	File ior = File.createTempFile("voyager", ".ior");
	FileWriter w = new FileWriter(ior);
	w.write(server_.ior_ + "\n");
	w.close();
	// window then polls for up to ten seconds for the frame that SDBApp opens with this title.
	SDBApp.main(new String[]{"-u", ior.toURI().toString(), "-s", "localhost"});
	browser_ = (Frame)window("Voyager Multimedia Server");
	// The browser has one session List, which the tests select from and read.
	list_ = (List)find(browser_, List.class, null);
    }

    @AfterClass
    public static void closeBrowser() {
	browser_.dispose();
    }

    @Test
    public void listsTogglesDemoAndRefreshes() throws Exception {
	java.util.List regular = Arrays.asList("Weekly Staff Meeting", "Networking Seminar", "Thesis Defense");
	assertEquals(regular, Arrays.asList(list_.getItems()));
	// Each press switches between the regular and the demo sessions, so two presses bring back the
	// first list.
	click(browser_, "Toggle Demo");
	assertEquals(Arrays.asList("Demo: Campus Tour", "Demo: Lecture Excerpt"), Arrays.asList(list_.getItems()));
	click(browser_, "Toggle Demo");
	assertEquals(regular, Arrays.asList(list_.getItems()));

	// The session is added straight through the server's database, so the list keeps three items
	// until Refresh reloads it and shows the new session last, at index 3.
	server_.db_.allocateRecordSession("Late Recording", "made meanwhile", "localhost");
	assertEquals(3, list_.getItemCount());
	click(browser_, "Refresh");
	assertEquals("Late Recording", list_.getItem(3));
	assertEquals(4, list_.getItemCount());
    }

    @Test
    public void infoShowsTheDescriptionLineByLine() throws Exception {
	// Row 0 is Weekly Staff Meeting, and the Info dialog is found by that session name as its
	// title.
	list_.select(0);
	click(browser_, "Info");
	Dialog info = (Dialog)window("Weekly Staff Meeting");
	MultiLineLabel label = (MultiLineLabel)find(info, MultiLineLabel.class, null);
	FontMetrics fm = label.getFontMetrics(label.getFont());
	String[] lines = {"Staff meeting of the multimedia group.",
			  "Agenda: server release, lab schedule.", "Recorded in room 101."};
	// The expected size follows MultiLineLabel.getPreferredSize: the widest line plus twice the
	// horizontal margin, and the line count times the font height plus twice the vertical margin;
	// 40 each way means margins of 20.
	int width = 0;
	for (int i = 0; i < lines.length; i++)
	    width = Math.max(width, fm.stringWidth(lines[i]));
	assertEquals(new Dimension(width + 40, 3 * fm.getHeight() + 40), label.getPreferredSize());
	// Okay must dispose the dialog rather than only hide it, so isDisplayable becomes false.
	click(info, "Okay");
	assertFalse(info.isDisplayable());
    }

    /** With no session selected, or none to select, Info and Play do nothing; click rethrows a throw. */
    @Test
    public void infoAndPlayDoNothingWithoutASession() throws Exception {
	// Clears the selection that earlier tests left, so that Info and Play find no session
	// selected.
	list_.deselect(list_.getSelectedIndex());
	click(browser_, "Info");
	click(browser_, "Play");

	// a server with no sessions at all
	File sql = File.createTempFile("empty", ".sql");
	FileWriter w = new FileWriter(sql);
	w.write("CREATE TABLE sessions (id INT, name VARCHAR(255), demo INT);\n");
	w.close();
	// A VoyagerSDB is driven directly as a container, initialised with a context that points at
	// the empty server.
	VoyagerSDB sdb = new VoyagerSDB();
	sdb.init(context(new VoyagerServer(0, "target/test-media", sql.getPath())));
	// Neither click may throw while the list is empty.
	click(sdb, "Info");
	click(sdb, "Play");
    }
}
