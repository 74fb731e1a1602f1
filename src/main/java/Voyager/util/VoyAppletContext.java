/*
 * The applet form of the context sends status text to the applet's status bar and initialises the
 * ORB from the applet. Launching media becomes a browser navigation to a server script, with host
 * and port query parameters. Setting flags and killing media are no-ops, and the context never
 * reports clients as launched.
 */
package Voyager.util;

import Voyager.db.clients.SDBApplet;

import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * Provides applet-specific support for the Voyager context.
 **/

public class VoyAppletContext extends VoyContext {
    
   private SDBApplet applet_;
    
    public VoyAppletContext(SDBApplet appl){
	// init calls showStatus, which needs applet_
	applet_=appl;
	super.init();
    }
    
    public void setRatFlag(boolean flag){}

    public void setKeepMediaFlag(boolean flag){}

    public void killMediaClients(){}
    

    public AppletContext getContext(){
	return applet_.getAppletContext();
    }
    
  public void showStatus(String status){
      applet_.showStatus(status);
  }
    
  public boolean getCLaunched(){
      // No local processes are started here, so there is never anything running to report.
      return false;
  }
  
  public void launchMediaClients(String destination){
      // The same host serves audio and video, with this context's randomly chosen ports as
      // strings.
      launchMediaClients(destination,destination,Integer.toString(getAudioPort()),Integer.toString(getVideoPort()));
  }

  public void launchMediaClients(String audioHost,String videoHost,String audioPort,String videoPort){

      URL surl=null;
      String sc="http://media.example/app/x/sc.pl?command=play";
      String audioDest,videoDest;
      

      // For example, host "h" and port "4000" give "&audiohost=h&audioport=4000".
      audioDest=new StringBuffer("&audiohost=").append(audioHost).append("&audioport=").append(audioPort).toString();

      videoDest=new StringBuffer("&videohost=").append(videoHost).append("&videoport=").append(videoPort).toString();

      try{
	  surl=new URL(new StringBuffer(sc).append(audioDest).append(videoDest).toString());
	  // The named target window "_VOYClient" lets the browser reuse one window across launches.
	  applet_.getAppletContext().showDocument(surl,"_VOYClient");
      }catch(MalformedURLException fe){
	      System.err.println(fe);
      }finally{
	      // Prints null when the URL could not be built.
	      System.out.println(surl);
      }
  }
 
  public ORB initCorba(){
    orb_=ORB.init(applet_,new Properties());

    return orb_;
  }

  public void shutdown(){
    shutdownClosables();
    Runtime.getRuntime().exit(0);
  }
}
