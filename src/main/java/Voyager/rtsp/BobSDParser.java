/*
 * Parses a session-description reply body into a Session: a stream count line, that many stream id
 * lines, a name line, then description lines. It returns null when the Content-Type differs or the
 * count is not a number.
 */
package Voyager.rtsp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class BobSDParser {

  public static final String typeName = "x-bob/session-description";

  Session parseResponse(Response response) {

    if (!typeName.equals(response.headers().get("Content-Type"))) {
      System.out.println("BobSDParser::parseReponse: invalid type");
      return null;
    }

    Session session = new Session();

    ByteArrayInputStream is = new ByteArrayInputStream(response.body());
    DataInputStream dis = new DataInputStream(is);

    String s;

    try {
      int nstreams = Integer.parseInt(dis.readLine());

      int i;
      for (i = 0; i < nstreams; i++) {
        s = dis.readLine();
        session.addStream(s);
      }

      // XXX: should check for EOF
      s = dis.readLine(); session.setName(s);

      String description = "";
      while ((s = dis.readLine()) != null) {
        if (description.length() > 0) description = description.concat("\n");
        description = description.concat(s);
      }

      session.setDescription(description);

    } catch (IOException e) {
      return null;
    } catch (NumberFormatException e) {
      return null;
    }

    return session;
      
  }

}
