/*
 * Holds a named stream and its string parameters, parsed from a stream-description reply whose
 * body has one key and value per line.
 */
package Voyager.rtsp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class Stream {

  String name_;
  Hashtable parameters_;

  Stream(String name) {
    name_ = name;
    init();
  }

  Stream() {
    name_ = null;
    init();
  }

  void init() {
    parameters_ = new Hashtable();
  }

  public String key() { return name_; }
    
  public void setName(String name) { name_ = name; }
  public String name() { return name_; }


  /**
   * Returns null when the Content-Type differs, when a line has no space, or when reading fails;
   * an empty body gives a Stream with no parameters and a null name.
   */
  public static Stream parseResponse(Response response) {

    String ctype;
    Stream aStream = null;
    String aLine = null;

    ctype = (String)response.headers().get("Content-Type");

    if ("x-bob/stream-description".equals(ctype)) {
      aStream = new Stream();
      ByteArrayInputStream aStreamStream = new ByteArrayInputStream(response.body());
      DataInputStream aDIS = new DataInputStream(aStreamStream);
      int aSpace;

      try {
        for (aLine = aDIS.readLine(); 
	      aLine != null; 
	      aLine = aDIS.readLine()) 
        {
          // Splits at the first space only, so rate 8000 fps gives key rate and value 8000 fps; a
          // repeated key keeps its last value.
          aSpace = aLine.indexOf(" ");
	  if (aSpace < 0) {return null;}
	  aStream.setParameter(aLine.substring(0, aSpace), aLine.substring(aSpace + 1));
        }
      } catch (IOException e) {
        aStream = null;
      }
    }
    return aStream;
  }

  public String setParameter(String key, String value) {
    return (String)parameters_.put(key, value);
  }

  public Enumeration getParameterNames() {
    return parameters_.keys();
  }

  public String getParameter(String key) {
    return (String)parameters_.get(key);
  }
  
}
