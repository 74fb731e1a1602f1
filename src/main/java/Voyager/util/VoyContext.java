/*
 * The shared base for client contexts chooses random even audio and video ports and a local
 * destination host in init. It keeps a list of Closables to shut down, and turns a CORBA IOR
 * string, read from a URL or set directly, into a VOY_Database reference through the subclass's
 * ORB. Subclasses supply status output, media launching and ORB creation. getDB needs both
 * initCorba and an IOR first.
 */
package Voyager.util;

import Voyager.db.VOY_Database;
import Voyager.db.VOY_DatabaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/**
 * Defines client-side Voyager context
 **/
public abstract class VoyContext { // should be extended

    /**
     * Cached launch state that subclasses refresh or reset.
     */
    protected boolean cLaunched_=false;
    /**
     * Static, so destinations and ports are shared by every context in the JVM.
     */
    private static String audioDest_="";
    private static String videoDest_="";
    private static int audioPort_;
    private static int videoPort_;
    public String serverHost_;
    

    private VOY_Database db_;

    /**
     * Holds registered Closables in registration order; a duplicate registration is shut down
     * twice.
     */
    private Vector closables_=new Vector();
    
    protected String ior_;
    protected org.omg.CORBA.ORB orb_;
    
    
    public int getAudioPort(){
	    return audioPort_;
    }
    
    public int getVideoPort(){
	    return videoPort_;
    }
    
    public String getAudioDest(){
	    return audioDest_;
    }
    
    public String getVideoDest(){
	    return videoDest_;
    }
    
    public String getIOR(){
	return ior_;
    }

    
    public abstract boolean getCLaunched();
    

   public abstract void showStatus(String str);
   
    
   
    public abstract void launchMediaClients(String audioDest);
    
    public abstract void launchMediaClients(String audioHost,String videoHost,String audioPort,String videoPort);
    
    public abstract void killMediaClients();
    
    public abstract void setKeepMediaFlag(boolean flag);
    
    public abstract void setRatFlag(boolean flag);
    
    public void registerClosable(Closable c){
	closables_.addElement(c);
    }
    
    public void removeClosable(Closable c){
	closables_.removeElement(c);
    }

    /**
     * Shuts down everything still registered, from a copy, since a Closable may remove itself
     * while it shuts down.
     */
    protected void shutdownClosables(){
	Vector open=(Vector)closables_.clone();
	for(int i=0;i<open.size();i++)
	    ((Closable)open.elementAt(i)).shutdown();
    }

    public abstract org.omg.CORBA.ORB initCorba();

    public abstract void shutdown();

    public void serverHost(String host){
	// The copy throws NullPointerException for a null host.
	serverHost_=new String(host);
    }

    public String serverHost(){
	return serverHost_;
    }
    
    public void init(){
      Date date = Calendar.getInstance().getTime();
      Random random=new Random(date.getTime());
      // Ports are static and the loop runs only while non-positive, so a later init keeps the
      // ports chosen first.
      while(audioPort_ < 1){
          // The remainder of (nextInt + 1024) by 32767 lies between -32766 and 32766, and doubling
          // gives an even value; a nextInt of 5000 gives 6024 and then port 12048, while negative
          // or zero results are retried.
          audioPort_=((random.nextInt()+1024)%Short.MAX_VALUE)*2;
      }
      // Also retries when the video port equals the audio port, so the two always differ.
      while(videoPort_ < 1 || videoPort_ ==audioPort_){
         videoPort_=((random.nextInt()+1024)%Short.MAX_VALUE)*2;
      }
      

      // Reset first, so a failed host lookup leaves both destinations empty rather than stale.
      audioDest_="";
      videoDest_="";
      try{
	audioDest_=InetAddress.getLocalHost().getHostName();	
	videoDest_=audioDest_;
      } catch(UnknownHostException ue){
	showStatus(new StringBuffer("Unknown Host").append(ue).toString());
      }
      
      showStatus(new StringBuffer("Dest A: ").append(audioDest_).toString());
      showStatus(new StringBuffer("Dest V: ").append(videoDest_).toString());
      showStatus(new StringBuffer("Port A: ").append(Integer.toString(audioPort_)).toString());
      showStatus(new StringBuffer("Port V: ").append(Integer.toString(videoPort_)).toString());    
    }
    
   public void retrieveIOR(URL dburl)
           throws SystemException {
        
        showStatus("Reading in IOR");
        
        try {
            BufferedReader is = new BufferedReader(new InputStreamReader(dburl.openStream()));
            
            // Only the first line is used as the IOR; an empty stream yields null.
            String ior = is.readLine();
            is.close();
            
            setIOR(ior);
        } catch (MalformedURLException mue) {
            System.out.println("Bad URL format in DBURL parameter: " + dburl);
        } catch (IOException ioe) {
            System.out.println("Error reading from URL.");
        }
    }
    

    public void setIOR(String ior){
        
        showStatus("Setting IOR to: " + ior);
        ior_ = ior;
    }    
    
    /**
     * Narrows the IOR once and caches the reference; later calls return it even if ior_ changes.
     */
    public VOY_Database  getDB() {

        showStatus("Getting DB");
        
        if (db_ == null) {
            if (orb_ == null) {
                showStatus("orb null");
                // Returns null without caching, so a call after initCorba and setIOR can still
                // succeed.
                return null;
            }
            if (ior_ == null) {
                showStatus("ior null");
                return null;
            }
            
            showStatus("Converting ior to object");
            
            org.omg.CORBA.Object temp = orb_.string_to_object(ior_);

            showStatus("Narrowing object");
            
            // The helper's narrow checks that the object supports the VOY_Database interface
            // before returning the typed reference.
            db_ = VOY_DatabaseHelper.narrow(temp);
            
            showStatus("Returning narrowed db " +  db_);
            
            return db_;
        } else {
            showStatus("Had db already, returning it");
            return db_;
        }
    }
}
