package Voyager.rtsp.clients;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

/** Panel to wait until the RTSP session has been created. */
public class CreatingSessionPanel extends Panel {
  RecordUI controller_;

  /** Constructor. Creates and arranges component on this Panel. */
  public CreatingSessionPanel(RecordUI controller) {
    controller_ = controller;

    GridBagLayout gb = new GridBagLayout();
    setLayout(gb);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    // RELATIVE height makes this the next-to-last row and REMAINDER below makes the last, so the
    // two labels stack vertically.
    gbc.gridheight = GridBagConstraints.RELATIVE;
    Label label = new Label("Please wait...");
    gb.setConstraints(label, gbc);
    add(label);

    gbc.gridheight = GridBagConstraints.REMAINDER;
    label = new Label("Creating session.");
    gb.setConstraints(label, gbc);
    add(label);
  }
}
