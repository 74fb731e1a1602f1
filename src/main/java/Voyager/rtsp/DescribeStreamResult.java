/*
 * Outcome of describeStream; holds the parsed Stream when it succeeds.
 */
package Voyager.rtsp;

public class DescribeStreamResult extends Result {
  Stream stream_;

  public void setStream(Stream stream) {
    stream_ = stream; }
  public Stream stream() {
    return stream_; }

}
