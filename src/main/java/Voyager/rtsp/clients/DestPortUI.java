package Voyager.rtsp.clients;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A dialog that allows one to modify various destinations and port
    numbers for an RTSP session */
public class DestPortUI extends Dialog implements ActionListener {

  /**
   * Index 0 is audio, 1 video and 2 vr in both arrays, unlike the video-first order of
   * DestPortData.
   */
  TextField[] destinations;
  TextField[] ports;
  TextField ttl;
  Label[] destLabs;
  Label[] portLabs;
  Label ttlLab;
  Label destFormat;
  Label portFormat;

  /**
   * True only after OK has saved the fields. Cancel and Reset clear it.
   */
  boolean qChanged_;

  Button cancelButton_;
  Button okButton_;
  Button resetButton_;
  DestPortData dpData_;

  boolean qVideo_;
  boolean qAudio_;
  boolean qVr_;

  /** Determines if the dialog settings have been changed by the user.
      Convenient to determine if a new session must be formed. */
  public boolean dataChanged() {
    return qChanged_;
  }

  /** Constructor to set handle data and to create all necessary
      widgets.
      @param dpData the DestPortData to modify.
      @param video is there a video destination port/address to modify?
      @param audio is there an audio destination port/address to modify?
      @param vr is there a video report destination port/address to modify? */
  public DestPortUI(Frame owner, DestPortData dpData, boolean video,
		    boolean audio, boolean vr) {
    // The dialog is modal, so showing it blocks the caller until OK or Cancel disposes it.
    super(owner, "Playback Destination and Port", true);
    
    // Set data handles to use in class.
    dpData_ = dpData;
    // These flags decide which rows are shown and which fields are checked and saved.
    qVideo_ = video;
    qAudio_ = audio;
    qVr_    = vr;

    qChanged_ = false;
    // Builds the widgets from the current values in dpData.
    resetDestPortControls();
  }

  /** Event handler to process the button pushes. */
  public void actionPerformed(ActionEvent evt) {
    // Commands come from the button labels, so renaming a button breaks its dispatch here.
    if (evt.getActionCommand().equals("OK")) {
      processOkCmd();
    } else if (evt.getActionCommand().equals("Cancel")) {
      processCancelCmd();
    } else if (evt.getActionCommand().equals("Reset")) {
      processResetCmd();
    }
  }

  private void processOkCmd() {
    int ret;
    // A positive code names the first field that failed. Focus moves there and the dialog stays
    // open.
    if ((ret = saveDestPortControls()) > 0) {
      switch (ret) {
      case 1: destinations[0].requestFocus(); break;
      case 2: destinations[1].requestFocus(); break;
      case 3: destinations[2].requestFocus(); break;
      case 4: ports[0].requestFocus(); break;
      case 5: ports[1].requestFocus(); break;
      case 6: ports[2].requestFocus(); break;
      case 7: ttl.requestFocus(); break;
      }
    } else {
      // dpData_ is the object passed in and was already updated by saveDestPortControls, so the
      // caller sees the new values.
      qChanged_ = true;
      invalidate();
      dispose();
    }
  }

  private void processCancelCmd() {
    // Cancel leaves dpData_ untouched, since nothing is saved before OK.
    qChanged_ = false;
    invalidate();
    dispose();
  }

  private void processResetCmd() {
    qChanged_ = false;
    // Rebuilds every field from dpData_, which throws away unsaved edits.
    resetDestPortControls();
    validate();
  }

  /** Accessor for the modified destination and port data. */
  public DestPortData destPortData() {
    return dpData_;
  }

