/*
 * Converts Data to and from three forms: Java-serialized bytes, delimited text, and CSV. CSV is
 * the text form with a comma as the delimiter. The text forms delegate to StringDataSerializer,
 * and only binary failures surface as SerializerException.
 */
package cern.cmw.data.impl;

import cern.cmw.data.Data;
import cern.cmw.data.DataSerializer;
import cern.cmw.data.SerializerException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Implementation of the {@link DataSerializer} interface: string forms through {@link StringDataSerializer},
 * binary form through Java object serialization.
 */
class DataSerializerImpl implements DataSerializer {

    /**
     * Default token separator for the plain string form.
     */
    private static final char STRING_DELIMITER = '\n';
    private static final char CSV_DELIMITER = ',';

    @Override
    public byte[] serializeToBinary(final Data data) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data);
        } catch (IOException ex) {
            // For example, a NotSerializableException, an IOException subtype, is raised when an
            // entry's object cannot be serialized.
            throw new SerializerException("Cannot serialize the data: " + ex.getMessage(), ex);
        }
        // The buffer is read only after try-with-resources has closed the stream, so all buffered
        // object output has been flushed into it.
        return bytes.toByteArray();
    }

    @Override
    public Data deserializeFromBinary(final byte[] serializedData) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(serializedData))) {
            // A stream holding some other type fails this cast, and the ClassCastException is
            // wrapped below like the I/O errors.
            return (Data) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException ex) {
            throw new SerializerException("Invalid format of the serialized data: " + ex.getMessage(), ex);
        }
    }

    @Override
    public String serializeToString(final Data data) {
        return serializeToString(data, STRING_DELIMITER);
    }

    @Override
    public String serializeToString(final Data data, final char delimiter) {
        return StringDataSerializer.serializeToString(data, delimiter);
    }

    @Override
    public Data deserializeFromString(final String serializedData) {
        return deserializeFromString(serializedData, STRING_DELIMITER);
    }

    /**
     * Pattern.quote makes a regex metacharacter such as '|' or '.' match literally. Unlike the
     * binary form, any runtime failure here yields null rather than an exception, so callers must
     * check the result.
     */
    @Override
    public Data deserializeFromString(final String data, final char delimiter) {
        // exactly one delimiter between two tokens, so that an empty token reads as an empty string
        try (Scanner scanner = new Scanner(data).useDelimiter(Pattern.quote(String.valueOf(delimiter)))) {
            return StringDataSerializer.deserializeFromScanner(scanner);
        } catch (RuntimeException ex) { // an empty string, or a token that does not parse
            return null;
        }
    }

    @Override
    public String serializeToCsv(final Data data) {
        return serializeToString(data, CSV_DELIMITER);
    }

    @Override
    public Data deserializeFromCsv(final String serializedData) {
        return deserializeFromString(serializedData, CSV_DELIMITER);
    }
}
