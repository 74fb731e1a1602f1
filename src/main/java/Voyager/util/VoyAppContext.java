/*
 * The standalone-application form of the context starts the external vic video tool and either the
 * vat or rat audio tool as child processes aimed at host/port destinations. It tracks whether they
 * are still running and destroys them on request or at shutdown. Running state is refreshed by
 * polling Process.exitValue, which throws while a process is alive. shutdown closes registered
 * Closables, forces media teardown, then exits the JVM.
 */
package Voyager.util;

import java.io.IOException;
import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * Provides client-specific support for the Voyager context.
 **/

public class VoyAppContext extends VoyContext  {
    Process vidProc_,audProc_;
    boolean launchRat_,keepMedia_,vLaunched_,aLaunched_;
   
   
    public VoyAppContext(){
	// init reports through showStatus, which here only prints, so no fields need setting first.
	super.init();
        launchRat_=false; //Don't launch rat
	// While keepMedia_ is true, killMediaClients leaves the processes running.
	keepMedia_=true;
	vLaunched_=false;
	aLaunched_=false;
	
    }
   
    /**
     * True only while both processes are still running; also refreshes cLaunched_.
     */
    public boolean getCLaunched(){

      // The && short-circuits, so when audio is not running the video flag is not refreshed on
      // this call.
      if(getALaunched() && getVLaunched())
         cLaunched_=true;
      else
         cLaunched_=false;

      return cLaunched_;
    }
   
    
   
    private boolean getVLaunched(){
      if(vidProc_ == null)
        vLaunched_=false;
 
      if(vLaunched_){
      try{
	  // exitValue returns only once the process has ended; while it runs it throws
	  // IllegalThreadStateException, which marks it as still launched.
	  vidProc_.exitValue();
	  vLaunched_=false;
	}
      catch(IllegalThreadStateException ex){
	  vLaunched_=true;
      }
      
      }
      
      return vLaunched_;
      
    }
    
    private boolean getALaunched(){

      if(audProc_==null)
        aLaunched_=false;

      if(aLaunched_){
      
      try{
	  audProc_.exitValue();
	  aLaunched_=false;
      }
      catch(IllegalThreadStateException ex){
	  aLaunched_=true;
      }
       
      }

      return aLaunched_;
      
    }
    
    public void setRatFlag(boolean flag){
	this.launchRat_=flag;
    }

    public void setKeepMediaFlag(boolean flag){
	this.keepMedia_=flag;
    }
    
    public void showStatus(String str){
	System.out.println(str);
    }
    
    public void launchMediaClients(String destination){
	
	String videoDest;
	String audioDest;
	
	// For example, destination "host" and video port 40000 give "host/40000".
	videoDest=new StringBuffer(destination).append("/").append(getVideoPort()).toString(); 
	
	audioDest=new StringBuffer(destination).append("/").append(getAudioPort()).toString();
	
	launchEm(videoDest,audioDest);    
    }
    
    
    public void launchMediaClients(String audioHost,String videoHost,String audioPort,String videoPort){
	
	String videoDest;
	String audioDest;
	
	videoDest=new StringBuffer(videoHost).append("/").append(videoPort).toString();
	
	audioDest=new StringBuffer(audioHost).append("/").append(audioPort).toString();

	launchEm(videoDest,audioDest);

	
    }
    
    private void launchEm(String videoDest,String audioDest){

	String[] videoCmd=new String[]{"vic",videoDest};
	String[] audioCmd;
	// rat takes the destination directly, while vat receives it after the -r flag.
	if(launchRat_)
	    audioCmd=new String[]{"rat",audioDest};
	else
	    audioCmd=new String[]{"vat","-r",audioDest};

	try{
	    Runtime rt = Runtime.getRuntime();
	    // A still-running process is not started again, so repeated launches do not spawn
	    // duplicates.
	    if(!getVLaunched()) 
	      vidProc_ = rt.exec(videoCmd);
	    vLaunched_=true;
	    
	    if(!getALaunched())
	      audProc_ = rt.exec(audioCmd);
	    aLaunched_=true;
	    cLaunched_=true;
	}
	catch (IOException ex) {
	    // If exec fails, for example because the tool cannot be found, the error is only printed;
	    // when the video launch throws, audio is not attempted.
	    System.err.println(ex);
	}
	finally{
	    // Runs whether or not the launch succeeded, so the logged commands show what was
	    // attempted.
	    System.out.println(new StringBuffer("VoyAppContext::launchMediaClients: video ").append(joinCommand(videoCmd)).toString());
	    System.out.println(new StringBuffer("VoyAppContext::launchMediaClients:audio ").append(joinCommand(audioCmd)).toString());
	}


    }
    
    
    /**
     * For example, {"vat","-r","h/4"} becomes "vat -r h/4".
     */
    private static String joinCommand(String[] cmd){
	StringBuffer sb=new StringBuffer();
	for(int i=0;i<cmd.length;i++){
	    if(i>0)
		sb.append(" ");
	    sb.append(cmd[i]);
	}
	return sb.toString();
    }
    
    public void killMediaClients(){
	
	if(!keepMedia_){
	    if (vidProc_ != null)  {
		
		System.out.println(new StringBuffer("Destroying vidProc ").append(vidProc_).toString());
		vidProc_.destroy();
		vidProc_=null;
	    }
	
	    if (audProc_ != null) {
		
		System.out.println(new StringBuffer("Destroying audProc ").append(audProc_).toString());
		audProc_.destroy();
		audProc_=null;
	    }
	
	    cLaunched_=false;
	    vLaunched_=false;
	    aLaunched_=false;
	    
	}
    }

    /**
     * Initialises an ORB with no arguments and empty properties, stored in orb_ for getDB.
     */
    public ORB initCorba(){
	orb_=ORB.init(new String[0],new Properties());

	return orb_;
    }
    public void shutdown(){
	shutdownClosables();
//clean up any media clients launched by this context
	keepMedia_=false;
	if(vidProc_!=null || audProc_!=null)
	    killMediaClients();
	// exit(0) ends the JVM, so this method never returns to its caller.
	Runtime.getRuntime().exit(0);
    }
    
}
