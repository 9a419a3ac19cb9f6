/*
 * Provides static checks that throw DataException naming the field tag. They cover non-null
 * values, array lengths against expected dimensions, object arrays without null elements, and
 * strings limited to 7-bit characters.
 */
package cern.cmw.data.impl;

import cern.cmw.data.DataException;

import java.lang.reflect.Array;

/**
 * Validates entry, when it's set in scheme.
 */
class EntryValidator {

    /**
     * Private, so the class is used only through its static methods.
     */
    private EntryValidator() {
    }

    static void validateNotNull(String tag, Object obj) {
        if (obj == null) {
            throw new DataException("Can't assign null value for the field '" + tag + "'.");
        }
    }

    static void validatePrimitiveArray(String tag, Object array, int... dims) {
        // Only the length is checked; a non-array argument makes Array.getLength throw
        // IllegalArgumentException.
        validateArraySize(tag, array, dims);
    }

    static void validateObjectArray(String tag, Object[] array, int... dims) {
        validateArraySize(tag, array, dims);
        validateObjectArrayElements(tag, array);
    }

    static void validateString(String tag, String str) {
        validateNotNull(tag, str);
        // allowed range only from 0x00 to 0x7f (ASCII)
        for (char ch : str.toCharArray()) {
            // Chars are unsigned, so the upper bound alone rejects every non-ASCII char, such as
            // 'é'.
            if (ch < 0 || ch > 0x7f) {
                throw new DataException("Invalid String (contains forbidden symbols): \"" + str
                        + "\" for the field '" + tag + "'.");
            }
        }
    }

    static void validateStringArray(String tag, String[] array, int... dims) {
        validateArraySize(tag, array, dims);
        // Called with no dims, so only its null-element check has effect; the size was already
        // checked just above.
        validateObjectArray(tag, array);
        if (array != null) {
            for (String element : array) { // check individual string elements
                validateString(tag, element);
            }
        }
    }

    private static void validateArraySize(String tag, Object array, int[] dims) {
        // With no dims, any length passes, and so does a null array.
        if (dims.length == 0) {
            return; // variable size array
        }

        // The expected length is the product of the dims; for example, (2, 3) requires 6 elements.
        int expectedLength = 1;
        for (int dim : dims) {
            expectedLength *= dim;
        }

        if (array == null) {
            // A null array is accepted only when the dims multiply to zero.
            if (expectedLength == 0) {
                return;
            }

            throw new DataException("Can't assign null value for array with expected size "
                    + expectedLength + " for the field '" + tag + "'.");
        }

        int actualLength = Array.getLength(array);
        if (expectedLength != actualLength) {
            throw new DataException("Wrong size of array or dimensions for field '" + tag + "': expected "
                    + expectedLength + " but was " + actualLength + ".");
        }
    }

    private static void validateObjectArrayElements(String tag, Object[] array) {
        if (array == null) {
            return;
        }
        for (Object element : array) {
            if (element == null) {
                throw new DataException("Can't assign an array with null "
                        + "elements for the field '" + tag + "'.");
            }
        }
    }

}
