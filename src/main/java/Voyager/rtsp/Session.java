/*
 * Describes a session: an id, a name, a description and the ids of its streams, all kept as
 * strings. parseResponse picks a parser by Content-Type and returns null for any type other than
 * the session-description one.
 */
package Voyager.rtsp;

import java.util.Enumeration;
import java.util.Vector;

public class Session {
  String id_;
  String name_;
  String description_;

  /**
   * Holds stream id strings, not Stream objects; removeStream therefore matches by the Stream's
   * name.
   */
  Vector streams_;


  

  /**
   * The id stays null here; TCPClient.describeSession sets it after parsing.
   */
  public Session () {
    id_ = null;
    streams_ = new Vector();
  }

  public Session(String id) {
    id_ = id;
    streams_ = new Vector();
  }

  public void setName(String name) { name_ = name; }
  public String name() { return name_; }

  public void setDescription(String description) { description_ = description; }
  public String description() { return description_; }

  public String  id() { return id_; }
  public void setId(String id) { id_ = id; }

  public static Session parseResponse(Response response) {

    BobSDParser parser;
    String ctype;

    ctype = (String)response.headers().get("Content-Type");

    parser = null;
    if (BobSDParser.typeName.equals(ctype)) {
      parser = new BobSDParser();
    } else {
      return null;
    }

    return parser.parseResponse(response);
  }

  public Enumeration getStreams() {
    return streams_.elements();
  }

  public void addStream(String id) {
    streams_.addElement(id);
  }

  public boolean hasStream(String id) {
    return streams_.contains(id);
  }

  public void removeStream(Stream stream) {
    streams_.removeElement(stream.name());
  }


  /**
   * Prints the id, name, description and each stream id to standard output.
   */
  public void dump() {
    System.out.println("Dumping session " + id_);
    System.out.println("Name: " + name());
    System.out.println("Description: " + description());

    Enumeration streams = getStreams();
    while (streams.hasMoreElements()) {
      String name = (String)streams.nextElement();

      System.out.println("Stream " + name);

    }

    System.out.println("Done dumping");

  }


}
