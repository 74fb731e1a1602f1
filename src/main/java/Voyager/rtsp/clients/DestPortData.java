package Voyager.rtsp.clients;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** This class is a data structure to hold the various destination and port data
    associated with an RTSP session. */
public class DestPortData {
  String videoDest_;
  String audioDest_;
  String vrDest_;
  int videoPort_;
  int audioPort_;
  int vrPort_;
  int ttl_;

  /** Constructor for incremental assignment. */
  public DestPortData() {
    // Addresses start empty and ports at 0, and ttl is 16 until set.
    videoDest_ = "";
    audioDest_ = "";
    vrDest_    = "";
    videoPort_ = 0;
    audioPort_ = 0;
    vrPort_    = 0;
    ttl_       = 16;
  }

  /** Accessor to set the video destination address. */
  public void videoDest(String s) { videoDest_ = s; }
  /** Accessor to get the video destination address.*/
  public String videoDest() { return videoDest_; }
  /** Accessor to set the audio destination address. */
  public void audioDest(String s) { audioDest_ = s; }
  /** Accessor to get the audio destination address. */
  public String audioDest() { return audioDest_; }
  /** Accessor to set the vr destination address. */
  public void vrDest(String s) { vrDest_ = s; }
  /** Accessor to get the vr destination address. */
  public String vrDest() { return vrDest_; }
  /** Accessor to set the video port. */
  public void videoPort(int p) { videoPort_ = p; }
  /** Accessor to get the video port. */
  public int videoPort() { return videoPort_; }
  /** Accessor to set the audio port. */
  public void audioPort(int p) { audioPort_ = p; }
  /** Accessor to get the audio port. */
  public int audioPort() { return audioPort_; }
  /** Accessor to set the vr port. */
  public void vrPort(int p) { vrPort_ = p; }
  /** Accessor to get the vr port. */
  public int vrPort() { return vrPort_; }
  /** Accessor to set the time to live. */
  public void ttl(int t) { ttl_ = t; }
  /** Accessor to get the time to live. */
  public int ttl() { return ttl_; }

  // Some placeholder functions.
  
  /** Determines if the video destination address is valid. */
  public boolean videoDestOk(String v) { return destAddrOk(v); }
  /** Determines if the audio destination address is valid. */
  public boolean audioDestOk(String v) { return destAddrOk(v); }
  /** Determines if the vr destination address is valid. */
  public boolean vrDestOk(String v)    { return destAddrOk(v); }

  /**
   * These checks accept every value, so any integer that parses is stored, including 0, negative
   * numbers and numbers above 65535.
   */
  public boolean videoPortOk(int p) { return true; }
  public boolean audioPortOk(int p) { return true; }
  public boolean vrPortOk(int p)    { return true; }

  /** Determines if the time to live is valid. */
  public boolean ttlOk(int v) { return true; }

  // Ensures the given address is a valid Internet host address.
  private boolean destAddrOk(String v) {
    // Resolution goes through InetAddress, so a host name passes as well as a dotted address, and
    // a name lookup can block the calling thread.
    boolean valid = true;
    try {
      InetAddress.getByName(v);
    } catch (UnknownHostException e) {
      valid = false;
    }
    return valid;
  }

  /** Asserts whether another DestPortData object is equal to this one. */
  public boolean equals(DestPortData data) {
    // All seven fields are compared, and the first difference ends the chain. data must not be
    // null, and neither may this object's destinations, or a NullPointerException is thrown.
    boolean equal = true;
    if (!videoDest_.equals(data.videoDest())) { equal = false; }
    else if (!audioDest_.equals(data.audioDest())) { equal = false;}
    else if (!vrDest_.equals(data.vrDest())) { equal = false; }
    else if (videoPort_ != data.videoPort()) { equal = false;}
    else if (audioPort_ != data.audioPort()) { equal = false;}
    else if (vrPort_ != data.vrPort()) { equal = false;}
    else if (ttl_!= data.ttl()) { equal = false;}

    return equal;
  }
}
