package Voyager.rtsp.clients;

import Voyager.rtsp.RTSPFailedException;
import Voyager.util.Closable;
import Voyager.util.VoyContext;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class represents a user interface for initiating an RTSP
 * recording operation.
 * <p>
 * This class also contains "wizard" logic for the user interface.  That is,
 * it "knows" the order in which the various UI panels are to be presented
 * to the user.
 */
public class RecordUI extends Panel implements Closable {

  AddressSelectorPanel addressPanel_;
  SessionInfoPanel sessionInfoPanel_;
  CreatingSessionPanel creatingSessionPanel_;
  ControlPanel controlPanel_;
  RecordController controller_;
  Frame frame_;
  CardLayout layout_;
  VoyContext context_;

  /**
   * The basic constructor.
   * @param c the controller object that holds the Voyager business logic
   * for this UI.
   * @param f the Frame that will display this UI.
   * @param context the Voyager context for this instance of this UI.
   */
  public RecordUI(RecordController c, Frame f, VoyContext context) {
    frame_ = f;
    context_ = context;
    context_.registerClosable(this);
    setupFrame();
    createPanels();
    // Wizard order: session, address, wait, control. Card names must match the add calls in
    // createPanels.
    layout_.show(this, "session");
    controller_ = c;
  }

  void setupFrame() {
    layout_ = new CardLayout();
    setLayout(layout_);
  }

  void createPanels() {
    addressPanel_ = new AddressSelectorPanel(this);
    sessionInfoPanel_ = new SessionInfoPanel(this);
    creatingSessionPanel_ = new CreatingSessionPanel(this);
    controlPanel_ = new ControlPanel(this);
    add("session", sessionInfoPanel_);
    add("address", addressPanel_);
    add("wait", creatingSessionPanel_);
    add("control", controlPanel_);
  }

  void addressPanelBack() {
    layout_.show(this, "session");
  }

  void addressPanelDone() {
    // An unrecognised selection type changes nothing, and commit runs with the previous address
    // settings.
    switch (addressPanel_.getSelectionType()) {
  case RecordController.AUTOMATIC:
    controller_.setAutomaticAddress(); break;
  case RecordController.MANUAL:
    controller_.setManualAddress(addressPanel_.getManualAddress()); break;
  case RecordController.FLBONE:
    controller_.setFLAddress(); break;
  case RecordController.ACTINIDES:
    controller_.setActinidesAddress(); break;
  }
    
    // The wait card stays up while commit blocks on the database and RTSP calls.
    layout_.show(this, "wait");
    boolean success = false;
    try {
      controller_.commit();
      success = true;
    } catch (RTSPFailedException rfe) {
    final Dialog d = new Dialog(frame_, "Record Setup Failed", true);
    Point l = frame_.getLocation();
    d.setBounds(l.x, l.y, 40, 40);
    d.add("Center", new Label("Error on record setup request:  Perhaps the address/port pair is invalid or is currently being recorded by another Voyager client"));
    Button close = new Button("OK");
    d.add("South", close); 
    close.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent ae) {
       d.hide();
     }});
    d.setLocation(l);
    // pack resizes to the preferred size, replacing the 40x40 bounds set above.
    d.pack();
    // The dialog is modal, so show blocks until OK hides it; only then are the dialog and frame
    // disposed and this UI unregistered. The card switch below still runs after that.
    d.show();
    d.dispose();
    frame_.dispose();
    context_.removeClosable(this);
    }
    if (success == false) {
      layout_.show(this, "address");
    } else {
      layout_.show(this, "control");
    }
  }

  void sessionInfoPanelDone() {
    String name = sessionInfoPanel_.getSessionName();
    String description = sessionInfoPanel_.getSessionDescription();
    controller_.setSessionInfo(name, description);
    layout_.show(this, "address");
  }

  void controlPanelDone() {
    // Streams are torn down before the frame goes away.
    controller_.teardownSession();
    frame_.dispose();
    context_.removeClosable(this);
  }

  void controlPanelRecord() {
    try {
    controller_.recordSession();
    } catch (RTSPFailedException rfe) {
    final Dialog d = new Dialog(frame_, "Record Failed", true);
    d.add("Center", new Label("Error on record request"));
    Button close = new Button("OK");
    d.add("South", close); 
    close.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent ae) {
       d.hide();
     }});
    d.setLocation(frame_.getLocation());
    d.pack();
    d.show();
    d.dispose();
    frame_.dispose();
    context_.removeClosable(this);
    }
  }

  public void shutdown() {
    controlPanelDone();
  }

}
