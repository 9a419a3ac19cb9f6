/*
 * Tests the serializer demo's command line by calling its main method with flags and checking what
 * it prints. A write then read round trip, in both binary and string form, must print nothing and
 * then "All data correct". A second test runs only on Unix JVMs that have /dev/full: it repeats a
 * failing read and a failing write and compares open file descriptor counts. Each run captures
 * both standard streams in one buffer and restores them afterwards.
 */
package cern.cmw.data.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SerializerDemoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeThenReadPrintsAllDataCorrect() throws Exception {
        // Each round trip gets a fresh file from the temporary folder, which the rule deletes
        // after the test.
        final String binary = folder.newFile("data.bin").getPath();
        assertEquals("", run("-write", "-file", binary));
        assertEquals("All data correct", run("-read", "-file", binary));

        final String string = folder.newFile("data.txt").getPath();
        assertEquals("", run("-write", "-string", "-file", string));
        assertEquals("All data correct", run("-read", "-string", "-file", string));
    }

    @Test
    public void failedReadOrWriteLeavesNoFileOpen() throws Exception {
        assumeTrue(ManagementFactory.getOperatingSystemMXBean() instanceof com.sun.management.UnixOperatingSystemMXBean);
        assumeTrue(new File("/dev/full").exists()); // every write to it fails: no space left on device
        final File malformed = folder.newFile("malformed.txt");
        Files.write(malformed.toPath(), "3\nx\n".getBytes());
        final String[][] failing = { { "-read", "-string", "-file", malformed.getPath() },
                { "-write", "-file", "/dev/full" } };
        for (final String[] args : failing) {
            runIgnoringFailure(args); // a first run may open what the JVM keeps open anyway
            // The count is taken after the warm-up run, so only descriptors left open by the
            // second run change it.
            final long open = openFiles();
            runIgnoringFailure(args);
            // The joined arguments name the failing case in the assertion message.
            assertEquals(String.join(" ", args), open, openFiles());
        }
    }

    private static void runIgnoringFailure(final String... args) {
        try {
            run(args);
        } catch (final RuntimeException e) {
            // the malformed text reads as no data at all, which the comparison does not take
        }
    }

    private static long openFiles() {
        return ((com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
                .getOpenFileDescriptorCount();
    }

    private static String run(final String... args) {
        final PrintStream out = System.out;
        final PrintStream err = System.err;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // Standard error shares the capture stream, so error text also ends up in the returned
        // string.
        System.setErr(System.out);
        try {
            SerializerDemo.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // Trimming drops trailing newlines, so the exact string comparisons match.
        return printed.toString().trim();
    }
}
