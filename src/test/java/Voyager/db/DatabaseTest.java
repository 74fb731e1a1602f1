/*
 * Tests the VOY_Database operations against a server that JUnit starts once for the class. The
 * tests reach the database through the CORBA context that Harness.context builds from the server's
 * IOR. The tests share that server and its data, so a value one test writes, such as a stream key
 * value or a new session, stays there for the tests that run after it. The last test calls two
 * generated helpers directly on a local Any and makes no server call.
 */
package Voyager.db;

import static Voyager.Harness.context;
import static Voyager.Harness.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Voyager.standin.VoyagerServer;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;

/** The VOY_Database operations that no window calls, through StubForVOY_Database and the skeleton. */
public class DatabaseTest {

    /**
     * Shared by every test; connect sets it once before any test runs.
     */
    static VoyagerServer server_;
    static VOY_Database db_;

    @BeforeClass
    public static void connect() throws Exception {
	server_ = server();
	// getDB returns the reference the context resolved from the server's IOR; the first test
	// checks that it is a StubForVOY_Database.
	db_ = context(server_).getDB();
    }

    @Test
    public void readsSessionsAndStreams() {
	assertTrue(db_ instanceof StubForVOY_Database);
	assertEquals("Networking Seminar", db_.getName(2));
	assertArrayEquals(new String[]{"audio", "video"}, db_.getStreamNames(2));
	// Key-value pairs come back in a fixed order; for session 2's video stream, index 2 is
	// expected to be packet_types with value 31.
	StreamKeyVal[] kv = db_.getStreamKeyValues(2, "video");
	assertEquals(4, kv.length);
	assertEquals("packet_types", kv[2].key);
	assertEquals("31", kv[2].value);
	// Query returns each row as an array of column strings, so the numeric id comes back as text,
	// e.g. "4".
	String[][] rows = db_.Query("SELECT id, name FROM sessions WHERE demo = 1 ORDER BY id");
	assertArrayEquals(new String[][]{{"4", "Demo: Campus Tour"}, {"5", "Demo: Lecture Excerpt"}}, rows);
    }

    @Test
    public void setsStreamKeyValuesOfKnownSessionsOnly() {
	// A return of zero signals success; the new value then reads back as the first key-value pair
	// of session 3's audio stream.
	assertEquals(0, db_.setStreamKeyValue(3, "audio", "bytes", "42"));
	assertEquals("42", db_.getStreamKeyValues(3, "audio")[0].value);
	// Session 99 is not in the data, so the call must report a nonzero status.
	assertNotEquals(0, db_.setStreamKeyValue(99, "audio", "bytes", "42"));
    }

    @Test
    public void allocatesRecordSpaceAndPaths() {
	// The returned id names the new session; allocateRecordSpace then creates a directory of that
	// name under target/test-media.
	int id = db_.allocateRecordSession("New", "allocated", "localhost");
	assertEquals(0, db_.allocateRecordSpace(id));
	File session = new File("target/test-media", String.valueOf(id));
	assertTrue(session.isDirectory());
	// The expected paths are built with File, so they use the platform separator, e.g.
	// target/test-media/<id>/audio/rtp on Unix.
	assertEquals(new File(session, "index").getPath(), db_.getSessionPath(id, "index"));
	assertEquals(new File(new File(session, "audio"), "rtp").getPath(), db_.getStreamPath(id, "audio", "rtp"));
	// No session 999 exists, so no space is allocated and the status is nonzero.
	assertNotEquals(0, db_.allocateRecordSpace(999));
    }

    @Test(expected = BAD_OPERATION.class)
    public void helperRefusesAnAnyOfAnotherType() {
	// The Any holds a string sequence, so extracting a key-value sequence from it must throw
	// BAD_OPERATION because the Any's type code does not match.
	Any any = ORB.init().create_any();
	StringSeqHelper.insert(any, new String[]{"audio"});
	StreamKeyValSeqHelper.extract(any);
    }
}
