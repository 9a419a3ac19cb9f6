package cern.cmw.data;

import java.io.Serializable;

public interface Entry extends Serializable {

    /**
     * Get entry name.
     *
     * @return entry name
     */
    String getName();

    /**
     * Get entry type.
     *
     * @return entry type
     */
    DataType getType();

    /**
     * Get entry value. Return type of the object depends on entry type.
     * Make sure you handle all possible types when using this method.
     *
     * @return entry value
     */
    Object getValue();

    /**
     * Convert entry to String. Note that if entry type is {@link DataType#DT_DATA}
     * this method will store hashcode of data class, not content of the data.
     *
     * @return string representation of this entry
     */
    String getValueAsString();

    /**
     * Convert element of the array to String. If entry type corresponds
     * to simple type this method will work exactly as {@link #getValueAsString()}.
     *
     * @param elementIndex index of array element
     *
     * @return string representation of the element
     */
    String getValueAsString(int elementIndex);

    /**
     * Get entry value as boolean.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    boolean getBool();

    /**
     * Get entry value as byte.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    byte getByte();

    /**
     * Get entry value as short.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    short getShort();

    /**
     * Get entry value as int.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    int getInt();

    /**
     * Get entry value as long.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    long getLong();

    /**
     * Get entry value as float.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    float getFloat();

    /**
     * Get entry value as double.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    double getDouble();

    /**
     * Get entry value as String.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    String getString();

    /**
     * Get entry value as Data.
     * If you try to get a scalar this method will return Data wrapper
     * which simulates a scalar.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     *
     * @see Data#isSimulated() to check if {@link Data} is simulated
     * @see #getDiscreteFunction() to check how to get {@link DiscreteFunction} from {@link Entry}
     */
    Data getData();

    /**
     * Get entry value as DiscreteFunction.
     * If you try to get a scalar this method will return {@link DiscreteFunction} wrapper
     * which simulates a scalar.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     *
     * @see #getData() to check how to get {@link Data} from {@link Entry}
     */
    DiscreteFunction getDiscreteFunction();

    /**
     * Get entry value as DiscreteFunctionList.
     * If you try to get a scalar this method will return {@link DiscreteFunctionList} wrapper
     * which contains a scalar.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    DiscreteFunctionList getDiscreteFunctionList();

    /**
     * Get entry value as boolean array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    boolean[] getBoolArray();

    /**
     * Get entry value as byte array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    byte[] getByteArray();

    /**
     * Get entry value as short array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    short[] getShortArray();

    /**
     * Get entry value as int array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    int[] getIntArray();

    /**
     * Get entry value as long array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    long[] getLongArray();

    /**
     * Get entry value as float array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    float[] getFloatArray();

    /**
     * Get entry value as double array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    double[] getDoubleArray();

    /**
     * Get entry value as String array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    String[] getStringArray();

    /**
     * Get entry value as Data array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    Data[] getDataArray();

    /**
     * Get entry value as DiscreteFunction array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    DiscreteFunction[] getDiscreteFunctionArray();

    /**
     * Get entry value as 2D boolean array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    Array2D<boolean[]> getBoolArray2D();

    /**
     * Get entry value as 2D byte array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    Array2D<byte[]> getByteArray2D();

    /**
     * Get entry value as 2D short array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    Array2D<short[]> getShortArray2D();

    /**
     * Get entry value as 2D int array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    Array2D<int[]> getIntArray2D();

    /**
     * Get entry value as 2D long array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    Array2D<long[]> getLongArray2D();

    /**
     * Get entry value as 2D float array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    Array2D<float[]> getFloatArray2D();

    /**
     * Get entry value as 2D double array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    Array2D<double[]> getDoubleArray2D();

    /**
     * Get entry value as 2D String array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    Array2D<String[]> getStringArray2D();

    /**
     * Get entry value as 2D Data array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    Array2D<Data[]> getDataArray2D();

    /**
     * Get entry value as multidimensional boolean array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    MultiArray<boolean[]> getBoolMultiArray();

    /**
     * Get entry value as multidimensional byte array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    MultiArray<byte[]> getByteMultiArray();

    /**
     * Get entry value as multidimensional short array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    MultiArray<short[]> getShortMultiArray();

    /**
     * Get entry value as multidimensional int array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    MultiArray<int[]> getIntMultiArray();

    /**
     * Get entry value as multidimensional long array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    MultiArray<long[]> getLongMultiArray();

    /**
     * Get entry value as multidimensional float array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    MultiArray<float[]> getFloatMultiArray();

    /**
     * Get entry value as multidimensional double array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    MultiArray<double[]> getDoubleMultiArray();

    /**
     * Get entry value as multidimensional String array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    MultiArray<String[]> getStringMultiArray();

    /**
     * Get entry value as multidimensional Data array.
     *
     * @return entry value
     *
     * @throws EntryTypeMismatchException if entry type mismatch expected
     */
    MultiArray<Data[]> getDataMultiArray();

    /**
     * First inspect {@link DataType} to detect storage type.
     * In all cases except arrays in 2D and 3D are stored as 1D array.
     * In order to obtain proper {@link Array2D} or {@link MultiArray} object,
     * dimensions of the array have to be read first as {@link Entry}.
     * Unlike standard {@link Entry} method {@link #getSize()} describing 1D array
     * when used on multidimensional array always will return number of all elements.
     *
     * @return number of all elements in entry object
     *
     * @throws EntryTypeMismatchException if inconsistency in array length detected
     */
    int getSize();

    /**
     * Produce a string describing content of this entry.
     *
     * @param maxElements maximum number of array elements in the string
     *
     * @return human readable string
     */
    String toString(int maxElements);

    /**
     * @return a copy of this entry
     */
    Entry clone();
}
