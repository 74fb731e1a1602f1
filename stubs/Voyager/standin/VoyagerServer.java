package Voyager.standin;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * Stand-in for the Voyager server, which can't be had: its VOY_Database object (DatabaseServant)
 * and its RTSP control side (RtspServer), both on loopback only. It sends and receives no media.
 *
 * Options, in flag/value pairs: -p RTSP port (5540), -o file the database IOR is written to
 * (voyager.ior), -m media folder (target/media), -q SQL file of the sessions (stubs/sessions.sql).
 */
public class VoyagerServer {

    public ORB orb_;
    public DatabaseServant db_;
    public RtspServer rtsp_;
    public String ior_;

    public VoyagerServer(int rtspPort, String mediaDir, String sqlFile) throws Exception {
	InetAddress loopback = InetAddress.getByName("127.0.0.1");
	ServerSocket socket = new ServerSocket(rtspPort, 50, loopback);
	db_ = new DatabaseServant(sqlFile, socket.getLocalPort(), new File(mediaDir));
	rtsp_ = new RtspServer(socket, db_);
	Thread t = new Thread(rtsp_);
	t.setDaemon(true);
	t.start();

	Properties props = new Properties();
	props.put("com.sun.CORBA.ORBServerHost", "127.0.0.1");
	orb_ = ORB.init(new String[0], props);
	orb_.connect(db_);
	ior_ = orb_.object_to_string(db_);
	System.out.println(new StringBuffer("VoyagerServer: RTSP on 127.0.0.1:")
			   .append(socket.getLocalPort()).toString());
    }

    public static void main(String[] argv) throws Exception {
	int port = 5540;
	String iorFile = "voyager.ior";
	String mediaDir = "target/media";
	String sqlFile = "stubs/sessions.sql";

	for (int i = 0; i + 1 < argv.length; i++) {
	    if (argv[i].equals("-p"))
		port = Integer.parseInt(argv[++i]);
	    else if (argv[i].equals("-o"))
		iorFile = argv[++i];
	    else if (argv[i].equals("-m"))
		mediaDir = argv[++i];
	    else if (argv[i].equals("-q"))
		sqlFile = argv[++i];
	}

	VoyagerServer server = new VoyagerServer(port, mediaDir, sqlFile);
	FileWriter w = new FileWriter(iorFile);
	w.write(server.ior_);
	w.write("\n");
	w.close();
	System.out.println(new StringBuffer("VoyagerServer: IOR written to ")
			   .append(new File(iorFile).getAbsolutePath()).toString());
	server.orb_.run();
    }
}
