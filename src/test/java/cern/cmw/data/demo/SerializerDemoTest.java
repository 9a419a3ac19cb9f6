package cern.cmw.data.demo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SerializerDemoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeThenReadPrintsAllDataCorrect() throws Exception {
        final String binary = folder.newFile("data.bin").getPath();
        assertEquals("", run("-write", "-file", binary));
        assertEquals("All data correct", run("-read", "-file", binary));

        final String string = folder.newFile("data.txt").getPath();
        assertEquals("", run("-write", "-string", "-file", string));
        assertEquals("All data correct", run("-read", "-string", "-file", string));
    }

    private static String run(final String... args) {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SerializerDemo.main(args);
        } finally {
            System.setOut(out);
        }
        return printed.toString().trim();
    }
}
