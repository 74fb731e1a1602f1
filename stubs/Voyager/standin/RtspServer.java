package Voyager.standin;

import Voyager.db.StreamKeyVal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stand-in for the Voyager media server's RTSP side, in the dialect of Voyager.rtsp: answers
 * DESCRIBE, SETUP, PLAY, RECORD and TEARDOWN from the stand-in database and keeps which streams
 * each RTSP session has set up. It sends and receives no media.
 */
public class RtspServer implements Runnable {

    private ServerSocket socket_;
    private DatabaseServant db_;
    // RTSP session number (as a string) -> Vector of the "id/stream" URIs set up in it
    private Hashtable sessions_ = new Hashtable();
    // RTSP session number -> "PLAY" or "RECORD", once that request was answered 200
    private Hashtable started_ = new Hashtable();
    private int nextSession_ = 1;

    public RtspServer(ServerSocket socket, DatabaseServant db) {
	socket_ = socket;
	db_ = db;
    }

    public void run() {
	try {
	    while (true) {
		final Socket s = socket_.accept();
		Thread t = new Thread(new Runnable() {
			public void run() { serve(s); }
		    });
		t.setDaemon(true);
		t.start();
	    }
	} catch (IOException e) {
	    System.out.println(new StringBuffer("RtspServer: ").append(e).toString());
	}
    }

    /** Streams set up and not yet torn down, over all RTSP sessions. */
    public synchronized int activeStreams() {
	int n = 0;
	for (Enumeration e = sessions_.elements(); e.hasMoreElements(); )
	    n += ((Vector)e.nextElement()).size();
	return n;
    }

    /** "PLAY" or "RECORD" while that RTSP session plays or records, else null. */
    public synchronized String started(String session) {
	return (String)started_.get(session);
    }

    /**
     * Reads requests ("METHOD uri RTSP/0 seq", header lines, a blank line) and writes each answer
     * as "RTSP/0 code seq reason", header lines, a blank line and Content-Length bytes of body.
     */
    void serve(Socket s) {
	try {
	    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
	    OutputStream out = s.getOutputStream();
	    String line;
	    while ((line = in.readLine()) != null) {
		StringTokenizer st = new StringTokenizer(line);
		if (st.countTokens() != 4)
		    continue;
		String method = st.nextToken();
		String uri = st.nextToken();
		st.nextToken();
		String seq = st.nextToken();
		Hashtable headers = new Hashtable();
		String h;
		while ((h = in.readLine()) != null && h.length() > 0) {
		    int colon = h.indexOf(':');
		    if (colon > 0)
			headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
		}
		StringBuffer head = new StringBuffer();
		StringBuffer body = new StringBuffer();
		int code = answer(method, uri, headers, head, body);
		System.out.println(new StringBuffer("RtspServer: ").append(line).append(" ")
				   .append(headers).append(" -> ").append(code).toString());
		byte[] bodyBytes = body.toString().getBytes("ISO-8859-1");
		String reply = new StringBuffer("RTSP/0 ").append(code).append(" ").append(seq)
		    .append(" ").append(reason(code)).append("\n").append(head)
		    .append("Content-Length: ").append(bodyBytes.length).append("\n\n").toString();
		out.write(reply.getBytes("ISO-8859-1"));
		out.write(bodyBytes);
		out.flush();
	    }
	    s.close();
	} catch (IOException e) {
	    System.out.println(new StringBuffer("RtspServer: ").append(e).toString());
	}
    }

    static String reason(int code) {
	switch (code) {
	case 200: return "OK";
	case 404: return "Not_Found";
	case 454: return "Session_Not_Found";
	default: return "Bad_Request";
	}
    }

    /** The value of one "name=value" part of a Transport header, or null. */
    static String transportParam(String transport, String name) {
	StringTokenizer st = new StringTokenizer(transport, ";");
	while (st.hasMoreTokens()) {
	    String part = st.nextToken();
	    if (part.startsWith(name + "="))
		return part.substring(name.length() + 1);
	}
	return null;
    }

    synchronized int answer(String method, String uri, Hashtable headers,
			    StringBuffer head, StringBuffer body) {
	int slash = uri.indexOf('/');
	String stream = (slash < 0) ? null : uri.substring(slash + 1);
	int id;
	try {
	    id = Integer.parseInt((slash < 0) ? uri : uri.substring(0, slash));
	} catch (NumberFormatException e) {
	    return 404;
	}
	if (!db_.hasSession(id))
	    return 404;
	String[] names = db_.getStreamNames(id);
	boolean knownStream = false;
	for (int i = 0; i < names.length; i++)
	    if (names[i].equals(stream))
		knownStream = true;

	String session = (String)headers.get("Session");
	Vector setUp = null;
	if (session != null) {
	    setUp = (Vector)sessions_.get(session);
	    if (setUp == null)
		return 454;
	}

	if (method.equals("DESCRIBE")) {
	    if (stream == null) {
		head.append("Content-Type: x-bob/session-description\n");
		body.append(names.length).append("\n");
		for (int i = 0; i < names.length; i++)
		    body.append(names[i]).append("\n");
		body.append(db_.getName(id)).append("\n").append(db_.getDescription(id)).append("\n");
		return 200;
	    }
	    if (!knownStream)
		return 404;
	    StreamKeyVal[] kv = db_.getStreamKeyValues(id, stream);
	    // a stream recorded here has no media, so nothing to describe
	    boolean hasMedia = false;
	    for (int i = 0; i < kv.length; i++)
		hasMedia = hasMedia || kv[i].key.equals("packet_types");
	    if (!hasMedia)
		return 404;
	    head.append("Content-Type: x-bob/stream-description\n");
	    for (int i = 0; i < kv.length; i++)
		body.append(kv[i].key).append(" ").append(kv[i].value).append("\n");
	    return 200;
	}
	if (method.equals("SETUP")) {
	    String transport = (String)headers.get("Transport");
	    if (stream == null || transport == null)
		return (stream == null) ? 404 : 400;
	    if (transport.indexOf("mode=\"RECORD\"") >= 0) {
		// a recording adds the stream, with where its media is sent
		String[] keys = {"destination", "port"};
		for (int i = 0; i < keys.length; i++) {
		    String value = transportParam(transport, keys[i]);
		    if (value != null)
			db_.setStreamKeyValue(id, stream, keys[i], value);
		}
	    } else if (!knownStream) {
		return 404;
	    }
	    if (setUp == null) {
		session = String.valueOf(nextSession_++);
		setUp = new Vector();
		sessions_.put(session, setUp);
	    }
	    if (!setUp.contains(uri))
		setUp.addElement(uri);
	    head.append("Session: ").append(session).append("\n");
	    return 200;
	}
	if (method.equals("TEARDOWN")) {
	    if (!knownStream)
		return 404;
	    if (setUp == null || !setUp.removeElement(uri))
		return 454;
	    if (setUp.isEmpty())
		started_.remove(session);
	    return 200;
	}
	if (method.equals("PLAY") || method.equals("RECORD")) {
	    if (stream != null)
		return 404;
	    if (setUp != null)
		for (int i = 0; i < setUp.size(); i++)
		    if (((String)setUp.elementAt(i)).startsWith(id + "/")) {
			started_.put(session, method);
			return 200;
		    }
	    return 454;
	}
	return 400;
    }
}
