/*
 * Builds row-major Array2D objects from Java 2-D arrays of each supported element type. Every
 * public overload passes its rows, plus a constructor for the matching flat array, to one generic
 * copy routine. That routine allocates rows × columns elements, copies each row to its offset, and
 * wraps the result with its dimensions.
 */
package cern.cmw.data.impl;

import cern.cmw.data.Array2D;

import java.lang.reflect.Array;
import java.util.function.IntFunction;

/**
 * Creates {@link Array2D} objects from Java two dimensional arrays.
 */
public class ArrayFactoryImpl {

    private ArrayFactoryImpl() {
    }

    public static Array2D<boolean[]> createArray(final boolean[][] array) {
        return createArray(array, boolean[]::new);
    }

    public static Array2D<byte[]> createArray(final byte[][] array) {
        return createArray(array, byte[]::new);
    }

    public static Array2D<short[]> createArray(final short[][] array) {
        return createArray(array, short[]::new);
    }

    public static Array2D<int[]> createArray(final int[][] array) {
        return createArray(array, int[]::new);
    }

    public static Array2D<long[]> createArray(final long[][] array) {
        return createArray(array, long[]::new);
    }

    public static Array2D<float[]> createArray(final float[][] array) {
        return createArray(array, float[]::new);
    }

    public static Array2D<double[]> createArray(final double[][] array) {
        return createArray(array, double[]::new);
    }

    public static Array2D<String[]> createArray(final String[][] array) {
        return createArray(array, String[]::new);
    }

    // copies the rows in order into one flat array of rows x columns elements
    private static <ArrayType> Array2D<ArrayType> createArray(final Object[] rows,
            final IntFunction<ArrayType> newArray) {
        // The width comes from the first row, and an empty input gives a 0 × 0 array. A later row
        // shorter than the first makes System.arraycopy throw, and elements past the first row's
        // length in longer rows are not copied.
        final int columns = rows.length == 0 ? 0 : Array.getLength(rows[0]);
        final ArrayType elements = newArray.apply(rows.length * columns);
        for (int i = 0; i < rows.length; i++) {
            // Row i starts at offset i × columns. With 2 rows of 3, row 1 fills flat indices 3 to
            // 5.
            System.arraycopy(rows[i], 0, elements, i * columns, columns);
        }
        return new Array2DImpl<>(elements, rows.length, columns);
    }
}
