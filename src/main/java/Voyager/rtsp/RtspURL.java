package Voyager.rtsp;

import java.io.PrintWriter;
import java.net.MalformedURLException;

public class RtspURL {
    protected String Host;
    protected String File;
    protected int port;
    
    public RtspURL() {this.port=-1;}
    
    public RtspURL(String url) throws MalformedURLException {
	Host = null;
	File = null;
	port = -1;
	String fullUrl=url;
	boolean isrtsp=false;
	if (url.startsWith("rtsp://"))
	    isrtsp=true;
	if (isrtsp)
	    {
		url=url.substring(7);
		String sTmp=null,portS=null;
		try
		    {
			// A colon counts as a port separator only before the first slash: for h:9000/a/b the
			// host is h, the port text is 9000 and the file is a/b.
			if (url.indexOf(":") != -1 && url.indexOf(":") < url.indexOf("/")){
			    portS="";
			    int indexS=-1;
			    int indexE=-1;
			    indexS=url.indexOf(":");
			    sTmp=url.substring(0,indexS);
			    indexE=url.indexOf("/");
			    portS=url.substring(indexS+1,indexE);
			    url=url.substring(indexE+1);
			}
			else
			    {
				// With no slash after the host, indexOf gives -1, substring throws, and the catch
				// below turns that into MalformedURLException.
				portS="572";
				int indexE=-1;
				indexE=url.indexOf("/");
				sTmp=url.substring(0,indexE);
				url=url.substring(indexE+1);
			    }
		    }
		catch (StringIndexOutOfBoundsException e) 
		    {
			e.printStackTrace();
			throw new MalformedURLException(fullUrl);
		    }
		// Port text that is not a number throws NumberFormatException here.
		port=Integer.parseInt(portS);
		Host=sTmp;
		File=url;
	    }
	else
	    { throw new MalformedURLException(url); }
    }
    
    public void setHost(String t) { Host=t; }
    public void setFile(String t) { File=t; }
    public void setPort(int portnum) { port=portnum; }
    
    public String getHost() { return Host; }
    public String getFile() { return File; }
    public int getPort() { return port; }
    
    public void emit(PrintWriter os) {
        if ((Host == null) || (port == 572)) {
            os.print("rtsp://" + Host + "/" + File);
        } else {
            os.print("rtsp://" + Host + ":" + port + "/" + File);
        }
    }

    public String toString() {
	return "rtsp://" + Host + ":" + port + "/" + File;
    }
    
    public String getExtensionFile(){
	// Everything after the first dot, so clip.tar.gz gives tar.gz; with no dot the whole file path
	// is returned.
	return File.substring(File.indexOf('.')+1);
    }

}
/* class RtspURL */
