/*
 * Shows the recording host and the buttons that drive a recording through the RecordUI controller.
 * Record disables itself, calls controlPanelRecord and then enables Finish; Finish calls
 * controlPanelDone and then disables itself. Pause and Help are created disabled, and nothing here
 * enables them.
 */
package Voyager.rtsp.clients;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** This Panel offers some simple controls for RTSP recording to a
    server. */
public class ControlPanel extends Panel {
  RecordUI controller_;
  Button recordButton_;
  Button finishButton_;

  /** Constructor. Creates and arranges components in this Panel. */
  public ControlPanel(RecordUI controller) {
    controller_ = controller;
    // The buttons are created before any listener is attached, so each anonymous listener can
    // refer to both fields.
    recordButton_ = new Button();
    finishButton_ = new Button();

    GridBagLayout gb = new GridBagLayout();
    setLayout(gb);

    GridBagConstraints gbc = new GridBagConstraints();
    
    // RELATIVE followed by REMAINDER puts the caption and the host name on one row, and the host
    // name stretches to fill it.
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    Label label = new Label("Recording host: ");
    gb.setConstraints(label, gbc);
    add(label);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    label = new Label("recorder.example");
    gb.setConstraints(label, gbc);
    add(label);

    // This is the Record and Pause button group.
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1;
    gbc.weighty = 0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    Panel buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout());
    recordButton_.setLabel("Record");
    buttonPanel.add(recordButton_);
    recordButton_.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  // Disabled before the controller call so that a second click cannot start recording again;
	  // nothing in this class re-enables it.
	  recordButton_.disable();
	  controller_.controlPanelRecord();
	  finishButton_.enable();
	}
      });

    Button button = new Button("Pause");
    buttonPanel.add(button);
    button.setEnabled(false);
    gb.setConstraints(buttonPanel, gbc);
    add(buttonPanel);

    // This is the Finish and Help button group.
    gbc.fill = GridBagConstraints.NONE;
    // weighty 1 with the SOUTHEAST anchor pushes the Finish and Help group to the lower right
    // corner.
    gbc.anchor = GridBagConstraints.SOUTHEAST;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout());
    finishButton_.setLabel("Finish");
    buttonPanel.add(finishButton_);
    finishButton_.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  // Once Finish disables itself, only Record's handler could enable it again, and Record is
	  // already disabled by then.
	  controller_.controlPanelDone();
	  finishButton_.disable();
	}
      });
    button = new Button("Help");
    buttonPanel.add(button);
    button.setEnabled(false);
    gb.setConstraints(buttonPanel, gbc);
    add(buttonPanel);
    
  }
}
