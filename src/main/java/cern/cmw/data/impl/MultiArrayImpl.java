/*
 * Holds a flat array of any element type, primitive or object, plus a dimensions vector that lets
 * it be read as an n-dimensional array in row-major order. Reflection sizes and reads the array,
 * so no per-type code is needed there. Equality, hashing and printing cover both the contents and
 * the dimensions.
 */
package cern.cmw.data.impl;

import cern.cmw.data.MultiArray;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Implementation of the MultiArray interface.
 *
 * @param <ArrayType> Type of the embedded element array.
 * @see MultiArray
 */
class MultiArrayImpl<ArrayType> implements MultiArray<ArrayType> {
    private static final long serialVersionUID = 1L;

    private final ArrayType elements;
    private final int[] dimensions;

    MultiArrayImpl(final ArrayType elements) {
        this.elements = elements;
        // One-dimensional view: the only dimension is the array length, or 0 for a null array.
        this.dimensions = new int[] { elements != null ? Array.getLength(elements) : 0 };
    }

    /**
     * The dimensions array is stored as given, not copied.
     */
    MultiArrayImpl(final ArrayType elements, final int[] dimensions) {
        this.elements = elements;
        this.dimensions = dimensions;
    }

    @Override
    public ArrayType getElements() {
        return elements;
    }

    @Override
    public int getElementsCount() {
        return Array.getLength(elements);
    }

    @Override
    public Object getElementAt(final int index) {
        return Array.get(elements, index);
    }

    @Override
    public Object getElementAt(int[] indexes) {
        // Row-major fold with the last index varying fastest: for dims {2, 3} and indexes {1, 2},
        // i=1 adds 2 and sets multiplier to 3, then i=0 adds 1*3, giving flat index 5.
        int index = 0;
        int multiplier = 1;
        for (int i = indexes.length - 1; i >= 0; i--) {
            index += indexes[i] * multiplier;
            multiplier *= getDimensions()[i];
        }
        return getElementAt(index);
    }

    @Override
    public int[] getDimensions() {
        return dimensions;
    }

    @Override
    public String toString() {
        // wrapped, so that deepToString prints an element array of any type
        final String wrapped = Arrays.deepToString(new Object[] { elements });
        // Drops the wrapper's outer brackets: int[] {1, 2} prints as "[[1, 2]]" and ends as "[1,
        // 2]", and a null array ends as "null".
        return String.format("MultiArray [dimensions = %s, elements = %s]", Arrays.toString(dimensions),
                wrapped.substring(1, wrapped.length() - 1));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(dimensions);
        // The wrapper makes deepHashCode hash a primitive array by content, which keeps hashing in
        // line with equals.
        result = prime * result + Arrays.deepHashCode(new Object[] { elements });
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof MultiArrayImpl)) {
            return false;
        }
        final MultiArrayImpl<ArrayType> other = (MultiArrayImpl<ArrayType>) obj;
        boolean retValue = false;

        // First, we need to determine what type of elements we have to compare
        try {
            // Each block casts both arrays to one type. A failed cast throws ClassCastException,
            // which is swallowed and leaves retValue as it was, so the result comes from the last
            // type whose two casts both succeeded: two int[] {1, 2} pass only the int[] block and
            // give true.
            retValue = Arrays.equals((Object[]) other.elements, (Object[]) elements);
        } catch (Exception e) {
        }
        try {
            retValue = Arrays.equals((boolean[]) other.elements, (boolean[]) elements);
        } catch (Exception e) {
        }

        try {
            retValue = Arrays.equals((byte[]) other.elements, (byte[]) elements);
        } catch (Exception e) {
        }

        try {
            retValue = Arrays.equals((short[]) other.elements, (short[]) elements);
        } catch (Exception e) {
        }

        try {
            retValue = Arrays.equals((int[]) other.elements, (int[]) elements);
        } catch (Exception e) {
        }

        try {
            retValue = Arrays.equals((long[]) other.elements, (long[]) elements);
        } catch (Exception e) {
        }

        try {
            retValue = Arrays.equals((float[]) other.elements, (float[]) elements);
        } catch (Exception e) {
        }

        try {
            retValue = Arrays.equals((double[]) other.elements, (double[]) elements);
        } catch (Exception e) {
        }

        // The same contents with other dimensions, such as {4} versus {2, 2}, are unequal.
        return retValue && Arrays.equals(dimensions, other.dimensions);
    }
}
