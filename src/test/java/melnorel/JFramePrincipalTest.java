/*
 * Builds the main window without showing it, fills its text fields and clicks its buttons in code,
 * then checks the written file and the status line. doClick runs the listener before it returns,
 * so each assertion sees a finished conversion. The sample strings and file helpers come from
 * LabelConverterTest.
 */
package melnorel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the main window as a user would: fill the fields, click a direction, read the result.
 */
public class JFramePrincipalTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void convertsBothWaysAndShowsErrors() throws Exception {
        JFramePrincipal my_window = new JFramePrincipal();
        File my_lab = LabelConverterTest.write(folder, "in.lab", LabelConverterTest.LAB);
        File my_phn = new File(folder.getRoot(), "out.phn");
        File my_lab_again = new File(folder.getRoot(), "out.lab");

        my_window.jTextFieldSource.setText(my_lab.getPath());
        my_window.jTextFieldDestination.setText(my_phn.getPath());
        my_window.jButtonLab2Phn.doClick();
        assertEquals(LabelConverterTest.PHN, LabelConverterTest.read(my_phn));
        assertEquals("Done: " + my_phn.getPath(), my_window.jLabelStatus.getText());

        my_window.jTextFieldSource.setText(my_phn.getPath());
        my_window.jTextFieldDestination.setText(my_lab_again.getPath());
        my_window.jButtonMelnorel.doClick();
        assertEquals(LabelConverterTest.LAB_OUT, LabelConverterTest.read(my_lab_again));

        // The source is now the header-less .lab file, fed to the direction that expects a header,
        // so the converter's format error becomes the status text.
        my_window.jTextFieldSource.setText(my_lab.getPath());
        my_window.jButtonMelnorel.doClick();
        assertEquals("Source file doesn't have the expected header", my_window.jLabelStatus.getText());

        my_window.jTextFieldDestination.setText("");
        my_window.jButtonLab2Phn.doClick();
        assertEquals("Destination file can't be opened", my_window.jLabelStatus.getText());

        // The destination is still empty here, yet the source message is expected, so a missing
        // source is reported before the destination is tried.
        my_window.jTextFieldSource.setText("");
        my_window.jButtonLab2Phn.doClick();
        assertEquals("Source file doesn't exist", my_window.jLabelStatus.getText());
        my_window.dispose();
    }
}
