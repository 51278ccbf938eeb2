package melnorel;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The main window: a source and a destination file, one button per direction of conversion, and a
 * status line that tells how the last conversion went.
 */
public class JFramePrincipal extends JFrame {

    protected JTextField jTextFieldSource;
    protected JTextField jTextFieldDestination;
    protected JButton jButtonBrowseSource;
    protected JButton jButtonBrowseDestination;
    protected JButton jButtonMelnorel;
    protected JButton jButtonLab2Phn;
    protected JLabel jLabelStatus;

    public JFramePrincipal() {
        jTextFieldSource = new JTextField(30);
        jTextFieldDestination = new JTextField(30);
        jButtonBrowseSource = new JButton("Browse...");
        jButtonBrowseDestination = new JButton("Browse...");
        jButtonMelnorel = new JButton("CSLU -> HTK (.lab)");
        jButtonLab2Phn = new JButton("HTK (.lab) -> CSLU");
        jLabelStatus = new JLabel(" ");

        jButtonBrowseSource.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browse(jTextFieldSource, true);
            }
        });
        jButtonBrowseDestination.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browse(jTextFieldDestination, false);
            }
        });
        jButtonMelnorel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                convert(true);
            }
        });
        jButtonLab2Phn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                convert(false);
            }
        });

        JPanel panel_source = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel_source.add(new JLabel("Source file:"));
        panel_source.add(jTextFieldSource);
        panel_source.add(jButtonBrowseSource);

        JPanel panel_destination = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel_destination.add(new JLabel("Destination file:"));
        panel_destination.add(jTextFieldDestination);
        panel_destination.add(jButtonBrowseDestination);

        JPanel panel_buttons = new JPanel();
        panel_buttons.add(jButtonMelnorel);
        panel_buttons.add(jButtonLab2Phn);

        JPanel panel_status = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel_status.add(jLabelStatus);

        getContentPane().setLayout(new GridLayout(4, 1));
        getContentPane().add(panel_source);
        getContentPane().add(panel_destination);
        getContentPane().add(panel_buttons);
        getContentPane().add(panel_status);
        pack();
    }

    /**
     * Lets the user pick a file and puts its path in the given field.
     *
     * @param my_field the field to fill
     * @param to_open true for an open dialog (the source), false for a save dialog (the destination)
     */
    protected void browse(JTextField my_field, boolean to_open) {
        JFileChooser my_chooser = new JFileChooser();
        int my_option;

        if (to_open) {
            my_option = my_chooser.showOpenDialog(this);
        } else {
            my_option = my_chooser.showSaveDialog(this);
        }
        if (my_option == JFileChooser.APPROVE_OPTION) {
            my_field.setText(my_chooser.getSelectedFile().getPath());
        }
    }

    /**
     * Converts the source file into the destination file and shows the outcome in the status line.
     *
     * @param to_lab true for CSLU to HTK (.lab), false for HTK (.lab) to CSLU
     */
    protected void convert(boolean to_lab) {
        LabelConverter my_converter;

        try {
            my_converter = new LabelConverter(new File(jTextFieldSource.getText()),
                    new File(jTextFieldDestination.getText()));
            if (to_lab) {
                my_converter.ConvertMELNOREL();
            } else {
                my_converter.ConvertLAB2PHN();
            }
            jLabelStatus.setText("Done: " + jTextFieldDestination.getText());
        } catch (FileNotFoundException e) {
            jLabelStatus.setText(e.getMessage());
        } catch (WrongFileFormat e) {
            jLabelStatus.setText(e.getMessage());
        }
    }
}
