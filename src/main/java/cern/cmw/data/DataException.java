package cern.cmw.data;

/**
 * Unchecked exception thrown when a {@link Data} structure or one of its entries is used wrongly.
 */
public class DataException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DataException(final String message) {
        super(message);
    }

    public DataException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
