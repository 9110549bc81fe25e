package com.ibm.rb.util;

import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.RouteBuildProperties;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DelimitedFileReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads back what the table exporter writes: fields split by the CSV delimiter, quoted fields
     * holding the delimiter or the other quote, empty fields kept, blank lines skipped, CR LF and
     * LF line ends.
     */
    @Test
    public void readFileSplitsRecordsAndFields() throws IOException {
        String d = String.valueOf(RouteBuildProperties.getCSVDelimiter());
        File f = tmp.newFile("import.csv");
        FileWriter w = new FileWriter(f);
        w.write("Id" + d + "Version" + d + "Description\r\n");
        w.write("PD.1" + d + "01" + d + "\"a" + d + "b\"\r\n");
        w.write("\r\n");
        w.write("PD.2" + d + d + "'say \"x\"'" + d + "\n");
        w.close();

        ArrayList rows = DelimitedFileReader.readFile(f);

        assertEquals(3, rows.size());
        assertEquals(Arrays.asList(new String[] {"Id", "Version", "Description"}), rows.get(0));
        assertEquals(Arrays.asList(new String[] {"PD.1", "01", "a" + d + "b"}), rows.get(1));
        assertEquals(Arrays.asList(new String[] {"PD.2", "", "say \"x\"", ""}), rows.get(2));
    }
}
