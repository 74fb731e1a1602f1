/*
 * A non-modal AWT dialog that shows multi-line text above a centered "Okay" button; pressing the
 * button disposes of it, and any focus the dialog window gains is passed on to the button.
 */
package Voyager.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

//****************************************************************************
public class InfoDialog extends Dialog
                        implements ActionListener, FocusListener {

  protected MultiLineLabel label;
  protected Button button;

  //****************************************************************************

  public InfoDialog(Frame parent, String title, String contents) {
    // Passing false makes the dialog non-modal, so showing it does not block the caller's thread.
    super(parent, title, false);

    setLayout(new BorderLayout(5,5));
    label = new MultiLineLabel(contents, 20, 20);
    label.setFont(new Font("Helvetica", Font.PLAIN, 14));
    add("Center", label);

    button = new Button("Okay");
    label.setFont(new Font("Helvetica", Font.PLAIN, 14));
    button.addActionListener(this);
    Panel bottom = new Panel();
    bottom.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    bottom.add(button);
    add("South", bottom);
    addFocusListener(this);

    // pack sizes the window to the preferred sizes of the label and the button panel; the caller
    // must still make it visible.
    pack();
  }

  //****************************************************************************

  public void actionPerformed(ActionEvent e) {
    // A Button's action command defaults to its label, so this matches clicks on the "Okay"
    // button.
    if (e.getActionCommand().equals("Okay")) {
      invalidate();
      this.dispose();
    }
  }

  //****************************************************************************

  public void focusLost(FocusEvent evt) { }

  //****************************************************************************

  public void focusGained(FocusEvent evt)  {
    // Forwarding focus to the button lets keyboard activation dismiss the dialog without a click.
    button.requestFocus();
  }

  //****************************************************************************

}
