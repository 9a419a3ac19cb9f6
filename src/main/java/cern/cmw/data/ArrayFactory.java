/*
 * Builds Array2D wrappers from Java two-dimensional arrays of primitives or Strings, passing each
 * array unchanged to the matching ArrayFactoryImpl.createArray overload.
 */
package cern.cmw.data;

import cern.cmw.data.impl.ArrayFactoryImpl;

public class ArrayFactory {

    /**
     * The private constructor stops instantiation, so the class is reached only through its static
     * methods.
     */
    private ArrayFactory() {
    }

    /**
     * The overload is picked at compile time by element type, and every overload's result,
     * including its handling of null or ragged input, comes from ArrayFactoryImpl.
     */
    public static Array2D<boolean[]> createArray(boolean[][] array) {
        return ArrayFactoryImpl.createArray(array);
    }

    public static Array2D<byte[]> createArray(byte[][] array) {
        return ArrayFactoryImpl.createArray(array);
    }

    public static Array2D<short[]> createArray(short[][] array) {
        return ArrayFactoryImpl.createArray(array);
    }

    public static Array2D<int[]> createArray(int[][] array) {
        return ArrayFactoryImpl.createArray(array);
    }

    public static Array2D<long[]> createArray(long[][] array) {
        return ArrayFactoryImpl.createArray(array);
    }

    public static Array2D<float[]> createArray(float[][] array) {
        return ArrayFactoryImpl.createArray(array);
    }

    public static Array2D<double[]> createArray(double[][] array) {
        return ArrayFactoryImpl.createArray(array);
    }

    public static Array2D<String[]> createArray(String[][] array) {
        return ArrayFactoryImpl.createArray(array);
    }
}
