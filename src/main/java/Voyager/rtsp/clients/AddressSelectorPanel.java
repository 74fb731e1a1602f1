/*
 * Lets the user pick where an outgoing live stream is sent, from a group of mutually exclusive
 * choices. Every checkbox's item listener runs checkboxStateChanged, which reads the group's
 * current selection, stores the matching constant in selectionType_, and enables the address text
 * area only for the manual choice. The Back and Create Session buttons call addressPanelBack and
 * addressPanelDone on the RecordUI controller, which can then read getSelectionType and
 * getManualAddress. The constructor ends by selecting FLBONE and running the handler once, so
 * selectionType_ is set before any click.
 */
package Voyager.rtsp.clients;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Component that allows selection of the network address
    to be used for an outgoing live stream. */
public class AddressSelectorPanel extends Panel {

  /** Automatic network address selection. */
  public final static int AUTOMATIC = 1;

  /** User specified network address. */
  public final static int MANUAL    = 2;

  /** Network address from a session discription file. */
  public final static int SDP       = 3;

  /** Use the fl-bone as the net address. */
  public final static int FLBONE    = 4;

  /** Use the Actinides Mbone address */
  public final static int ACTINIDES = 5;

  Checkbox  automaticCheckbox_;
  Checkbox  manualCheckbox_;
  Checkbox  sdpCheckbox_;
  Checkbox  flCheckbox_;
  Checkbox  actinCheckbox_;
  CheckboxGroup  checkboxGroup_;
  TextArea  addressArea_;
  Button  backButton_;
  Button  nextButton_;
  Button  sdpChooseButton_;
  /**
   * Receives the Back and Create Session callbacks; the panel holds no other link to the recording
   * flow.
   */
  RecordUI controller_;
  /**
   * Holds one of the constants above and is written only by checkboxStateChanged; if the selection
   * matches no checkbox, the previous value stays.
   */
  int   selectionType_;

  /** Constructor. Creates and arranges components on this Panel. */
  public AddressSelectorPanel(RecordUI controller) {
    controller_ = controller;

    GridBagLayout gb = new GridBagLayout();
    setLayout(gb);

    GridBagConstraints gbc = new GridBagConstraints();

    checkboxGroup_ = new CheckboxGroup();

    // REMAINDER gives each component its own row, and weightx 1 with HORIZONTAL fill stretches it
    // across the panel width.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    Label nextDialog = new Label("Choose the network address to be used " +
                                 "for this recording.");
    gb.setConstraints(nextDialog, gbc);
    add(nextDialog);

    flCheckbox_ = new Checkbox("FLBONE", checkboxGroup_, false);
    gb.setConstraints(flCheckbox_, gbc);
    add(flCheckbox_);
    flCheckbox_.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
	  checkboxStateChanged(e);
	}
      });
    actinCheckbox_ = new Checkbox("Actinides", checkboxGroup_, false);
    gb.setConstraints(actinCheckbox_, gbc);
    add(actinCheckbox_);
    actinCheckbox_.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
	  checkboxStateChanged(e);
	}
      });
    manualCheckbox_ = new Checkbox("Manual", checkboxGroup_, false);
    gb.setConstraints(manualCheckbox_, gbc);
    add(manualCheckbox_);
    manualCheckbox_.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
	  checkboxStateChanged(e);
	}
      });
    // A left inset of 20 indents the text area under Manual; the inset is set back to 0 before the
    // next checkbox.
    gbc.insets.left = 20;
    addressArea_ = new TextArea(3, 30);
    gb.setConstraints(addressArea_, gbc);
    add(addressArea_);

    gbc.insets.left = 0;
    // Created in the selected state, so the group picks Automatic until the end of the constructor
    // switches to FLBONE; it is disabled, so the user cannot pick it.
    automaticCheckbox_ = new Checkbox("Automatic", checkboxGroup_, true);
    gb.setConstraints(automaticCheckbox_, gbc);
    add(automaticCheckbox_);
    automaticCheckbox_.setEnabled(false);
    automaticCheckbox_.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
	  checkboxStateChanged(e);
	}
      });

    sdpCheckbox_ = new Checkbox("SDP", checkboxGroup_, false);
    gb.setConstraints(sdpCheckbox_, gbc);
    add(sdpCheckbox_);
    sdpCheckbox_.setEnabled(false);
    sdpCheckbox_.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
	  checkboxStateChanged(e);
	}
      });
    // The Choose button keeps its natural size and sits indented at the left; the handler never
    // enables it.
    gbc.insets.left = 20;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    sdpChooseButton_ = new Button("Choose...");
    gb.setConstraints(sdpChooseButton_, gbc);
    add(sdpChooseButton_);
    sdpChooseButton_.setEnabled(false);
    gbc.insets.left = 4;

    // weighty 1 takes the spare vertical space and SOUTHEAST anchors the bottom row at the lower
    // right; weightx 1 on Back absorbs the horizontal slack.
    gbc.anchor = GridBagConstraints.SOUTHEAST;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.gridwidth = 1;
    backButton_ = new Button("< Back");
    gb.setConstraints(backButton_, gbc);
    add(backButton_);

    gbc.weightx = 0;
    gbc.weighty = 1;
    // RELATIVE makes Create Session the next-to-last cell of the row, which leaves the last cell
    // for Help.
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    nextButton_ = new Button("Create Session");
    gb.setConstraints(nextButton_, gbc);
    add(nextButton_);
    nextButton_.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  controller_.addressPanelDone();
	}
      });
    backButton_.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  controller_.addressPanelBack();
	}
      });

    gbc.weightx = 0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    Button button = new Button("Help");
    gb.setConstraints(button, gbc);
    add(button);
    button.setEnabled(false);

    // This is to initialize the selection and selection type fields
    checkboxGroup_.setSelectedCheckbox(flCheckbox_);
    // Passing null works because the handler ignores its event and reads the group's selection
    // directly.
    checkboxStateChanged(null);
  }

  /** Cheap accessor function to access the nextButton_ of this Panel. */
  Button nextButton() { return nextButton_; }

  /** An event handler for the available Checkboxes.
      Disables/renables other widgets based on the chosen address. */
  void checkboxStateChanged(ItemEvent e) {
    System.out.println("In checkboxStateChanged");
    Checkbox chosen = checkboxGroup_.getSelectedCheckbox();

    // Every optional widget is disabled first, so only the branch for the current choice can
    // enable one; for example, switching from Manual to FLBONE leaves the text area disabled.
    sdpChooseButton_.setEnabled(false);
    automaticCheckbox_.setEnabled(false);
    addressArea_.setEnabled(false);
    if (chosen == automaticCheckbox_) {
      selectionType_ = AUTOMATIC;
    }
    else if (chosen == flCheckbox_) {
      selectionType_ = FLBONE;
    }
    else if (chosen == actinCheckbox_) {
      selectionType_ = ACTINIDES;
    }
    else if (chosen == manualCheckbox_) {
      addressArea_.setEnabled(true);
      selectionType_ = MANUAL;
    }
    
    // Checked separately from the chain above, so it assigns SDP only when the SDP checkbox is the
    // selection.
    if (chosen == sdpCheckbox_) {
      selectionType_ = SDP;
    }
    // After the constructor this prints "Selection: 4", the FLBONE code.
    System.out.println("Selection: "+selectionType_);
  }

  /** Accessor to discover the expected session type. */
  public int getSelectionType() { return selectionType_; }

  /** Accessor to retrieve the manually entered network address */
  public String getManualAddress() { return addressArea_.getText(); }
}
