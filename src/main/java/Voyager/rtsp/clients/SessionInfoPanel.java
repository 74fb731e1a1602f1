/*
 * Builds the wizard step that asks for a session name and description, stacking an instruction
 * label, a name field, a description area and a Next/Help button row in one GridBagLayout. Next
 * calls the owning RecordUI's sessionInfoPanelDone, which reads the two getters and moves on to
 * the address step. Help is added but disabled.
 */
package Voyager.rtsp.clients;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The purpose of this panel is to prompt the user for the name and description
 * of a recorded session.  It is intended for use in the RecordUI framework.
 */
public class SessionInfoPanel extends Panel {

  TextField nameText_;
  TextArea descriptionText_;
  RecordUI controller_;

  /**
   * The basic constructor.
   * @param c a pointer to the Voyager Record UI instance.
   */
  public SessionInfoPanel(RecordUI c) {
    controller_ = c;
    GridBagLayout gbl = new GridBagLayout();
    setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    // REMAINDER ends the row after each component, so the label, name row and description row
    // stack vertically.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0D;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    Label instructions = 
      new Label("Enter a name and description for this session.");
    gbl.setConstraints(instructions, gbc);
    add(instructions);
    Panel namePanel = new Panel();
    namePanel.setLayout(new BorderLayout());
    namePanel.add("West", new Label("Session name:"));
    nameText_ = new TextField();
    namePanel.add("Center", nameText_);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbl.setConstraints(namePanel, gbc);
    add(namePanel);
    // The description area fills both ways, but weighty is still 0 here, so extra height goes to
    // the button row that sets weighty below.
    gbc.fill = GridBagConstraints.BOTH;
    Panel descPanel = new Panel();
    descPanel.setLayout(new BorderLayout());
    descPanel.add("North", new Label("Description:", Label.LEFT));
    descriptionText_ = new TextArea();
    descPanel.add("Center", descriptionText_);
    gbl.setConstraints(descPanel, gbc);
    add(descPanel);
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.SOUTHEAST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    // RELATIVE makes Next the next-to-last cell in its row, and Help closes the row with
    // REMAINDER.
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    Button next = new Button("Next >");
    gbl.setConstraints(next, gbc);
    add(next);
    next.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
	controller_.sessionInfoPanelDone();
      }});
    gbc.weightx = 0.0;
    // setConstraints keeps its own copy, so this left inset applies only to Help.
    gbc.insets.left = 4;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    Button help = new Button("Help");
    gbl.setConstraints(help, gbc);
    add(help);
    help.setEnabled(false);
  }

  /**
   * Returns the raw text, which may be empty, and RecordUI passes it unchanged to setSessionInfo.
   */
  String getSessionName() {
    return nameText_.getText();
  }

  String getSessionDescription() {
    return descriptionText_.getText();
  }
  
}
