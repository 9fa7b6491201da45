/*
 * Shows one message in a dialog over a parent frame: callers set the text on the centred label
 * reached through getMessageLabel, and the OK button, which is also the Enter default, disposes
 * the dialog.
 */
package mymethods;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class MessageDialog extends JDialog {

    JLabel messageLabel = new JLabel("", SwingConstants.CENTER);

    public MessageDialog(Frame parent, boolean modal) {
        super(parent, "Message", modal);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> dispose());
        add(messageLabel, BorderLayout.CENTER);
        add(ok, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        setSize(300, 130);
    }

    public JLabel getMessageLabel() {
        return messageLabel;
    }
}
