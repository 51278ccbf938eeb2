/*
 * Converts a time-aligned label file between two text layouts. ConvertMELNOREL reads a source
 * whose "MillisecondsPerFrame: … END OF HEADER" header precedes times in milliseconds, and writes
 * headerless lines with times in units of 1E-7 and two decimals; ConvertLAB2PHN goes the other
 * way, writing that header and six-decimal millisecond times. Both split the source on whitespace
 * into numeric endpoints and labels made of runs of non-numeric tokens, scale every endpoint, then
 * write endpoints in pairs, each pair followed by its label in order. Working state sits in fields
 * that each call rebuilds.
 */
package melnorel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;

public class LabelConverter {

    protected File sourceFile;
    protected double sourceUnit;
    /**
     * Endpoints in source units, in the order they appear in the file.
     */
    protected ArrayList<Double> array_endpoints_src;
    protected Scanner my_scanner;
    /**
     * Labels keyed 0, 1, 2… in order of appearance; key n goes with the n-th endpoint pair,
     * whatever position the label had in the source.
     */
    protected HashMap<Integer, String> map_transcrip;
    protected FileWriter fs;
    protected File destinationFile;
    protected double destinationUnit;
    /**
     * Same length and order as the source list, scaled by sourceUnit / destinationUnit.
     */
    protected ArrayList<Double> array_endpoints_des;

    protected final String HEADER1 = "MillisecondsPerFrame: 1.0";
    protected final String HEADER2 = "END OF HEADER";
    /**
     * Lines end with CR LF in both output layouts.
     */
    protected final char[] NEW_LINE_BUFFER = new char[]{'\r', '\n'};
    protected final String LAB_PATTERN = "0.00";
    protected final String PHN_PATTERN = "0.000000";

    /**
     * Only the source is checked here. If the destination cannot be opened, the convert method
     * throws FileNotFoundException without writing.
     */
    public LabelConverter(File source_file, File destination_file) throws FileNotFoundException {
        sourceFile = source_file;
        array_endpoints_src = null;
        my_scanner = null;
        map_transcrip = null;
        fs = null;
        destinationFile = destination_file;
        array_endpoints_des = null;

        if (!sourceFile.exists()) {
            throw new FileNotFoundException("Source file doesn't exist");
        }

    }

    /**
     * Throws WrongFileFormat when the four header words never appear in order; the value after
     * "MillisecondsPerFrame:" is never read, so any frame length is treated as milliseconds.
     */
    public void ConvertMELNOREL() throws WrongFileFormat, FileNotFoundException {

        sourceUnit = 0.001;
        // The scale factor is 0.001 / 1E-7, about 10000, so 12.5 ms becomes 125000.00.
        destinationUnit = 1E-7;

        if (sourceFile == null) {
            return;
        }

        int conti;
        int contj;
        String my_string;
        String str_aux;
        double my_digit;
        boolean has_a_header;
        boolean last_one_was_label;
        int my_size;
        int state_header;

        try {
            my_scanner = new Scanner(sourceFile);
            my_string = "";
            last_one_was_label = false;
            has_a_header = false;
            state_header = 0;
        } catch (FileNotFoundException e) {
            return;
        }

        // Each header word only advances the state when it follows the previous one; other tokens,
        // including numbers before the header, are skipped without resetting the state.
        while (my_scanner.hasNext()) {
            my_string = my_scanner.next();
            if ((my_string.compareTo("MillisecondsPerFrame:") == 0) && (state_header == 0)) {
                state_header = 1;
            } else if ((my_string.compareTo("END") == 0) && (state_header == 1)) {
                state_header = 2;
            } else if ((my_string.compareTo("OF") == 0) && (state_header == 2)) {
                state_header = 3;
            } else if ((my_string.compareTo("HEADER") == 0) && (state_header == 3)) {
                state_header = 4;
                has_a_header = true;
                break;
            }
        }

        // The scanner is closed here because the exception leaves the method before the later
        // close.
        if (!has_a_header) {
            my_scanner.close();
            throw new WrongFileFormat("Source file doesn't have the expected header");
        }

        array_endpoints_src = new ArrayList<Double>();
        map_transcrip = new HashMap<Integer, String>();

        // A token that parses as a double becomes an endpoint; anything else is a label word. For
        // "0 10 sil 10 20 a b" the endpoints are 0, 10, 10, 20 and the labels are {0: "sil", 1: "a
        // b"}.
        while (my_scanner.hasNext()) {
            my_string = my_scanner.next();
            try {
                my_digit = Double.parseDouble(my_string);
                array_endpoints_src.add(my_digit);
                last_one_was_label = false;
            } catch (NumberFormatException e) {
                // Consecutive non-numeric tokens are joined with single spaces into the last label
                // rather than starting a new key.
                if (last_one_was_label) {
                    my_size = map_transcrip.size();
                    str_aux = map_transcrip.get(my_size - 1);
                    my_string = str_aux + " " + my_string;
                    map_transcrip.put(my_size - 1, my_string);
                    last_one_was_label = true;
                } else {
                    my_size = map_transcrip.size();
                    map_transcrip.put(my_size, my_string);
                    last_one_was_label = true;
                }
            }
        }

        // The copy gives a list of the right size, so set can replace each element by index below.
        array_endpoints_des = (ArrayList<Double>) array_endpoints_src.clone();

        for (conti = 0; conti < array_endpoints_src.size(); conti++) {
            my_digit = array_endpoints_src.get(conti);
            my_digit = (sourceUnit / destinationUnit) * my_digit;
            array_endpoints_des.set(conti, my_digit);
        }


        try {
            fs = new FileWriter(destinationFile);
        } catch (IOException e) {
            my_scanner.close();
            throw new FileNotFoundException("Destination file can't be opened");
        }

        // The decimal separator is always a dot, whatever the default locale.
        DecimalFormat my_format = new DecimalFormat(LAB_PATTERN, new DecimalFormatSymbols(Locale.US));

        contj = 0;
        // Endpoints are written in pairs, each followed by the next label, if any, and a line end. A
        // trailing odd endpoint gets neither.
        for (conti = 0; conti < array_endpoints_src.size(); conti++) {
            my_string = my_format.format(array_endpoints_des.get(conti));

            try {
                fs.write(my_string + " ");
                // A line is closed after every second endpoint (indices 1, 3, 5…); contj counts
                // finished lines and picks the label, and a pair with no label key gets just its
                // two numbers.
                if ((conti + 1) % 2 == 0) {
                    if (map_transcrip.containsKey(contj)) {
                        fs.write(map_transcrip.get(contj));
                    }
                    fs.write(NEW_LINE_BUFFER);
                    contj++;
                }
            } catch (IOException e) {
            }

        }

        try {
            fs.close();
            my_scanner.close();
        } catch (IOException e) {
        }

    }

