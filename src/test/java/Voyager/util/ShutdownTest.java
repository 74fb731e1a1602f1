/*
 * Checks that Quit in SDBApp's browser tears down the streams of a playback or a recording that is
 * running. This needs a second JVM because Quit ends its process. The child prints "playing" once
 * it has started, then waits for a line on standard input before it presses Quit.
 */
package Voyager.util;

import static Voyager.Harness.server;
import static org.junit.Assert.assertEquals;

import Voyager.standin.VoyagerServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;

public class ShutdownTest {

    /** Runs QuitWhilePlaying with the mode given; its two streams are torn down by the Quit. */
    static void quitInTheBrowser(String mode) throws Exception {
	VoyagerServer server = server();
	// The child runs with the same java binary and class path as this JVM.
	String java = new File(new File(System.getProperty("java.home"), "bin"), "java").getPath();
	Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
					   QuitWhilePlaying.class.getName(), server.ior_, mode)
	    .redirectErrorStream(true).start();
	BufferedReader out = new BufferedReader(new InputStreamReader(child.getInputStream()));
	String line;
	// Echoes the child's output until it reports playing, so its two streams can be counted while
	// they are live.
	while ((line = out.readLine()) != null && !line.equals("playing"))
	    System.out.println(line);
	assertEquals(2, server.rtsp_.activeStreams());

	// The newline releases the child's readLine, after which it presses Quit.
	child.getOutputStream().write('\n');
	child.getOutputStream().flush();
	while ((line = out.readLine()) != null)
	    System.out.println(line);
	// The child must exit with status 0 and leave no active streams on the server.
	assertEquals(0, child.waitFor());
	assertEquals(0, server.rtsp_.activeStreams());
    }

    @Test(timeout = 60000)
    public void quitInTheBrowserEndsAPlaybackThatPlays() throws Exception {
	quitInTheBrowser("play");
    }

    @Test(timeout = 60000)
    public void quitInTheBrowserEndsARecording() throws Exception {
	quitInTheBrowser("record");
    }
}
