/*
 * Outcome of recordSession; carries only the inherited success flag.
 */
package Voyager.rtsp;

public class RecordSessionResult extends Result {

}
