/*
 * Outcome of teardownStream; carries only the inherited success flag.
 */
package Voyager.rtsp;

public class TeardownStreamResult extends Result {

}
