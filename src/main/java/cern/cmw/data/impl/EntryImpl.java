/*
 * Holds one named, typed value and gives typed getters that each check the stored DataType before
 * casting the value. Array-typed values are kept wrapped: 1-D and multi-dimensional arrays in a
 * MultiArrayImpl, and 2-D arrays in an Array2DImpl. The string, size and hash methods cast every
 * non-scalar value to MultiArrayImpl. Copying goes through the copy constructor, which reads the
 * other entry's value through its own typed getters and clones it per type. The hash code is
 * computed lazily and cached, while equality compares type, name and value.
 */
package cern.cmw.data.impl;

import cern.cmw.data.Array2D;
import cern.cmw.data.Data;
import cern.cmw.data.DataException;
import cern.cmw.data.DataType;
import cern.cmw.data.DiscreteFunction;
import cern.cmw.data.DiscreteFunctionList;
import cern.cmw.data.Entry;
import cern.cmw.data.MultiArray;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Implementation of {@link Entry} interface
 */
class EntryImpl implements Entry {

    private static final long serialVersionUID = 1L;

    /**
     * Multiplier applied to the running result before each name, value or element hash is added in
     * hashCode.
     */
    private static final int ODD_PRIME_VALUE = 31;
    /**
     * Seed that hashCode starts its running result from.
     */
    private static final int ANTICOLLISION_ARBRITARY_VALUE = 17;

    // max number of array elements in the String representation
    private static final int MAX_ARRAY_ELEMENTS_TO_PRINT = Integer.MAX_VALUE;

    private final String name;
    private final DataType type;
    /**
     * The getters cast this without an instanceof check, so it must be of the class the type
     * implies. For example, it must be a Byte for DT_BYTE, or a MultiArray wrapper rather than a
     * bare Java array for array types.
     */
    private Object value;

    // caches the hashCode value to speed up the calculations
    private volatile int hashCode;

