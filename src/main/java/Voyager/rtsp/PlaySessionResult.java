/*
 * Outcome of playSession; carries only the inherited success flag.
 */
package Voyager.rtsp;

public class PlaySessionResult extends Result {

}
