package cern.cmw.data;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public interface Data extends Serializable {

    /**
     * Appends a boolean value to the Data structure.
     * 
     * @param name name of the value
     * @param value data value
     */
    void append(String name, boolean value);

    /**
     * Appends a byte value to the Data structure.
     * 
     * @param name name of the value
     * @param value data value
     */
    void append(String name, byte value);

    /**
     * Appends a short value to the {@link Data} structure.
     * 
     * @param name name of the value
     * @param value data value
     */
    void append(String name, short value);

    /**
     * Appends an int value to the {@link Data} structure.
     * 
     * @param name name of the value
     * @param value data Value
     */
    void append(String name, int value);

    /**
     * Appends a long value to the {@link Data} structure.
     * 
     * @param name name of the value
     * @param value data value
     */
    void append(String name, long value);

    /**
     * Appends a float value to the {@link Data} structure.
     * 
     * @param name name of the value
     * @param value data value
     */
    void append(String name, float value);

    /**
     * Appends a double value to the {@link Data} structure.
     * 
     * @param name name of the value
     * @param value data value
     */
    void append(String name, double value);

    /**
     * Appends a string value to the {@link Data} structure.
     * 
     * @param name name of the value
     * @param value data value
     */
    void append(String name, String value);

    /**
     * Appends a {@link Data} value to the {@link Data} structure.
     * 
     * @param name name of the value
     * @param value data value
     */
    void append(String name, Data value);

    /**
     * Appends a {@link DiscreteFunction} value to the Data structure
     * 
     * @param name name of the value
     * @param value data value
     */
    void append(String name, DiscreteFunction value);

    /**
     * Appends a {@link DiscreteFunctionList} value to the Data structure.
     * 
     * @param name name of the value
     * @param value data value
     */
    void append(String name, DiscreteFunctionList value);

    /**
     * Appends a flat boolean array to the {@link Data} structure.
     * 
     * @param name name of the array
     * @param array data array
     */
    void appendArray(String name, boolean[] array);

    /**
     * Appends a flat byte array to the {@link Data} structure.
     * 
     * @param name name of the array
     * @param array data array
     */
    void appendArray(String name, byte[] array);

    /**
     * Appends a flat short array to the {@link Data} structure.
     * 
     * @param name name of the array
     * @param array data array
     */
    void appendArray(String name, short[] array);

    /**
     * Appends a flat int array to the {@link Data} structure.
     * 
     * @param name Name of the array
     * @param array data array
     */
    void appendArray(String name, int[] array);

    /**
     * Appends a flat long array to the Data structure.
     * 
     * @param name name of the array
     * @param array data array
     */
    void appendArray(String name, long[] array);

    /**
     * Appends a flat float array to the Data structure.
     * 
     * @param name name of the array
     * @param array data array
     */
    void appendArray(String name, float[] array);

    /**
     * Appends a flat double array to the {@link Data} structure.
     * 
     * @param name name of the array
     * @param array data array
     */
    void appendArray(String name, double[] array);

    /**
     * Appends a string array to the {@link Data} structure.
     * 
     * @param name name of the array
     * @param array data array
     */
    void appendArray(String name, String[] array);

    /**
     * Appends a {@link Data} array to the {@link Data} structure.
     * 
     * @param name name of the array
     * @param array data array
     */
    void appendArray(String name, Data[] array);

    /**
     * Appends a {@link DiscreteFunction} array to the Data structure.
     * 
     * @param name name of the array
     * @param array data array.
     */
    void appendArray(String name, DiscreteFunction[] array);

    /**
     * Appends a 2D boolean array.
     * 
     * @param name name of the array
     * @param array data vector to be appended
     * @param sizeX number of rows in the vector
     * @param sizeY number of columns in the vector
     */
    void appendArray2D(String name, boolean[] array, final int sizeX, final int sizeY);

    /**
     * Appends a 2D byte array.
     * 
     * @param name name of the array
     * @param array data vector to be appended
     * @param sizeX number of rows in the vector
     * @param sizeY number of columns in the vector
     */
    void appendArray2D(String name, byte[] array, final int sizeX, final int sizeY);

    /**
     * Appends a 2D short array.
     * 
     * @param name name of the array
     * @param array data vector to be appended
     * @param sizeX number of rows in the vector
     * @param sizeY number of columns in the vector
     */
    void appendArray2D(String name, short[] array, final int sizeX, final int sizeY);

    /**
     * Appends a 2D int array.
     * 
     * @param name name of the array
     * @param array data vector to be appended
     * @param sizeX number of rows in the vector
     * @param sizeY number of columns in the vector
     */
    void appendArray2D(String name, int[] array, final int sizeX, final int sizeY);

    /**
     * Appends a 2D long array.
     * 
     * @param name name of the array
     * @param array data vector to be appended
     * @param sizeX number of rows in the vector
     * @param sizeY number of columns in the vector
     */
    void appendArray2D(String name, long[] array, final int sizeX, final int sizeY);

    /**
     * Appends a 2D float array.
     * 
     * @param name name of the array
     * @param array data vector to be appended
     * @param sizeX number of rows in the vector
     * @param sizeY number of columns in the vector
     */
    void appendArray2D(String name, float[] array, final int sizeX, final int sizeY);

    /**
     * Appends a 2D double array.
     * 
     * @param name name of the array
     * @param array data vector to be appended
     * @param sizeX number of rows in the vector
     * @param sizeY number of columns in the vector
     */
    void appendArray2D(String name, double[] array, final int sizeX, final int sizeY);

    /**
     * Appends a 2D string array.
     * 
     * @param name name of the array
     * @param array data vector to be appended
     * @param sizeX number of rows in the vector
     * @param sizeY number of columns in the vector
     */
    void appendArray2D(String name, String[] array, final int sizeX, final int sizeY);

    /**
     * Appends a 2D {@link Data} array.
     * 
     * @param name name of the array
     * @param array data vector to be appended
     * @param sizeX number of rows in the vector
     * @param sizeY number of columns in the vector
     */
    void appendArray2D(String name, Data[] array, final int sizeX, final int sizeY);

    /**
     * Appends an N dimension vector of boolean values.
     * 
     * @param name name of the value
     * @param array data vector
     * @param dimensions dimension sizes
     */
    void appendMultiArray(String name, boolean[] array, final int[] dimensions);

    /**
     * Appends an N dimension vector of byte values.
     * 
     * @param name name of the value
     * @param array data vector
     * @param dimensions dimensions sizes
     */
    void appendMultiArray(String name, byte[] array, final int[] dimensions);

    /**
     * Appends an N dimension vector of short values.
     * 
     * @param name name of the value
     * @param array data vector
     * @param dimensions dimension sizes
     */
    void appendMultiArray(String name, short[] array, final int[] dimensions);

    /**
     * Appends an N dimension vector of int values.
     * 
     * @param name name of the value
     * @param array data vector
     * @param dimensions dimension sizes
     */
    void appendMultiArray(String name, int[] array, final int[] dimensions);

    /**
     * Appends an N dimension vector of long values.
     * 
     * @param name name of the value
     * @param array data vector
     * @param dimensions dimensions sizes
     */
    void appendMultiArray(String name, long[] array, final int[] dimensions);

    /**
     * Appends an N dimension vector of float values.
     * 
     * @param name name of the value
     * @param array data vector
     * @param dimensions dimension sizes
     */
    void appendMultiArray(String name, float[] array, final int[] dimensions);

    /**
     * Appends an N dimension vector of double values.
     * 
     * @param name name of the value
     * @param array data vector
     * @param dimensions dimension sizes
     */
    void appendMultiArray(String name, double[] array, final int[] dimensions);

    /**
     * Appends an N dimension vector of String values.
     * 
     * @param name name of the value
     * @param array data vector
     * @param dimensions dimension sizes
     */
    void appendMultiArray(String name, String[] array, final int[] dimensions);

    /**
     * Appends an N dimension vector of Data values.
     * 
     * @param name name of the value
     * @param array data vector
     * @param dimensions dimension sizes
     */
    void appendMultiArray(String name, Data[] array, final int[] dimensions);

    /**
     * Retrieves the boolean value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    boolean getBool(String name);

    /**
     * Retrieves the byte value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    byte getByte(String name);

    /**
     * Retrieves the short value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    short getShort(String name);

    /**
     * Retrieves the int value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    int getInt(String name);

    /**
     * Retrieves the long value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    long getLong(String name);

    /**
     * Retrieves the float value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    float getFloat(String name);

    /**
     * Retrieves the double value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    double getDouble(String name);

    /**
     * Retrieves the String value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    String getString(String name);

    /**
     * Retrieves the {@link Data} value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    Data getData(String name);

    /**
     * Retrieves the {@link DiscreteFunction} value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    DiscreteFunction getDiscreteFunction(String name);

    /**
     * Retrieves the {@link DiscreteFunctionList} value with the given name.
     * 
     * @param name name of the value
     * @return value
     */
    DiscreteFunctionList getDiscreteFunctionList(String name);

    /**
     * Retrieves the flat boolean array with the given name.
     * 
     * @param name name of the array
     * @return array
     */
    boolean[] getBoolArray(String name);

    /**
     * Retrieves the flat byte array with the given name.
     * 
     * @param name name of the array
     * @return array
     */
    byte[] getByteArray(String name);

    /**
     * Retrieves the flat short array with the given name.
     * 
     * @param name name of the array
     * @return array
     */
    short[] getShortArray(String name);

    /**
     * Retrieves the flat int array with the given name.
     * 
     * @param name name of the array
     * @return array
     */
    int[] getIntArray(String name);

    /**
     * Retrieves the flat long array with the given name.
     * 
     * @param name name of the array
     * @return array
     */
    long[] getLongArray(String name);

    /**
     * Retrieves the flat float array with the given name.
     * 
     * @param name name of the array
     * @return array
     */
    float[] getFloatArray(String name);

    /**
     * Retrieves the flat double array with the given name.
     * 
     * @param name name of the array
     * @return array
     */
    double[] getDoubleArray(String name);

    /**
     * Retrieves the flat string array with the given name.
     * 
     * @param name name of the array
     * @return array
     */
    String[] getStringArray(String name);

    /**
     * Retrieves the {@link Data} array with the given name.
     * 
     * @param name name of the array
     * @return array
     */
    Data[] getDataArray(String name);

    /**
     * Retrieves the {@link DiscreteFunction} array with the given name.
     * 
     * @param name name of the array
     * @return array
     */
    DiscreteFunction[] getDiscreteFunctionArray(String name);

    /**
     * Retrieves the boolean 2D array with the given name.
     * 
     * @param name name of the array
     * @return 2D array
     */
    Array2D<boolean[]> getBoolArray2D(String name);

    /**
     * Retrieves the byte 2D array with the given name.
     * 
     * @param name name of the array
     * @return 2D array
     */
    Array2D<byte[]> getByteArray2D(String name);

    /**
     * Retrieves the short 2D array with the given name.
     * 
     * @param name name of the array
     * @return 2D array
     */
    Array2D<short[]> getShortArray2D(String name);

    /**
     * Retrieves the int 2D array with the given name.
     * 
     * @param name name of the array
     * @return 2D array
     */
    Array2D<int[]> getIntArray2D(String name);

    /**
     * Retrieves the long 2D array with the given name.
     * 
     * @param name name of the array
     * @return 2D array
     */
    Array2D<long[]> getLongArray2D(String name);

    /**
     * Retrieves the float 2D array with the given name.
     * 
     * @param name name of the array
     * @return 2D array
     */
    Array2D<float[]> getFloatArray2D(String name);

    /**
     * Retrieves the double 2D array with the given name.
     * 
     * @param name name of the array
     * @return 2D array
     */
    Array2D<double[]> getDoubleArray2D(String name);

    /**
     * Retrieves the String 2D array with the given name.
     * 
     * @param name name of the array
     * @return 2D array
     */
    Array2D<String[]> getStringArray2D(String name);

    /**
     * Retrieves the {@link Data} 2D array with the given name.
     * 
     * @param name name of the array
     * @return 2D array
     */
    Array2D<Data[]> getDataArray2D(String name);

    /**
     * Retrieves an N dimension array of boolean values.
     * 
     * @param name name of the value
     * @return N Dimension array
     */
    MultiArray<boolean[]> getBoolMultiArray(String name);

    /**
     * Retrieves an N dimension array of byte values.
     * 
     * @param name name of the value
     * @return N Dimension array
     */
    MultiArray<byte[]> getByteMultiArray(String name);

    /**
     * Retrieves an N dimension array of short values.
     * 
     * @param name name of the value
     * @return N Dimension array
     */
    MultiArray<short[]> getShortMultiArray(String name);

    /**
     * Retrieves an N dimension array of int values.
     * 
     * @param name name of the value
     * @return N Dimension array
     */
    MultiArray<int[]> getIntMultiArray(String name);

    /**
     * Retrieves an N dimension array of long values.
     * 
     * @param name name of the value
     * @return N Dimension array
     */
    MultiArray<long[]> getLongMultiArray(String name);

    /**
     * Retrieves an N dimension array of float values.
     * 
     * @param name name of the value
     * @return N Dimension array
     */
    MultiArray<float[]> getFloatMultiArray(String name);

    /**
     * Retrieves an N dimension array of double values.
     * 
     * @param name name of the value
     * @return N Dimension array
     */
    MultiArray<double[]> getDoubleMultiArray(String name);

    /**
     * Retrieves an N Dimension array of String values.
     * 
     * @param name name of the value
     * @return N Dimension array
     */
    MultiArray<String[]> getStringMultiArray(String name);

    /**
     * Retrieves an N dimension array of {@link Data} values.
     * 
     * @param name name of the value
     * @return N Dimension array
     */
    MultiArray<Data[]> getDataMultiArray(String name);

    /**
     * Checks if an entry with the given name already exits.
     * 
     * @param name name of the entry
     * @return <code>true</code> if the entry exists.
     */
    boolean exists(String name);

    /**
     * Removes an entry with a given name from the {@link Data} structure. Note: after removing the
     * entry from the {@link Data} structure the associated value does not belong to the
     * {@link Data} structure anymore.
     * 
     * @param name name of the entry to be removed
     * @return associated {@link Entry}
     */
    Entry remove(String name);

    /**
     * Removes all entries from the {@link Data} structure.
     */
    void clear();

    /**
     * Returns a list of all entries in the {@link Data} structure.The list contains all entries from
     * the current level of the {@link Data} level. If an entry is of Data type, its content will
     * not be scanned for further entries. The list of entries is sorted by entry names.
     * 
     * @return list of entries
     */
    List<Entry> getEntries();

    /**
     * Returns a single entry by its name.
     * 
     * @param name name of the entry
     * @return single entry
     */
    Entry getEntry(String name);

    /**
     * Returns a list of all names.
     * 
     * @return list of names
     * @see #getEntries()
     */
    @Deprecated
    List<String> getTags();

    /**
     * Returns a set of entry names.
     * 
     * @return set of entry names
     */
    Set<String> getEntryNames();

    /**
     * Returns the number of all entries in the {@link Data} object. any nested {@link Data} objects
     * are also taken into account.
     * 
     * @return number of all entries
     */
    int getAllEntriesSize();

    /**
     * This method is obsolete. Use {@link #getSize()} instead.
     */
    @Deprecated
    int size();

    /**
     * Returns the number of entries in the data. Any nested {@link Data} items are only counted as
     * one entry. No recursion is performed.
     * 
     * @return Number of entries in the Data
     */
    int getSize();

    /**
     * Returns <code>true</code> if this data does not contain any entries
     * 
     * @return <code>true</code> if this data does not contain any entries
     */
    boolean isEmpty();

    /**
     * Appends another {@link Data} structure to this {@link Data} structure. The internal date
     * storage in the other {@link Data} structure should be avoided. It may not be safe to use the
     * other {@link Data} structure afterwards.
     * 
     * @param other {@link Data} structure to be appended to this data structure
     */
    void addAllEntries(final Data other);

    /**
     * Merges another {@link Data} structure to this {@link Data} recursively. In contrast to method
     * {@link #addAllEntries(Data)} this method will check if there are {@link Data} objects with the
     * same names on both structures and merge them recursively. If an original tag is of another
     * type or the {@link Data} with the same tag name does not already exist, appended to the
     * original {@link Data} structure.
     * 
     * @param other {@link Data} structure to be merged to this {@link Data} structure
     */
    void merge(final Data other);

    /**
     * Returns deep copy of this {@link Data} structure.
     * 
     * @return Cloned data
     */
    Data clone();

    /**
     * Returns a string representation of this data object.
     * 
     * @param level nesting level of the representation
     * @return string representation of this Data object.
     */
    String toString(final int level);
}
