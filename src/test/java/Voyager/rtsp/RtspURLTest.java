/*
 * Checks that RtspURL splits an rtsp URL into host, port and file, uses port 572 when the URL
 * gives none, and refuses any other scheme with MalformedURLException.
 */
package Voyager.rtsp;

import static org.junit.Assert.assertEquals;

import java.net.MalformedURLException;

import org.junit.Test;

public class RtspURLTest {

    @Test
    public void readsHostPortAndFile() throws Exception {
	RtspURL url = new RtspURL("rtsp://media.example:5540/12");
	assertEquals("media.example", url.getHost());
	assertEquals(5540, url.getPort());
	// getFile returns the path without its leading slash, so /12 reads as 12.
	assertEquals("12", url.getFile());
    }

    @Test
    public void defaultsToPort572() throws Exception {
	RtspURL url = new RtspURL("rtsp://media.example/12");
	assertEquals("media.example", url.getHost());
	assertEquals(572, url.getPort());
	assertEquals("12", url.getFile());
    }

    @Test(expected = MalformedURLException.class)
    public void refusesOtherSchemes() throws Exception {
	new RtspURL("http://media.example:5540/12");
    }
}
