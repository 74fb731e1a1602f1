/*
 * Success flag shared by every operation result; it starts true unless the constructor is given
 * false.
 */
package Voyager.rtsp;

public class Result {
  boolean success_;
  
  Result() { success_ = true; }
  Result(boolean success) { success_ = success; }

  public String toString() {
    if (success_) {
      return "success";
    } else {
      return "failure";
    }
  }

  public boolean success() {
    return success_;
  }

  /**
   * Returns the previous flag value.
   */
  protected boolean setSuccess(boolean success) {
    boolean tmp;

    tmp = success_;
    success_ = success;

    return tmp;
  }

}
