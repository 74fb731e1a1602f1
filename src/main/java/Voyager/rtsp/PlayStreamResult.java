/*
 * Outcome of playStream; carries only the inherited success flag.
 */
package Voyager.rtsp;

public class PlayStreamResult extends Result {

}