  /** Resets the internals to fill out this dialog */
  public void resetDestPortControls() {
    // Removing everything first keeps repeated calls from Reset from stacking a second copy of the
    // widgets.
    removeAll();

    destFormat = new Label("xxx.xxx.xxx.xxx");
    portFormat = new Label("integers only");
    destinations = new TextField[3];
    destinations[0] = new TextField(dpData_.audioDest(), 15);
    destinations[0].setFont(new Font("Helvetica", Font.BOLD, 12));
    destinations[1] = new TextField(dpData_.videoDest(), 15);
    destinations[1].setFont(new Font("Helvetica", Font.BOLD, 12));
    destinations[2] = new TextField(dpData_.vrDest(), 15);
    destinations[2].setFont(new Font("Helvetica", Font.BOLD, 12));
    destLabs = new Label[3];
    destLabs[0] = new Label("audio destination:");
    destLabs[0].setFont(new Font("Helvetica", Font.BOLD, 12));
    destLabs[1] = new Label("video destination:");
    destLabs[1].setFont(new Font("Helvetica", Font.BOLD, 12));
    destLabs[2] = new Label("   vr destination:");
    destLabs[2].setFont(new Font("Helvetica", Font.BOLD, 12));
    ports = new TextField[3];
    ports[0] = new TextField(Integer.toString(dpData_.audioPort()), 6);
    ports[1] = new TextField(Integer.toString(dpData_.videoPort()), 6);
    ports[2] = new TextField(Integer.toString(dpData_.vrPort()), 6);
    portLabs = new Label[3];
    portLabs[0] = new Label("audio port:");
    portLabs[0].setFont(new Font("Helvetica", Font.BOLD, 12));
    portLabs[1] = new Label("video port:");
    portLabs[1].setFont(new Font("Helvetica", Font.BOLD, 12));
    portLabs[2] = new Label("   vr port:");
    portLabs[2].setFont(new Font("Helvetica", Font.BOLD, 12));
    ttl   = new TextField(Integer.toString(dpData_.ttl()), 3);
    ttlLab = new Label("ttl:", Label.RIGHT);
    ttlLab.setFont(new Font("Helvetica", Font.BOLD, 12));

    Panel destPortPanel = new Panel();

    GridBagLayout gbl = new GridBagLayout();
    destPortPanel.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    // This is for the titles inside the window.
    gbc.gridy = 0;
    gbc.gridx = 1;
    gbl.setConstraints(destFormat, gbc);
    destPortPanel.add(destFormat);
    gbc.gridx = 3;
    gbl.setConstraints(portFormat, gbc);
    destPortPanel.add(portFormat);
    // Grid row 0 holds the format titles, rows 1 to 3 hold audio, video and vr, and row 4 holds
    // the ttl. A row whose stream is not used stays empty.
    for (int row = 0; row < 3; row++) {
      gbc.gridy = row + 1;
      if ((qAudio_ && row == 0) || (qVideo_ && row == 1) || 
	  (qVr_ && row == 2)) {
	gbc.gridx = 0;
	gbc.anchor = GridBagConstraints.EAST;
	gbl.setConstraints(destLabs[row], gbc);
	destPortPanel.add(destLabs[row]);
	gbc.gridx = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(destinations[row], gbc);
	destPortPanel.add(destinations[row]);
	gbc.gridx = 2;
	gbc.anchor = GridBagConstraints.EAST;
	gbl.setConstraints(portLabs[row], gbc);
	destPortPanel.add(portLabs[row]);
	gbc.gridx = 3;
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(ports[row], gbc);
	destPortPanel.add(ports[row]);
      }
    }
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.gridy = 4;
    gbc.gridx = 1;
    gbl.setConstraints(ttlLab, gbc);
    destPortPanel.add(ttlLab);
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 2;
    gbl.setConstraints(ttl, gbc);
    destPortPanel.add(ttl);

    Panel buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    cancelButton_ = new Button("Cancel");
    cancelButton_.addActionListener(this);
    okButton_ = new Button("OK");
    okButton_.addActionListener(this);
    resetButton_ = new Button("Reset");
    resetButton_.addActionListener(this);
    buttonPanel.add(okButton_);
    buttonPanel.add(cancelButton_);
    buttonPanel.add(resetButton_);

    setLayout(new BorderLayout());
    add("Center", destPortPanel);
    add("South", buttonPanel);
    
    // pack sizes the dialog to fit the rebuilt widgets.
    pack();
  }

  // Returns a code (1-7) identifying the field which did not verify
  // correctly, else returns 0 for 'all ok.'
  private int saveDestPortControls() {
    // The local ttl shadows the field, which is why the text field is reached as this.ttl below.
    int ret = 0, ttl, vrport, videoport, audioport;

    ttl = videoport = audioport = vrport = 0;
    // Check address validity and port validity. Only the fields that
    // the dialog displays are checked and saved.
    if (qAudio_ == true && !dpData_.audioDestOk(destinations[0].getText())) {
      ret = 1;
    } else if (qVideo_ == true && 
	       !dpData_.videoDestOk(destinations[1].getText())) {
      ret = 2;
    } else if (qVr_ == true && !dpData_.vrDestOk(destinations[2].getText())) {
      ret = 3;
    }
    else {
      // Each later check runs only while ret is still 0, so the first failing field in the order
      // audio, video, vr, ttl decides the code.
      if (qAudio_ == true) {
	try {
	  audioport = Integer.parseInt(ports[0].getText());
	  if (!dpData_.audioPortOk(audioport)) ret = 4;
	} catch (NumberFormatException e1) {
	  ret = 4;
	}
      }
      if (ret == 0 && qVideo_ == true)
	{
	  try {
	    videoport = Integer.parseInt(ports[1].getText());
	    if (!dpData_.videoPortOk(videoport)) ret = 5;
	  } catch (NumberFormatException e1) {
	    ret = 5;
	  }
	}
      if (ret == 0 && qVr_ == true) {
	try {
	  vrport = Integer.parseInt(ports[2].getText());
	  if (!dpData_.vrPortOk(vrport)) ret = 6;
	} catch (NumberFormatException e1) {
	  ret = 6;
	}
      }
      if (ret == 0) {
	try {
	  // The ttl is always checked and saved, even when no stream row is shown.
	  ttl = Integer.parseInt(this.ttl.getText());
	  // For now there is really not much point to checking the ttl.
	  if (!dpData_.ttlOk(ttl)) {
	    ret = 7;
	  }
	} catch (NumberFormatException e1) {
	  ret = 7;
	}
      }
    }
    
    // Nothing is written until every shown field has passed, so a failed OK leaves dpData_
    // unchanged. Fields of hidden streams keep their old values.
    if (ret == 0) {
      if (qAudio_ == true) {
	dpData_.audioDest(destinations[0].getText());
	dpData_.audioPort(audioport);
      }
      if (qVideo_ == true) {
	dpData_.videoDest(destinations[1].getText());
	dpData_.videoPort(videoport);
      }
      if (qVr_ == true) {
	dpData_.vrDest(destinations[2].getText());
	dpData_.vrPort(vrport);
      }
      dpData_.ttl(ttl);
    }

    return ret;
  }
}
