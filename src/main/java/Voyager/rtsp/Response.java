/*
 * Holds one parsed reply: the status fields from its first line, plus the headers and body that
 * the handler sets after reading them.
 */
package Voyager.rtsp;

import java.util.Hashtable;

public class Response {

  Hashtable headers_;

  String version_;
  int code_;
  int sequence_;
  String reason_;
  byte[] body_;

  Response(String version, int code, int sequence, String reason) {
    version_ = version;
    code_ = code;
    sequence_ = sequence;
    reason_ = reason;

    body_ = null;
  }

  public void setBody(byte[] b) {
    body_ = b;
  }

  public void setHeaders(Hashtable headers) {
    headers_ = headers;
  }

  public String version() { return version_; }
  public int code() { return code_; }
  public int sequence() { return sequence_; }
  public String reason() { return reason_; }
  public byte[] body() { return body_; }
  /**
   * Null until setHeaders runs; the code-0 replies built when a connection closes never get
   * headers.
   */
  public Hashtable headers() { return headers_; }

  public Integer sequenceObj() {
    return new Integer(sequence_);
  }

}
