package cern.cmw.data.demo;

import cern.cmw.data.Data;
import cern.cmw.data.DataFactory;
import cern.cmw.data.DataSerializer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 *
 * Examples of usage of {@link DataSerializer}.
 * Demo scenario is as follow:
 * 1. the program can be invoked for reading or writing serialised data from/to file
 * 2. it can be executed in two modes : toString and toBinary
 * 3. filename can changed by providing a commandLine option
 * 4. common data is created using utility function {@link #createData()}
 * 5. writing: files are written in binary/string mode
 * 6. reading: in read mode deserialised data are compared against the data object created by {@link #createData()}
 * 7. Error in case comparison fails
 *
 * See {@link DataSerializer} for data serialization to string and binary.
 *
 */
public class SerializerDemo {

    /**
     * Arguments are read left to right, so a later -read/-write overrides an earlier one. Unknown
     * arguments are ignored, and with none given the demo writes binary data to "data".
     */
    public static void main(final String[] args) {
        boolean readFile = false;
        boolean string = false;
        final SerializerDemo demo = new SerializerDemo();
        String fileName = "data";

        // command line option
        for (int i = 0; i < args.length; i++)
            if ("-read".equals(args[i]))
                readFile = true;
            else if ("-write".equals(args[i]))
                readFile = false;
            else if ("-string".equals(args[i]))
                string = true;
            else if ("-file".equals(args[i]))
                fileName = args[++i];
            else if ("-help".equals(args[i])) {
                System.out.println("usage: SerializerDemo [-file FILE_NAME] [-read/write] Op. [-string]");
                return;
            }

        // Run demo
        if (string)
            if (readFile)
                demo.readString(fileName);
            else
                demo.writeString(fileName);
        else if (readFile)
            demo.read(fileName);
        else
            demo.write(fileName);
    }

    /**
     * Stream serialized data from file. Deserialize into local data and compare against local data object.
     *
     * @param filename of input file
     */
    void read(final String filename) {
        try {
            // get the file
            final File file = new File(filename);
            // File.length() returns 0 for a missing file. The FileInputStream below then throws
            // FileNotFoundException, which the catch reports.
            final byte[] buffer = new byte[(int) file.length()];

            final DataSerializer serializer = DataFactory.createDataSerializer();
            try (final DataInputStream dis = new DataInputStream(new FileInputStream(file))) {
                // readFully fills the whole buffer or throws EOFException if the file is shorter
                // than the length read above.
                dis.readFully(buffer);
            }

            final Data inputData = serializer.deserializeFromBinary(buffer);
            final Data localData = createData();
            // The expected object must be built exactly as write() builds it, with one nested copy
            // under "NestedData". Otherwise the comparison reports corruption.
            localData.append("NestedData", createData()); // add nested data

            // Compare Data
            if (compareData(inputData, localData))
                System.out.println("All data correct");
            else
                System.out.println("Data corrupted");

        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialize local data object and Stream data to file.
     *
     * @param filename of output file
     */
    void write(final String filename) {
        final DataSerializer serializer = DataFactory.createDataSerializer();
        // Create Data with Nested Data
        final Data data = createData();
        data.append("NestedData", createData());

        // Serialization happens before the output file is opened, so a failing serializer leaves
        // an existing file untouched.
        final byte[] buffer = serializer.serializeToBinary(data);

        // stream the file
        try (final FileOutputStream fstream = new FileOutputStream(filename)) {
            fstream.write(buffer);
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read serialized string from file. Deserialize into local data and compare against local data object.
     *
     * @param filename of input file
     */
    void readString(final String filename) {
        // The stream is opened before the length is taken, so a missing file fails here rather
        // than with a zero-length buffer.
        try (final DataInputStream fis = new DataInputStream(new FileInputStream(filename))) {
            final File file = new File(filename);

            final DataSerializer serializer = DataFactory.createDataSerializer();
            final byte[] b = new byte[(int) file.length()];
            fis.readFully(b);
            // This decodes with the platform default charset, as FileWriter in writeString()
            // encodes with it. Reading and writing must run under the same default charset.
            final String s = new String(b);

            // deserialize string
            final Data inputData = serializer.deserializeFromString(s);
            final Data localData = createData();
            // This must mirror writeString(): top-level data plus one nested copy.
            localData.append("NestedData", createData());

            if (compareData(inputData, localData))
                System.out.println("All data correct");
            else
                System.out.println("Data corrupted");
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialize local data object and Stream string to file.
     *
     * @param filename of output file
     */
    void writeString(final String filename) {
        final DataSerializer serializer = DataFactory.createDataSerializer();
        final Data data = createData();
        data.append("NestedData", createData());

        final String buffer = serializer.serializeToString(data);
        // write serialized string to file
        try {
            // FileWriter truncates an existing file of the same name.
            final FileWriter outFile = new FileWriter(filename);
            final PrintWriter out = new PrintWriter(outFile);
            out.write(buffer);
            out.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create data with scalar types, string and arrays.
     */
    Data createData() {
        final Data data = DataFactory.createData();

        // add some entries
        final String s1 = "\nhe1l0_%_w0r1d%\r4r7 bd9d 3d 23d ";
        data.append("STR", s1);

        // fill arrays
        final int X = 100;
        // Every element holds the same string, so ARR and ARR2 are 100 identical entries each.
        final String arr[] = new String[X];
        for (int i = 0; i < X; i++)
            arr[i] = s1;

        // copy to output Data
        data.appendArray("ARR", arr);
        data.appendArray("ARR2", arr);

        data.append("bool1", true);
        data.append("bool2", false);
        final byte a1 = 10;
        final byte a2 = -100;
        data.append("byte1", a1);
        data.append("byte2", a2);
        final short b1 = 20;
        final short b2 = -200;
        data.append("sh1", b1);
        data.append("sh2", b2);
        final int c1 = 30;
        final int c2 = -300;
        data.append("int1", c1);
        data.append("int2", c2);
        final long d1 = 40;
        final long d2 = -400;
        data.append("long1", d1);
        data.append("long2", d2);
        // The cast is needed because 50.5 is a double literal.
        final float e1 = (float) 50.5;
        final float e2 = (float) -500.5;
        data.append("f1", e1);
        data.append("f2", e2);
        final double f1 = 60.6;
        final double f2 = -600.6;
        data.append("d1", f1);
        data.append("d2", f2);

        // The dimensions multiply to 2 * 3 * 2 = 12. Each flat array below must therefore hold
        // exactly 12 values.
        int size[] = new int[3];
        size[0] = 2;
        size[1] = 3;
        size[2] = 2;
        boolean boolStaticArray[] = new boolean[] {true, false, false, true, true, false, true, false, false, true, true, false};
        data.appendMultiArray("boolStaticArray", boolStaticArray, size);
        byte byteStaticArray[] = new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1};
        data.appendMultiArray("byteStaticArray", byteStaticArray, size);
        short shortStaticArray[] = new short[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1};
        data.appendMultiArray("shortStaticArray", shortStaticArray, size);
        int intStaticArray[] = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1};
        data.appendMultiArray("intStaticArray", intStaticArray, size);
        long longStaticArray[] = new long[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1};
        data.appendMultiArray("longStaticArray", longStaticArray, size);
        float floatStaticArray[] = new float[] {(float) 0.1, (float) 1.1, (float) 2.1, (float) 3.1, (float) 4.1, (float) 5.1, (float) 6.1, (float) 7.1, (float) 8.1, (float) 9.1, 0,
                (float) 1.1};
        data.appendMultiArray("floatStaticArray", floatStaticArray, size);
        double doubleStaticArray[] = new double[] {.1, 1.1, 2.1, 3.1, 4.1, 5.1, 6.1, 7.1, 8.1, 9.1, 0,
                1.1};
        data.appendMultiArray("doubleStaticArray", doubleStaticArray, size);

        // These entries reuse the same arrays and dimensions under other names, so each "Ptr"
        // entry matches its "Static" counterpart.
        data.appendMultiArray("boolArrayPtr", boolStaticArray, size);
        data.appendMultiArray("byteArrayPtr", byteStaticArray, size);
        data.appendMultiArray("shortArrayPtr", shortStaticArray, size);
        data.appendMultiArray("intArrayPtr", intStaticArray, size);
        data.appendMultiArray("longArrayPtr", longStaticArray, size);
        data.appendMultiArray("floatArrayPtr", floatStaticArray, size);
        data.appendMultiArray("doubleArrayPtr", doubleStaticArray, size);

        return data;
    }

    /**
     * Compare 2 Data.
     *
     * @param s1 deserialized data
     * @param s2 local data object
     */
    boolean compareData(final Data s1, final Data s2) {
        // Both objects are compared through their string form, so two Data objects count as equal
        // exactly when the serializer gives them the same text.
        final DataSerializer serializer = DataFactory.createDataSerializer();

        final String string1 = serializer.serializeToString(s1);
        final String string2 = serializer.serializeToString(s2);

        int line;
        // check if serialized strings are equal
        if (string1.compareTo(string2) != 0) {
            // get number of characters and lines from string
            System.out.println("Size String1 =" + string1.length());
            System.out.println("Size String2 =" + string2.length());
            // Lines are counted from 1. The counter is raised before the character at i is
            // compared, so a difference on a '\n' is reported on the following line.
            line = 1;
            // iterate through string and compare for different chars
            for (int i = 0; i < Math.min(string1.length(), string2.length()); i++) {
                if (string1.charAt(i) == '\n')
                    line++;
                if (string1.charAt(i) != string2.charAt(i)) {
                    // Only the first difference is reported, and "Character" is a zero-based index
                    // into the whole string.
                    System.out.println("Difference in Line=" + line + "\nCharacter=" + i + "\nChar1=" + string1.charAt(i) + "\nChar2=" + string2.charAt(i));
                    break;
                }
            }
            return false;
        }
        // if NestedData exists - repeat above steps for nested data
        // To test comparison in case of different Data structure (without Nested Data)
        // is not necessary to add NestedData to deserialized data
        if (s1.exists("NestedData") || s2.exists("NestedData")) {
            final String stringNested1 = serializer.serializeToString(s1.getData("NestedData"));
            final String stringNested2 = serializer.serializeToString(s2.getData("NestedData"));
            if (stringNested1.compareTo(stringNested2) != 0) {
                // get number of characters and lines from string
                System.out.println("Size stringNested1 =" + stringNested1.length());
                System.out.println("Size stringNested2 =" + stringNested2.length());
                line = 1;
                // iterate through string and compare for different chars
                for (int i = 0; i < Math.min(stringNested1.length(), stringNested2.length()); i++) {
                    if (stringNested1.charAt(i) == '\n')
                        line++;
                    if (stringNested1.charAt(i) != stringNested2.charAt(i)) {
                        System.out.println("Difference in Line=" + line + "\nCharacter=" + i + "\nChar1=" + stringNested1.charAt(i) + "\nChar2=" + stringNested2.charAt(i));
                        break;
                    }
                }
                return false;
            }
        }

        // True is returned only when the top-level strings and any nested strings both matched.
        return true;
    }
}
