/*
 * Converts a small two-line sample both ways and compares the result with exact strings. It also
 * checks that number formatting ignores the locale and that the two kinds of bad input are
 * refused. Files live in a per-test temporary folder that JUnit removes afterward.
 */
package melnorel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of both conversions, with exact expected output.
 */
public class LabelConverterTest {

    /**
     * Lines in the input .lab end in a bare newline, while every expected output ends its lines in
     * CRLF.
     */
    protected static final String LAB = "0 125000 h#\n125000 300000 sil a\n";
    /**
     * Times are divided by 10000 and printed with six decimals, so 125000 becomes 12.500000 and
     * 300000 becomes 30.000000, after a two-line header.
     */
    protected static final String PHN = "MillisecondsPerFrame: 1.0\r\nEND OF HEADER\r\n"
            + "0.000000 12.500000 h#\r\n12.500000 30.000000 sil a\r\n";
    /**
     * The reverse direction multiplies by 10000 and prints two decimals, so 12.500000 becomes
     * 125000.00 and 0.000000 becomes 0.00.
     */
    protected static final String LAB_OUT = "0.00 125000.00 h#\r\n125000.00 300000.00 sil a\r\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text to a new temporary file.
     */
    protected static File write(TemporaryFolder my_folder, String my_name, String my_text)
            throws IOException {
        File my_file = new File(my_folder.getRoot(), my_name);
        FileWriter my_writer = new FileWriter(my_file);
        my_writer.write(my_text);
        my_writer.close();
        return my_file;
    }

    protected static String read(File my_file) throws IOException {
        return new String(Files.readAllBytes(my_file.toPath()), "UTF-8");
    }

    @Test
    public void labToPhnScalesEndpointsAndWritesHeader() throws Exception {
        File my_destination = new File(folder.getRoot(), "out.phn");
        new LabelConverter(write(folder, "in.lab", LAB), my_destination).ConvertLAB2PHN();
        assertEquals(PHN, read(my_destination));
    }

    @Test
    public void phnToLabSkipsHeaderAndScalesEndpoints() throws Exception {
        File my_destination = new File(folder.getRoot(), "out.lab");
        new LabelConverter(write(folder, "in.phn", PHN), my_destination).ConvertMELNOREL();
        assertEquals(LAB_OUT, read(my_destination));

        // More endpoint pairs than labels: the pair is still written, with no label.
        new LabelConverter(write(folder, "short.phn", "MillisecondsPerFrame: 1.0\r\nEND OF HEADER\r\n"
                + "0 12.5\r\n"), my_destination).ConvertMELNOREL();
        // The label is empty, but the space after the end time is still written.
        assertEquals("0.00 125000.00 \r\n", read(my_destination));
    }

    @Test
    public void decimalSeparatorIsADotInAnyLocale() throws Exception {
        Locale my_locale = Locale.getDefault();
        // German formatting uses a comma as the decimal separator, so rerunning both tests under
        // it checks that dots are still written. The finally block restores the default so later
        // tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            labToPhnScalesEndpointsAndWritesHeader();
            phnToLabSkipsHeaderAndScalesEndpoints();
        } finally {
            Locale.setDefault(my_locale);
        }
    }

    @Test(expected = WrongFileFormat.class)
    public void sourceWithoutHeaderIsRefused() throws Exception {
        // LAB has no END OF HEADER line, which the .phn reading direction requires.
        new LabelConverter(write(folder, "in.lab", LAB), new File(folder.getRoot(), "out.lab"))
                .ConvertMELNOREL();
    }

    @Test(expected = FileNotFoundException.class)
    public void missingSourceIsRefused() throws Exception {
        // The constructor alone throws here, and no conversion method is called.
        new LabelConverter(new File(folder.getRoot(), "none.phn"), new File(folder.getRoot(), "out"));
    }
}
