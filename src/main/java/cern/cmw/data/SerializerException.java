package cern.cmw.data;

/**
 * Unchecked exception thrown when a {@link Data} structure cannot be serialized or deserialized.
 */
public class SerializerException extends DataException {

    private static final long serialVersionUID = 1L;

    public SerializerException(final String message) {
        super(message);
    }

    public SerializerException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
