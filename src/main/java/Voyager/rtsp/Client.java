/*
 * Operations an RTSP-style client offers: connecting, describing sessions and streams, setting up
 * and tearing down streams, and playing, recording or pausing. Each returns a Result subclass
 * whose success() reports the outcome, and TCPClient implements it over one TCP connection.
 */
package Voyager.rtsp;

public interface Client {
  public ConnectResult connect(String url);
  public ConnectResult connect(String host, int port);
  public DescribeSessionResult describeSession(String id);
  public DescribeStreamResult describeStream(String sessionId, String streamId);
  public SetupStreamResult setupStream(String sessionId, String streamId, String transport, int appId);
  public TeardownStreamResult teardownStream(String sessionId, String streamId, int appId);
  public RecordSessionResult recordSession(String id, int appId);
  public PlaySessionResult playSession(String id, int appId);
  public PlayStreamResult playStream(String sessionId, String streamId);
  public PauseStreamResult pauseStream(String sessionId, String streamId);
}
