/*
 * Checks that DataSerializer round-trips a structure through its string, tab-separated string, CSV
 * and binary forms, and how each form reports bad input: the text forms by returning null, the
 * binary form by throwing SerializerException.
 */
package cern.cmw.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class DataSerializerTest {

    private final DataSerializer serializer = DataFactory.createDataSerializer();

    @Test
    public void createAllRoundTripsThroughEachForm() {
        final Data data = DataTestBuilder.createAll();
        // Each round trip is judged by Data.equals, so names, types, values and array dimensions
        // must all come back unchanged.
        assertEquals(data, serializer.deserializeFromString(serializer.serializeToString(data)));
        assertEquals(data, serializer.deserializeFromString(serializer.serializeToString(data, '\t'), '\t'));
        assertEquals(data, serializer.deserializeFromCsv(serializer.serializeToCsv(data)));
        assertEquals(data, serializer.deserializeFromBinary(serializer.serializeToBinary(data)));
    }

    @Test
    public void stringFormKeepsSmallMultiArraysAndEmptyStrings() {
        final Data data = DataFactory.createData();
        data.appendMultiArray("m1", new byte[] { 1, 2 }, new int[] { 2 });
        data.appendMultiArray("m2", new int[] { 1, 2, 3, 4, 5, 6 }, new int[] { 2, 3 });
        data.appendArray("strings", new String[] { "", "a b", "" });
        data.append("y", "");
        data.append("z", "");

        final Data read = serializer.deserializeFromString(serializer.serializeToString(data));
        assertEquals(data, read);
        // Beyond equals, this pins that the 2 x 3 array is read back with two dimensions rather
        // than flattened.
        assertEquals(2, read.getIntMultiArray("m2").getDimensions().length);
    }

    @Test
    public void invalidStringGivesNull() {
        // Malformed text in either text form yields null rather than an exception.
        assertNull(serializer.deserializeFromString(""));
        assertNull(serializer.deserializeFromString("not a number"));
        assertNull(serializer.deserializeFromString("2\na\nint\n1"));
        assertNull(serializer.deserializeFromString("1\na\nno_such_type\n1"));
        assertNull(serializer.deserializeFromString("1\na\nint\nx"));
        assertNull(serializer.deserializeFromCsv("1,b,byte,ZZ"));
        assertNull(serializer.deserializeFromCsv("1,s,string,1,%Z"));
    }

    @Test
    public void invalidBinaryThrowsSerializerException() throws IOException {
        assertThrows(SerializerException.class, () -> serializer.deserializeFromBinary(new byte[] { 1, 2, 3 }));

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject("not a Data");
        }
        // Well-formed Java serialization of an object that is not a Data is refused with the same
        // exception as meaningless bytes.
        assertThrows(SerializerException.class, () -> serializer.deserializeFromBinary(bytes.toByteArray()));
    }
}
