/*
 * Checked exception for a failed RTSP operation, with an optional message.
 */
package Voyager.rtsp;

public class RTSPFailedException extends Exception{
        public RTSPFailedException(){
                super();
        }
        public RTSPFailedException(String s){
                super(s);
        }
}