    /**
     * Expects a headerless source in units of 1E-7 and writes the header plus millisecond times;
     * the only failure it reports is a destination that cannot be opened.
     */
    public void ConvertLAB2PHN() throws FileNotFoundException {

        sourceUnit = 1E-7;
        // The scale factor is 1E-7 / 0.001, about 1E-4, so 125000 becomes 12.500000.
        destinationUnit = 0.001;


        if (sourceFile == null) {
            return;
        }

        int conti;
        int contj;
        String my_string;
        String str_aux;
        double my_digit;
        boolean last_one_was_label;
        int my_size;

        try {
            my_scanner = new Scanner(sourceFile);
        } catch (FileNotFoundException e) {
            return;
        }

        my_string = "";
        last_one_was_label = false;

        array_endpoints_src = new ArrayList<Double>();
        map_transcrip = new HashMap<Integer, String>();

        // This uses the same tokenizing as ConvertMELNOREL but skips no header, so header words in
        // the source would become a label.
        while (my_scanner.hasNext()) {
            my_string = my_scanner.next();
            try {
                my_digit = Double.parseDouble(my_string);
                array_endpoints_src.add(my_digit);
                last_one_was_label = false;
            } catch (NumberFormatException e) {
                if (last_one_was_label) {
                    my_size = map_transcrip.size();
                    str_aux = map_transcrip.get(my_size - 1);
                    my_string = str_aux + " " + my_string;
                    map_transcrip.put(my_size - 1, my_string);
                    last_one_was_label = true;
                } else {
                    my_size = map_transcrip.size();
                    map_transcrip.put(my_size, my_string);
                    last_one_was_label = true;
                }
            }
        }

        array_endpoints_des = (ArrayList<Double>) array_endpoints_src.clone();

        for (conti = 0; conti < array_endpoints_src.size(); conti++) {
            my_digit = array_endpoints_src.get(conti);
            my_digit = (sourceUnit / destinationUnit) * my_digit;
            array_endpoints_des.set(conti, my_digit);
        }


        try {
            fs = new FileWriter(destinationFile);
        } catch (IOException e) {
            my_scanner.close();
            throw new FileNotFoundException("Destination file can't be opened");
        }

        // The header is written before any endpoint so that ConvertMELNOREL can find it when
        // reading this output back.
        try {
            fs.write(HEADER1);
            fs.write(NEW_LINE_BUFFER);
            fs.write(HEADER2);
            fs.write(NEW_LINE_BUFFER);
        } catch (IOException e) {
        }

        // Six decimals keep the 1E-7 resolution of the source when it is expressed in
        // milliseconds.
        DecimalFormat my_format = new DecimalFormat(PHN_PATTERN, new DecimalFormatSymbols(Locale.US));

        contj = 0;
        // Same pairing as in ConvertMELNOREL: two endpoints, the matching label if present, then
        // CR LF.
        for (conti = 0; conti < array_endpoints_src.size(); conti++) {
            my_string = my_format.format(array_endpoints_des.get(conti));

            try {
                fs.write(my_string + " ");
                if ((conti + 1) % 2 == 0) {
                    if (map_transcrip.containsKey(contj)) {
                        fs.write(map_transcrip.get(contj));
                    }
                    fs.write(NEW_LINE_BUFFER);
                    contj++;
                }
            } catch (IOException e) {
            }

        }

        try {
            fs.close();
            my_scanner.close();
        } catch (IOException e) {
        }

    }
}
