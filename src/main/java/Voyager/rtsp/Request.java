/*
 * Builds one outgoing request, writes it to a stream, and lets the sending thread block until the
 * reader thread hands it a Response. Each request takes a sequence number, and the handler uses
 * that number to match the reply to its request.
 */
package Voyager.rtsp;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

class Request {

  /**
   * Shared counter: each new Request takes the current value and advances it, so numbers start at
   * 100 and rise by one.
   */
  static int nextSequence_ = 100;
  final String version_ = "RTSP/0";


  Response response_;		    // cached response

  String method_;
  String uri_;
  int sequence_;

  Hashtable headers_;

  byte[] body_;

  Request(String method, String uri) {
    method_ = method;
    uri_ = uri;
    sequence_ = nextSequence_++;
    response_ = null;
    headers_ = new Hashtable();

    body_ = null;
  }

  String method() { return method_; }
  String uri() { return uri_; }
  String version() { return version_; }
  int sequence() { return sequence_; }

  public Integer sequenceObj() {
    return new Integer(sequence_);
  }

  void setHeader(String name, String value) {
    headers_.put(name, value);
  }

  void setBody(byte[] body) {
    body_ = body;
  }

  public void send(PrintStream os) {
    os.println(method() + " " + uri() + " " + version() + " " + sequence());
    for (Enumeration e = headers_.keys(); e.hasMoreElements(); ) {
      String key = (String)e.nextElement();
      String val = (String)headers_.get(key);

      os.println(key + ": " + val);
    }

    // Content-Length comes from the body itself, so a body set with setBody needs no header of its
    // own.
    if (body_ != null)
      os.println("Content-Length: " + body_.length);

    // blank line ends headers
    os.println("");
    if (body_ != null)
      os.write(body_, 0, body_.length);
  }

  /**
   * Blocks until setResponse runs; an interrupt is ignored and the wait resumes.
   */
  public synchronized Response waitForResponse() {

    while (response_ == null) {
      try {
	wait();
      } catch (InterruptedException e) {
      }
    }

    return response_;
  }

  synchronized void setResponse(Response response) {
    response_ = response;
    notifyAll();
  }

};
