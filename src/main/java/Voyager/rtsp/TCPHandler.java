/*
 * Owns one socket to the server and runs a reader loop on its own thread, while callers use
 * sendRequest from their own threads. sendRequest registers a Request by its sequence number,
 * writes it and blocks. run() reads each reply's start line, headers and body, finds the Request
 * by the reply's sequence and hands the reply over. When input ends or turns invalid, run() closes
 * the socket and fails every request still waiting with code 0.
 */
package Voyager.rtsp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class TCPHandler implements Runnable {

  String host_;
  int port_;

  Socket socket_;
  DataInputStream inputStream_;
  PrintStream outputStream_;

  /**
   * Maps boxed sequence numbers to requests still waiting for a reply; equal Integer values find
   * the same entry.
   */
  Hashtable requestTable_;
  /**
   * Set under this object's lock once the reader loop has ended; sendRequest checks it under the
   * same lock.
   */
  boolean closed_;

  public TCPHandler(String host, int port) throws UnknownHostException, IOException {
    host_ = host;
    port_ = port;

    socket_ = new Socket(host_, port_);
    inputStream_ = new DataInputStream(socket_.getInputStream());
    outputStream_ = new PrintStream(socket_.getOutputStream());
    requestTable_ = new Hashtable();

  }

  public void run() {

    String input;
    boolean done;

    System.out.println("TCPHandler " + host_ + "/" + port_ + ": run()");

    done = false;

    try {
      while (!done) {
	input = inputStream_.readLine();
	if (input == null) {
	  done = true;
	} else {
	    done = handleInput(input);
	}
      }
    } catch (IOException e) {
      System.out.println("IO Exception " + e);
    }

    // no more responses come: close the connection and fail what waits for one
    try {
      socket_.close();
    } catch (IOException e) {
    }
    // The lock pairs with the one in sendRequest: a request is either sent before closed_ is set,
    // and so failed here, or it sees closed_ and is failed there.
    synchronized (this) {
      closed_ = true;
      failWaiting();
    }
  }

  // answers each waiting request with a failed response, code 0
  void failWaiting() {
    for (Enumeration e = requestTable_.elements(); e.hasMoreElements(); ) {
      Request request = (Request)e.nextElement();
      request.setResponse(new Response(request.version(), 0, request.sequence(), "Closed"));
    }
    requestTable_.clear();
  }

  // takes a TCP send & acts on it
  // true <=> done
  // false <=> not done

  boolean handleInput(String input) {
    String i1 = null;
    String i2 = null;
    String i3 = null;
    String i4 = null;

    // The start line needs at least four whitespace-separated words, and fewer ends the
    // connection. For RTSP/0 200 101 OK the version is RTSP/0, the code 200, the sequence 101 and
    // the reason OK; only the fourth word becomes the reason.
    StringTokenizer stok = new StringTokenizer(input);
    if (stok.hasMoreTokens()) i1 = stok.nextToken();
    if (stok.hasMoreTokens()) i2 = stok.nextToken();
    if (stok.hasMoreTokens()) i3 = stok.nextToken();
    if (stok.hasMoreTokens()) i4 = stok.nextToken();
    if (i4 == null) {
      System.out.println("Invalid input " + input);
      return true;
    }

    // A first word without a slash is taken as a request from the server; handleRequest ignores it
    // and reading goes on.
    if (i1.indexOf("/") == -1) {
      // request

      return handleRequest(i1, i2, i3, Integer.parseInt(i4));

    } else {
      // response

      try {

	// A code or sequence that is not a number lands in the catch and ends the connection.
	return handleResponse(i1, Integer.parseInt(i2), Integer.parseInt(i3), i4);

      } catch (Exception e) {
	System.out.println(String.valueOf(e) + "> <" + i1 + "> <" + i2 + "> <" + i3 + "> <" + i4);
	return true;
      }

    }
      
  }

  boolean handleRequest(String method, String uri, String version, int sequence) {
    return false;
  }

  boolean handleResponse(String version, int code, int sequence, String reason) {

    Hashtable headers;
    byte[] bodyBytes;
    String contentLength;

// parse headers

    headers = readHeaders();
    // an invalid header line ends the connection, as invalid input does
    if (headers == null) {
      return true;
    }

    bodyBytes = null;

    // Without Content-Length the reply has a null body; with it, exactly that many bytes are read
    // after the blank line.
    contentLength = (String)headers.get("Content-Length");
    if (contentLength != null) {
      bodyBytes = new byte[Integer.parseInt(contentLength)];
      try {
	inputStream_.readFully(bodyBytes);
      } catch (Exception e) {
	// the connection dropped inside the body: done, and run() fails the request
	return true;
      }
    }

    Response response = new Response(version, code, sequence, reason);
    response.setBody(bodyBytes);
    response.setHeaders(headers);

// signal waiting thread with response

    ((Request)requestTable_.get(response.sequenceObj())).setResponse(response);

// remove entry from hashtable

    requestTable_.remove(response.sequenceObj());

return false;

  }

  Hashtable readHeaders() {
    String inputLine;
    Hashtable headers;

    headers = new Hashtable();
    inputLine = null;

    do {

      inputLine = null;
      try {
	inputLine = inputStream_.readLine();
      } catch (Exception e) {
      }

      // EOF or a blank line ends the headers, and the headers read so far are returned.
      if (inputLine == null) {
	System.out.println("Got EOF");
        return headers;
      }
      
      if (inputLine.equals("")) {
	return headers;
      }

      // the value is all after the first colon, spaces and colons included
      int colon = inputLine.indexOf(':');
      String key = null;
      String val = null;
      // colon > 0 rejects lines with no colon and lines that start with one; a repeated header
      // keeps its last value, and later lookups match keys case-sensitively.
      if (colon > 0) {
	key = inputLine.substring(0, colon).trim();
	val = inputLine.substring(colon + 1).trim();
      }
      if (val == null) {
	System.out.println("Invalid header line " + inputLine);
	return null;
      }

      headers.put(key, val);
    } while (true);
      
  }

  Response sendRequest(Request request) {
    // register before sending so a fast reply finds its request
    requestTable_.put(request.sequenceObj(), request);

    synchronized (this) {
      // After close the reader thread no longer answers, so this request and any others registered
      // meanwhile get code-0 replies here.
      if (closed_)
	failWaiting();
      else
	request.send(outputStream_);
    }

    System.out.println("Sent request, waiting for response");
    Response response = request.waitForResponse();

    System.out.println("Got response " + response.code() + " " + response.sequence());

    return response;
  }

}
