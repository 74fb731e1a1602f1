/*
 * Outcome of pauseStream; carries only the inherited success flag.
 */
package Voyager.rtsp;

public class PauseStreamResult extends Result {

}