    /**
     * Stores the arguments as given, with no null, type or size checks; later reads rely on value
     * matching type.
     */
    EntryImpl(String name, DataType type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    EntryImpl(Entry other) {
        // Building the clone calls the typed getters of other, and their type checks pass because
        // getValueClone switches on other's own type.
        this(other.getName(), other.getType(), getValueClone(other));
    }

    private static Object getValueClone(Entry other) {
        // Chooses the copy depth per type. Scalars, strings, DiscreteFunction and
        // DiscreteFunctionList are reused as returned, Data is cloned, and every listed array kind
        // gets a new wrapper around a cloned element array.
        switch (other.getType()) {
        case DT_BOOL:
        case DT_BYTE:
        case DT_SHORT:
        case DT_INT:
        case DT_LONG:
        case DT_FLOAT:
        case DT_DOUBLE:
        case DT_STRING:
            // Boxed primitives and Strings are returned as the same object, not duplicated here.
            return other.getValue();
        case DT_DATA:
            // The nested Data goes through its own clone method instead of being shared with
            // other.
            return other.getData()
                    .clone();
        case DT_DISCRETE_FUNCTION:
            // Returned as the same object, so both entries refer to one DiscreteFunction; the list
            // case below does likewise.
            return other.getDiscreteFunction();
        case DT_DISCRETE_FUNCTION_LIST:
            return other.getDiscreteFunctionList();
        case DT_BOOL_ARRAY: {
            boolean[] arr = other.getBoolArray();
            // The 1-D getters hand back bare elements, so the cloned array is re-wrapped with the
            // one-argument MultiArrayImpl constructor.
            return new MultiArrayImpl<>(arr.clone());
        }
        case DT_BOOL_MULTI_ARRAY: {
            MultiArray<boolean[]> arr = other.getBoolMultiArray();
            // Both the element array and the dimensions array are cloned. For example, dims {2, 3}
            // over six booleans become a new {2, 3} over a new six-element array.
            return new MultiArrayImpl<>(arr.getElements()
                    .clone(),
                    arr.getDimensions()
                            .clone());
        }
        case DT_BOOL_ARRAY_2D: {
            Array2D<boolean[]> arr = other.getBoolArray2D();
            // Row and column counts are plain ints, so only the element array needs cloning.
            return new Array2DImpl<>(arr.getElements()
                    .clone(),
                    arr.getRowCount(), arr.getColumnCount());
        }
        case DT_BYTE_ARRAY: {
            byte[] arr = other.getByteArray();
            return new MultiArrayImpl<>(arr.clone());
        }
        case DT_BYTE_MULTI_ARRAY: {
            MultiArray<byte[]> arr = other.getByteMultiArray();
            return new MultiArrayImpl<>(arr.getElements()
                    .clone(),
                    arr.getDimensions()
                            .clone());
        }
        case DT_BYTE_ARRAY_2D: {
            Array2D<byte[]> arr = other.getByteArray2D();
            return new Array2DImpl<>(arr.getElements()
                    .clone(),
                    arr.getRowCount(), arr.getColumnCount());
        }
        case DT_SHORT_ARRAY: {
            short[] arr = other.getShortArray();
            return new MultiArrayImpl<>(arr.clone());
        }
        case DT_SHORT_MULTI_ARRAY: {
            MultiArray<short[]> arr = other.getShortMultiArray();
            return new MultiArrayImpl<>(arr.getElements()
                    .clone(),
                    arr.getDimensions()
                            .clone());
        }
        case DT_SHORT_ARRAY_2D: {
            Array2D<short[]> arr = other.getShortArray2D();
            return new Array2DImpl<>(arr.getElements()
                    .clone(),
                    arr.getRowCount(), arr.getColumnCount());
        }
        case DT_INT_ARRAY: {
            int[] arr = other.getIntArray();
            return new MultiArrayImpl<>(arr.clone());
        }
        case DT_INT_MULTI_ARRAY: {
            MultiArray<int[]> arr = other.getIntMultiArray();
            return new MultiArrayImpl<>(arr.getElements()
                    .clone(),
                    arr.getDimensions()
                            .clone());
        }
        case DT_INT_ARRAY_2D: {
            Array2D<int[]> arr = other.getIntArray2D();
            return new Array2DImpl<>(arr.getElements()
                    .clone(),
                    arr.getRowCount(), arr.getColumnCount());
        }
        case DT_LONG_ARRAY: {
            long[] arr = other.getLongArray();
            return new MultiArrayImpl<>(arr.clone());
        }
        case DT_LONG_MULTI_ARRAY: {
            MultiArray<long[]> arr = other.getLongMultiArray();
            return new MultiArrayImpl<>(arr.getElements()
                    .clone(),
                    arr.getDimensions()
                            .clone());
        }
        case DT_LONG_ARRAY_2D: {
            Array2D<long[]> arr = other.getLongArray2D();
            return new Array2DImpl<>(arr.getElements()
                    .clone(),
                    arr.getRowCount(), arr.getColumnCount());
        }
        case DT_FLOAT_ARRAY: {
            float[] arr = other.getFloatArray();
            return new MultiArrayImpl<>(arr.clone());
        }
        case DT_FLOAT_MULTI_ARRAY: {
            MultiArray<float[]> arr = other.getFloatMultiArray();
            return new MultiArrayImpl<>(arr.getElements()
                    .clone(),
                    arr.getDimensions()
                            .clone());
        }
        case DT_FLOAT_ARRAY_2D: {
            Array2D<float[]> arr = other.getFloatArray2D();
            return new Array2DImpl<>(arr.getElements()
                    .clone(),
                    arr.getRowCount(), arr.getColumnCount());
        }
        case DT_DOUBLE_ARRAY: {
            double[] arr = other.getDoubleArray();
            return new MultiArrayImpl<>(arr.clone());
        }
        case DT_DOUBLE_MULTI_ARRAY: {
            MultiArray<double[]> arr = other.getDoubleMultiArray();
            return new MultiArrayImpl<>(arr.getElements()
                    .clone(),
                    arr.getDimensions()
                            .clone());
        }
        case DT_DOUBLE_ARRAY_2D: {
            Array2D<double[]> arr = other.getDoubleArray2D();
            return new Array2DImpl<>(arr.getElements()
                    .clone(),
                    arr.getRowCount(), arr.getColumnCount());
        }
        case DT_STRING_ARRAY: {
            String[] arr = other.getStringArray();
            // The array clone is shallow, so the String elements are shared; this is enough
            // because Strings are immutable.
            return new MultiArrayImpl<>(arr.clone());
        }
        case DT_STRING_MULTI_ARRAY: {
            MultiArray<String[]> arr = other.getStringMultiArray();
            return new MultiArrayImpl<>(arr.getElements()
                    .clone(),
                    arr.getDimensions()
                            .clone());
        }
        case DT_STRING_ARRAY_2D: {
            Array2D<String[]> arr = other.getStringArray2D();
            return new Array2DImpl<>(arr.getElements()
                    .clone(),
                    arr.getRowCount(), arr.getColumnCount());
        }
        case DT_DATA_ARRAY: {
            Data[] arr = other.getDataArray();
            // Data elements are mutable objects, so each one is cloned through cloneDataArray
            // instead of only the array holding them.
            return new MultiArrayImpl<>(cloneDataArray(arr));
        }
        case DT_DATA_MULTI_ARRAY: {
            MultiArray<Data[]> arr = other.getDataMultiArray();
            return new MultiArrayImpl<>(cloneDataArray(arr.getElements()),
                    arr.getDimensions()
                            .clone());
        }
        case DT_DATA_ARRAY_2D: {
            Array2D<Data[]> arr = other.getDataArray2D();
            return new Array2DImpl<>(cloneDataArray(arr.getElements()),
                    arr.getRowCount(), arr.getColumnCount());
        }
        case DT_DISCRETE_FUNCTION_ARRAY: {
            DiscreteFunction[] arr = other.getDiscreteFunctionArray();
            // Shallow clone: the copy gets a new array that holds the same DiscreteFunction
            // objects.
            return new MultiArrayImpl<>(arr.clone());
        }
        default:
            // Types without a case above cannot be copied, so cloning an entry of such a type
            // fails here with DataException.
            throw new DataException("Unexpected entry type " + other.getType() + ".");
        }
    }

    private static Data[] cloneDataArray(Data[] dataArr) {
        // Clones each element in order into a new array of equal length; an empty input yields an
        // empty array, and a null element throws NullPointerException.
        return Arrays.stream(dataArr)
                .map(data -> data.clone())
                .toArray(Data[]::new);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DataType getType() {
        return type;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getValueAsString() {
        // Integer.MAX_VALUE as the limit means no array output is cut short.
        return getValueAsString(MAX_ARRAY_ELEMENTS_TO_PRINT);
    }

    @Override
    public String getValueAsString(int maxElements) {
        // Every non-scalar storage type is cast to MultiArrayImpl, so a value of any other class
        // would throw ClassCastException here.
        if (type.getStorageType() == DataType.StorageType.SCALAR) {
            return StringUtils.toString(value, maxElements);
        } else { // Array
            return getArrayAsString((MultiArrayImpl<?>) value, maxElements);
        }
    }

    @Override
    public boolean getBool() {
        validateDataType(DataType.DT_BOOL);
        // The cast unboxes the value. A null value throws NullPointerException, and a different
        // wrapper class throws ClassCastException, even after the type check has passed.
        return (boolean) value;
    }

    @Override
    public byte getByte() {
        validateDataType(DataType.DT_BYTE);
        return (byte) value;
    }

    @Override
    public short getShort() {
        validateDataType(DataType.DT_SHORT);
        return (short) value;
    }

    @Override
    public int getInt() {
        validateDataType(DataType.DT_INT);
        return (int) value;
    }

    @Override
    public long getLong() {
        validateDataType(DataType.DT_LONG);
        return (long) value;
    }

    @Override
    public float getFloat() {
        validateDataType(DataType.DT_FLOAT);
        return (float) value;
    }

    @Override
    public double getDouble() {
        validateDataType(DataType.DT_DOUBLE);
        return (double) value;
    }

    @Override
    public String getString() {
        validateDataType(DataType.DT_STRING);
        return (String) value;
    }

    @Override
    public Data getData() {
        validateDataType(DataType.DT_DATA);
        return (Data) value;
    }

    @Override
    public DiscreteFunction getDiscreteFunction() {
        validateDataType(DataType.DT_DISCRETE_FUNCTION);
        return (DiscreteFunction) value;
    }

    @Override
    public DiscreteFunctionList getDiscreteFunctionList() {
        validateDataType(DataType.DT_DISCRETE_FUNCTION_LIST);
        return (DiscreteFunctionList) value;
    }

    @Override
    public boolean[] getBoolArray() {
        validateDataType(DataType.DT_BOOL_ARRAY);
        // The 1-D getters unwrap the stored MultiArray and return its element array, unlike the
        // 2-D and multi-dimensional getters below, which return the wrapper.
        MultiArray<boolean[]> returnValue = (MultiArray<boolean[]>) value;
        return returnValue.getElements();
    }

    @Override
    public byte[] getByteArray() {
        validateDataType(DataType.DT_BYTE_ARRAY);
        MultiArray<byte[]> returnValue = (MultiArray<byte[]>) value;
        return returnValue.getElements();
    }

    @Override
    public short[] getShortArray() {
        validateDataType(DataType.DT_SHORT_ARRAY);
        MultiArray<short[]> returnValue = (MultiArray<short[]>) value;
        return returnValue.getElements();
    }

    @Override
    public int[] getIntArray() {
        validateDataType(DataType.DT_INT_ARRAY);
        MultiArray<int[]> returnValue = (MultiArray<int[]>) value;
        return returnValue.getElements();
    }

    @Override
    public long[] getLongArray() {
        validateDataType(DataType.DT_LONG_ARRAY);
        MultiArray<long[]> returnValue = (MultiArray<long[]>) value;
        return returnValue.getElements();
    }

    @Override
    public float[] getFloatArray() {
        validateDataType(DataType.DT_FLOAT_ARRAY);
        MultiArray<float[]> returnValue = (MultiArray<float[]>) value;
        return returnValue.getElements();
    }

    @Override
    public double[] getDoubleArray() {
        validateDataType(DataType.DT_DOUBLE_ARRAY);
        MultiArray<double[]> returnValue = (MultiArray<double[]>) value;
        return returnValue.getElements();
    }

    @Override
    public String[] getStringArray() {
        validateDataType(DataType.DT_STRING_ARRAY);
        MultiArray<String[]> returnValue = (MultiArray<String[]>) value;
        return returnValue.getElements();
    }

    @Override
    public Data[] getDataArray() {
        validateDataType(DataType.DT_DATA_ARRAY);
        MultiArray<Data[]> returnValue = (MultiArray<Data[]>) value;
        return returnValue.getElements();
    }

    @Override
    public DiscreteFunction[] getDiscreteFunctionArray() {
        validateDataType(DataType.DT_DISCRETE_FUNCTION_ARRAY);
        MultiArray<DiscreteFunction[]> returnValue = (MultiArray<DiscreteFunction[]>) value;
        return returnValue.getElements();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Array2D<boolean[]> getBoolArray2D() {
        validateDataType(DataType.DT_BOOL_ARRAY_2D);
        // The generic cast is unchecked, so a wrapper holding another element type would only fail
        // when its elements are read.
        Array2D<boolean[]> returnValue = (Array2D<boolean[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Array2D<byte[]> getByteArray2D() {
        validateDataType(DataType.DT_BYTE_ARRAY_2D);
        Array2D<byte[]> returnValue = (Array2D<byte[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Array2D<short[]> getShortArray2D() {
        validateDataType(DataType.DT_SHORT_ARRAY_2D);
        Array2D<short[]> returnValue = (Array2D<short[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Array2D<int[]> getIntArray2D() {
        validateDataType(DataType.DT_INT_ARRAY_2D);
        Array2D<int[]> returnValue = (Array2D<int[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Array2D<long[]> getLongArray2D() {
        validateDataType(DataType.DT_LONG_ARRAY_2D);
        Array2D<long[]> returnValue = (Array2D<long[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Array2D<float[]> getFloatArray2D() {
        validateDataType(DataType.DT_FLOAT_ARRAY_2D);
        Array2D<float[]> returnValue = (Array2D<float[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Array2D<double[]> getDoubleArray2D() {
        validateDataType(DataType.DT_DOUBLE_ARRAY_2D);
        Array2D<double[]> returnValue = (Array2D<double[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Array2D<String[]> getStringArray2D() {
        validateDataType(DataType.DT_STRING_ARRAY_2D);
        Array2D<String[]> returnValue = (Array2D<String[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Array2D<Data[]> getDataArray2D() {
        validateDataType(DataType.DT_DATA_ARRAY_2D);
        Array2D<Data[]> returnValue = (Array2D<Data[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public MultiArray<boolean[]> getBoolMultiArray() {
        validateDataType(DataType.DT_BOOL_MULTI_ARRAY);
        // Returned as stored, so the caller also sees the dimensions and not just the flat
        // elements.
        MultiArray<boolean[]> returnValue = (MultiArray<boolean[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public MultiArray<byte[]> getByteMultiArray() {
        validateDataType(DataType.DT_BYTE_MULTI_ARRAY);
        MultiArray<byte[]> returnValue = (MultiArray<byte[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public MultiArray<short[]> getShortMultiArray() {
        validateDataType(DataType.DT_SHORT_MULTI_ARRAY);
        MultiArray<short[]> returnValue = (MultiArray<short[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public MultiArray<int[]> getIntMultiArray() {
        validateDataType(DataType.DT_INT_MULTI_ARRAY);
        MultiArray<int[]> returnValue = (MultiArray<int[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public MultiArray<long[]> getLongMultiArray() {
        validateDataType(DataType.DT_LONG_MULTI_ARRAY);
        MultiArray<long[]> returnValue = (MultiArray<long[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public MultiArray<float[]> getFloatMultiArray() {
        validateDataType(DataType.DT_FLOAT_MULTI_ARRAY);
        MultiArray<float[]> returnValue = (MultiArray<float[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public MultiArray<double[]> getDoubleMultiArray() {
        validateDataType(DataType.DT_DOUBLE_MULTI_ARRAY);
        MultiArray<double[]> returnValue = (MultiArray<double[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public MultiArray<String[]> getStringMultiArray() {
        validateDataType(DataType.DT_STRING_MULTI_ARRAY);
        MultiArray<String[]> returnValue = (MultiArray<String[]>) value;
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public MultiArray<Data[]> getDataMultiArray() {
        validateDataType(DataType.DT_DATA_MULTI_ARRAY);
        MultiArray<Data[]> returnValue = (MultiArray<Data[]>) value;
        return returnValue;
    }

    @Override
    public int getSize() {
        // DT_DATA is tested before the storage type, so a nested Data reports its own entry count
        // instead of 1.
        if (type == DataType.DT_DATA) {
            return ((Data) value).getAllEntriesSize();
        } else if (type.getStorageType() == DataType.StorageType.SCALAR) {
            // Any other scalar, including a string, counts as one element.
            return 1;
        } else {
            // Arrays report their flat element count, e.g. 6 for dimensions {2, 3}.
            return ((MultiArrayImpl<?>) value).getElementsCount();
        }
    }

    @Override
    public String toString() {
        return toString(MAX_ARRAY_ELEMENTS_TO_PRINT);
    }

    @Override
    public String toString(int maxElements) {
        // The output has a leading newline and the lines "Name : x" and "Type : ", where the type
        // is followed directly by bracketed dimensions for arrays (e.g. "[2 3]"). A "Value: " line
        // with the value text comes last.
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("Name : ");
        builder.append(name);
        builder.append("\n");
        builder.append("Type : ");
        builder.append(type);

        int dimensions = 0;
        // Tests instanceof rather than the storage type, so only values that really are
        // MultiArrayImpl print dimensions.
        if (value instanceof MultiArrayImpl<?>) {
            int[] dims = ((MultiArrayImpl<?>) value).getDimensions();
            printArrayDimensions(dims, builder);
            dimensions = dims.length;
        }

        builder.append("\n");
        builder.append("Value: ");
        // With two or more dimensions the value spans several lines, so it starts on a fresh line
        // and its rows line up.
        if (dimensions > 1) {
            builder.append("\n");
        }
        builder.append(getValueAsString(maxElements));
        builder.append("\n");
        return builder.toString();
    }

    private void printArrayDimensions(int[] dims, StringBuilder builder) {
        // An empty dims array prints nothing; otherwise, for example, {2, 3} prints "[2 3]".
        if (dims.length > 0) {
            builder.append("[");
            for (int i = 0; i < dims.length; i++) {
                builder.append(dims[i]);
                if (i != dims.length - 1) { // put ' ' only between dimensions
                    builder.append(" ");
                }
            }
            builder.append("]");
        }
    }

    private String getArrayAsString(MultiArrayImpl<?> array, int maxElements) {
        StringBuilder builder = new StringBuilder();
        int[] dims = array.getDimensions();
        Object elements = array.getElements();
        // Stops at the smaller of maxElements and the element count, so maxElements caps how many
        // elements are printed.
        for (int i = 0; i < maxElements && i < Array.getLength(elements); i++) {
            // Breaks before each index that starts a new run of the last dimension, except index
            // 0. For example, dims {2, 3} with six elements prints "a b c ", a newline, then "d e
            // f ".
            if (i % dims[dims.length - 1] == 0 && i >= dims[dims.length - 1]) {
                builder.append("\n"); // insert new line after each inner loop iteration
            }
            Object obj = Array.get(elements, i);
            // The same maxElements limit is also passed to StringUtils for each element, and every
            // element, the last included, is followed by a space.
            builder.append(StringUtils.toString(obj, maxElements));
            builder.append(" ");
        }
        return builder.toString();
    }

    private void validateDataType(DataType expected) {
        // Exact match only, with no widening: getLong on a DT_INT entry throws DataException, just
        // as getInt on a DT_LONG entry does.
        if (type != expected) {
            throw new DataException("Type mismatch for entry '" + getName() + "' : actual is " + type + ", but " + expected + " expected.");
        }
    }

    @Override
    public Entry clone() {
        // the copy constructor clones the value
        return new EntryImpl(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Exact class comparison, so an instance of a subclass is never equal, even with the same
        // fields.
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        EntryImpl entry = (EntryImpl) obj;
        // Value comparison is delegated to the stored object's equals, so for arrays it depends on
        // how the wrapper defines equality.
        return this.type == entry.type && this.name.equals(entry.name)
                && this.value.equals(entry.value);
    }

    @Override
    public int hashCode() {
        // Reads the volatile cache once into a local. 0 means not yet computed, so an entry whose
        // real hash is 0 recomputes on every call.
        int result = hashCode;
        if (result == 0) {
            // Example for name "a" (hash 97) holding Integer 5: 17*31+97 = 624, then 624*31+5 =
            // 19349.
            result = ANTICOLLISION_ARBRITARY_VALUE;

            result = ODD_PRIME_VALUE * result + name.hashCode();

            if (type.getStorageType() == DataType.StorageType.SCALAR) {
                result = ODD_PRIME_VALUE * result + value.hashCode();
            } else { // all arrays are here
                // Only the elements are mixed in, not the type or the dimensions. Entries that
                // differ only in these can collide, which equals still tells apart.
                MultiArrayImpl<?> array = (MultiArrayImpl<?>) value;
                for (int i = 0; i < array.getElementsCount(); i++) {
                    Object element = array.getElementAt(i);
                    result = ODD_PRIME_VALUE * result + element.hashCode();
                }
            }

            // Only the finished result is written to the cache, so a concurrent reader sees either
            // 0 and recomputes, or the full value.
            hashCode = result;
        }

        return result;
    }

}
