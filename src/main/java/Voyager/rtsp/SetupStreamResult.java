/*
 * Outcome of setupStream: the numeric session id taken from the reply's Session header, plus host
 * and port fields.
 */
package Voyager.rtsp;

public class SetupStreamResult extends Result {
  int rtspSessionId_;
  String host_;
  int port_;

  public void setHost(String s) { host_ = s; }
  public void setPort(int i) { port_ = i; }

  public String host() { return host_; }
  public int port() { return port_; }

  public void setRtspSessionId(int id) { rtspSessionId_ = id; }
  public int  rtspSessionId(){ return rtspSessionId_; }
}
