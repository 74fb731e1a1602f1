package Voyager.util;

import static Voyager.Harness.click;
import static Voyager.Harness.find;
import static Voyager.Harness.window;

import Voyager.db.clients.SDBApp;

import java.awt.Container;
import java.awt.TextField;
import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Child program of ShutdownTest, since Quit ends the JVM: SDBApp against the IOR it is given, the
 * first session played (or, with a second argument "record", a session recorded on the FLBONE),
 * then the browser's Quit once a line comes in.
 */
public class QuitWhilePlaying {

    public static void main(String[] argv) throws Exception {
	SDBApp.main(new String[]{"-i", argv[0], "-s", "localhost", "-k", "0"});
	Container browser = window("Voyager Multimedia Server");
	if (argv.length > 1 && argv[1].equals("record")) {
	    click(browser, "Record");
	    Container recorder = window("Recorder");
	    ((TextField)find(recorder, TextField.class, null)).setText("Quit Test");
	    click(recorder, "Next >");
	    click(recorder, "Create Session");
	    click(recorder, "Record");
	} else {
	    click(browser, "Play");
	    click(window("Voyager Playback"), "Play");
	}
	System.out.println("playing");
	new BufferedReader(new InputStreamReader(System.in)).readLine();
	click(browser, "Quit");
    }
}
