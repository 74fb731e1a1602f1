/*
 * Outcome of a connect call; carries only the inherited success flag.
 */
package Voyager.rtsp;

public class ConnectResult extends Result {
}
