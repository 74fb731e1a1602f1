/*
 * Outcome of describeSession; holds the parsed Session when it succeeds.
 */
package Voyager.rtsp;

public class DescribeSessionResult extends Result {

  Session session_;

  public void setSession(Session session) {
    session_ = session; }
  public Session session() {
    return session_; }

}
