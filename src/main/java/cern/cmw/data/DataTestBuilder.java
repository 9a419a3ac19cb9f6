/*
 * Builds a fixed Data fixture that holds one named entry for each value kind the Data interface
 * accepts: scalars, flat, 2D and N-dimensional arrays, nested Data, discrete functions and
 * function lists. An instance wraps one mutable Data created in the constructor. Each append
 * method adds a fixed group of entries to it and returns the builder so calls can be chained, and
 * build hands out a clone. The static createAll and createAllPrimitives run a fresh builder end to
 * end, and nested Data values reuse createAllPrimitives, so every nested structure is the same
 * 41-entry primitive fixture.
 */
package cern.cmw.data;

/**
 * Helper class used for creating test {@link Data} objects for test purposes.
 */
public final class DataTestBuilder {

    /**
     * Entry names used by the append methods, one constant per entry. The 48 names are distinct,
     * and appendAll uses each exactly once, so a full fixture has 48 top-level entries. The 2D and
     * 3D names differ from the flat ones, so the same value vector can be stored under several
     * shapes at once.
     */
    private static final String DATA_ARRAY_3D_TAG = "dataArray3d";
    private static final String STRING_ARRAY_3D_TAG = "stringArray3d";
    private static final String DOUBLE_ARRAY_3D_TAG = "doubleArray3d";
    private static final String FLOAT_ARRAY_3D_TAG = "floatArray3d";
    private static final String INT64_ARRAY_3D_TAG = "int64Array3d";
    private static final String INT32_ARRAY_3D_TAG = "int32Array3d";
    private static final String INT16_ARRAY_3D_TAG = "int16Array3d";
    private static final String INT8_ARRAY_3D_TAG = "int8Array3d";
    private static final String BOOL_ARRAY_3D_TAG = "boolArray3d";
    private static final String DATA_ARRAY_2D_TAG = "dataArray2d";
    private static final String STRING_ARRAY_2D_TAG = "stringArray2d";
    private static final String DOUBLE_ARRAY_2D_TAG = "doubleArray2d";
    private static final String FLOAT_ARRAY_2D_TAG = "floatArray2d";
    private static final String INT64_ARRAY_2D_TAG = "int64Array2d";
    private static final String INT32_ARRAY_2D_TAG = "int32Array2d";
    private static final String INT16_ARRAY_2D_TAG = "int16Array2d";
    private static final String INT8_ARRAY_2D_TAG = "int8Array2d";
    private static final String BOOL_ARRAY_2D_TAG = "boolArray2d";
    private static final String DISCRETE_FUNCTION_ARRAY_TAG = "discreteFunctionArray";
    private static final String DATA_ARRAY_TAG = "dataArray";
    private static final String STRING_ARRAY_TAG = "stringArray";
    private static final String DOUBLE_ARRAY_TAG = "doubleArray";
    private static final String FLOAT_ARRAY_TAG = "floatArray";
    private static final String INT64_ARRAY_TAG = "int64Array";
    private static final String INT32_ARRAY_TAG = "int32Array";
    private static final String INT16_ARRAY_TAG = "int16Array";
    private static final String INT8_ARRAY_TAG = "int8Array";
    private static final String BOOL_ARRAY_TAG = "boolArray";
    private static final String DISCRETE_FUNCTION_LIST_TAG = "discreteFunctionListValue";
    private static final String DISCRETE_FUNCTION_TAG = "discreteFunctionValue";
    private static final String DATA_TAG = "dataValue";
    private static final String STRING_TAG = "stringValue";
    private static final String DOUBLE_TAG_2 = "doubleValue2";
    private static final String DOUBLE_TAG_1 = "doubleValue1";
    private static final String FLOAT_TAG_2 = "floatValue2";
    private static final String FLOAT_TAG_1 = "floatValue1";
    private static final String LONG_TAG_2 = "longValue2";
    private static final String LONG_TAG_1 = "longValue1";
    private static final String INT_TAG_2 = "intValue2";
    private static final String INT_TAG_1 = "intValue1";
    private static final String SHORT_TAG_2 = "shortValue2";
    private static final String SHORT_TAG_1 = "shortValue1";
    private static final String BYTE_TAG_2 = "byteValue2";
    private static final String BYTE_TAG_1 = "byteValue1";
    private static final String BOOL_TAG_2 = "boolValue2";
    private static final String BOOL_TAG_1 = "boolValue1";
    private static final String STRING_ARRAY_EMPTY_TAG = "stringArrayEmpty";
    private static final String INT32_ARRAY_EMPTY_TAG = "int32ArrayEmpty";

    /**
     * Scalar values sit at the ends of each integer range so that range edges are exercised
     * wherever the fixture is written and read back. LONG_VALUE_1 is one above Long.MIN_VALUE
     * rather than the minimum itself.
     */
    private static final boolean BOOLEAN_VALUE_1 = true;
    private static final boolean BOOLEAN_VALUE_2 = false;
    private static final byte BYTE_VALUE_1 = Byte.MIN_VALUE;
    private static final byte BYTE_VALUE_2 = Byte.MAX_VALUE;
    private static final short SHORT_VALUE_1 = Short.MIN_VALUE;
    private static final short SHORT_VALUE_2 = Short.MAX_VALUE;
    private static final int INT_VALUE_1 = Integer.MIN_VALUE;
    private static final int INT_VALUE_2 = Integer.MAX_VALUE;
    private static final long LONG_VALUE_1 = Long.MIN_VALUE + 1;
    private static final long LONG_VALUE_2 = Long.MAX_VALUE;
    private static final float FLOAT_VALUE_1 = 10;
    private static final float FLOAT_VALUE_2 = -100;
    private static final double DOUBLE_VALUE_1 = -10;
    private static final double DOUBLE_VALUE_2 = 100;
    private static final String STRING_VALUE = "ABCD";

    /**
     * Flat array values, six elements each; the integer arrays again start and end at their type's
     * bounds.
     */
    private static final boolean[] BOOLEAN_ARRAY_VALUE = new boolean[] { true, true,
                                                                         false, true,
                                                                         false, false };
    private static final byte[] BYTE_ARRAY_VALUE = new byte[] { -128, 2, 3, 4, -5, 127 };
    private static final short[] SHORT_ARRAY_VALUE = new short[] { -32768, 3, 4, -5, 6, 32767 };
    private static final int[] INT_ARRAY_VALUE = new int[] {Integer.MIN_VALUE, 4, 5, -6, 7, Integer.MAX_VALUE};
    private static final long[] LONG_ARRAY_VALUE = new long[] { Long.MIN_VALUE + 1,
                                                                  5,
                                                                  6,
                                                                  -7,
                                                                  8,
                                                                  Long.MAX_VALUE };
    private static final float[] FLOAT_ARRAY_VALUE = new float[] { 5f, -6f, 7f, 8f, -9f, 0f };
    private static final double[] DOUBLE_ARRAY_VALUE = new double[] { 6.5, 7.5, 8.5, -9.5, 0.5, 1.5 };
    private static final String[] STRING_ARRAY_VALUE = new String[] { "111",
                                                                       "222",
                                                                       "333",
                                                                       "444",
                                                                       "555",
                                                                       "666" };

    /**
     * Shared vectors for both the 2D and the 3D appends. Each holds twelve elements, which must
     * equal 2 x 6 for appendPrimitiveArrays2D and 2 x 3 x 2 for appendPrimitiveArrays3D; changing
     * a length breaks both shape checks at once.
     */
    private static final boolean[] BOOLEAN_MULTIARRAY_VALUE = new boolean[] { true, true,
                                                                                false, true,
                                                                                false, false,
                                                                                true, true,
                                                                                false, true,
                                                                                false, false };
    private static final byte[] BYTE_MULTIARRAY_VALUE = new byte[] { -128,
                                                                       2,
                                                                       3,
                                                                       -4,
                                                                       5,
                                                                       6,
                                                                       7,
                                                                       8,
                                                                       9,
                                                                       10,
                                                                       11,
                                                                       127 };
    private static final short[] SHORT_MULTIARRAY_VALUE = new short[] { -32768,
                                                                          3,
                                                                          4,
                                                                          5,
                                                                          6,
                                                                          7,
                                                                          -8,
                                                                          9,
                                                                          10,
                                                                          11,
                                                                          12,
                                                                          32767 };
    private static final int[] INT_MULTIARRAY_VALUE = new int[] { Integer.MIN_VALUE,
                                                                    4,
                                                                    5,
                                                                    6,
                                                                    7,
                                                                    8,
                                                                    -9,
                                                                    10,
                                                                    11,
                                                                    12,
                                                                    13,
                                                                    Integer.MAX_VALUE };
    private static final long[] LONG_MULTIARRAY_VALUE = new long[] { Long.MIN_VALUE + 1,
                                                                        5,
                                                                        6,
                                                                        7,
                                                                        -8,
                                                                        9,
                                                                        10,
                                                                        11,
                                                                        12,
                                                                        13,
                                                                        14,
                                                                        Long.MAX_VALUE };
    private static final float[] FLOAT_MULTIARRAY_VALUE = new float[] { -5.0f,
                                                                          6,
                                                                          7,
                                                                          8,
                                                                          -9.0f,
                                                                          10,
                                                                          11,
                                                                          12,
                                                                          13,
                                                                          14,
                                                                          15,
                                                                          16 };
    private static final double[] DOUBLE_MULTIARRAY_VALUE = new double[] { -6.5,
                                                                             7.5,
                                                                             8.5,
                                                                             9.5,
                                                                             10.5,
                                                                             -11.5,
                                                                             12.5,
                                                                             13.5,
                                                                             14.5,
                                                                             15.5,
                                                                             16.5,
                                                                             17.5 };
    private static final String[] STRING_MULTIARRAY_VALUE = new String[] { "111",
                                                                             "222",
                                                                             "333",
                                                                             "444",
                                                                             "555",
                                                                             "666",
                                                                             "777",
                                                                             "888",
                                                                             "999",
                                                                             "1000",
                                                                             "1111",
                                                                             "1222" };

    /**
     * Zero-length arrays, kept so the fixture also covers the empty case for one primitive and one
     * object array type.
     */
    private final static int INT_ARRAY_EMPTY_VALUE[] = new int[0];
    private final static String STRING_ARRAY_EMPTY_VALUE[] = new String[0];

    /**
     * Dimension sizes for the 3D entries; their product is 2 * 3 * 2 = 12, matching the length of
     * every MULTIARRAY vector above.
     */
    private final static int DIMENSIONS[] = new int[]{2, 3, 2};    

    /**
     * The one working Data object that every append method writes into and reset clears. It is
     * never returned directly; build always hands out a clone of it.
     */
    private final Data data;

    /**
     * Creates a new instance of the {@link DataTestBuilder}.
     * 
     * @return new instance of the {@link DataTestBuilder}
     */
    public static DataTestBuilder newInstance() {
        // Each call yields an independent builder with its own empty Data, so builders never share
        // entries.
        return new DataTestBuilder();
    }

    /**
     * Creates an empty {@link Data} object
     * 
     * @return empty Data object
     */
    public static Data createEmpty() {
        // Goes straight to the factory without a builder, since there is nothing to append.
        return DataFactory.createData();
    }

    /**
     * Creates a {@link Data} object containing all supported types
     * 
     * @return Data object with all supported types
     */
    public static Data createAll() {
        // Runs all four append groups on a fresh builder, giving 15 + 26 + 3 + 4 = 48 top-level
        // entries.
        DataTestBuilder builder = newInstance();
        builder.appendAll();
        return builder.build();
    }

    /**
     * Creates a {@link Data} object containing all supported primitive types
     * 
     * @return Data object with all supported primitive types
     */
    public static Data createAllPrimitives() {
        // Same as createAll but without the complex groups: 15 scalar entries plus 26 array
        // entries, 41 in total. This is also the content of every nested Data in the full fixture.
        DataTestBuilder builder = newInstance();
        builder.appendAllPrimitiveScalars();
        builder.appendAllPrimitiveArrays();
        return builder.build();
    }

    /**
     * Private, so instances come only from newInstance or the static create methods.
     */
    private DataTestBuilder() {
        this.data = DataFactory.createData();
    }

    /**
     * Returns the {@link Data} object built with this builder. The {@link Data} structure is cloned
     * from the internal {@link Data} object. Because of this method can be called multiple times to
     * obtain multiple instances of {Data} structures.
     * 
     * @return Data object
     * 
     */
    public Data build() {
        // Because Data.clone is documented as a deep copy, later appends or a reset on this
        // builder do not change Data objects already returned by earlier build calls.
        return this.data.clone();
    }

    /**
     * Clears the {@link Data} structure.
     * 
     * @return this object
     */
    public DataTestBuilder reset() {
        // Removes entries from the working Data only; the static value arrays are untouched, so
        // appends after a reset produce the same values again.
        this.data.clear();
        return this;
    }

    /**
     * Appends the primitive groups before the complex ones. Calling this twice reuses the same 48
     * names, and the outcome is then decided by the Data implementation.
     */
    public DataTestBuilder appendAll() {
        appendAllPrimitiveScalars();
        appendAllPrimitiveArrays();
        appendAllComplexScalars();
        appendAllComplexArrays();
        return this;
    }

    /**
     * Adds 15 entries: two of each numeric and boolean type, one at each end of its range, plus
     * one string.
     */
    public DataTestBuilder appendAllPrimitiveScalars() {
        appendBool();
        appendByte();
        appendShort();
        appendInt();
        appendLong();
        appendFloat();
        appendDouble();
        appendString();
        return this;
    }

    /**
     * Adds three entries. The nested Data entry is itself a 41-entry primitive fixture.
     */
    public DataTestBuilder appendAllComplexScalars() {
        appendData();
        appendDiscreteFunction();
        appendDiscreteFunctionList();
        return this;
    }

    /**
     * Adds 26 entries: 8 flat arrays, 8 arrays of 2 x 6, 8 arrays of 2 x 3 x 2, and 2 empty
     * arrays.
     */
    public DataTestBuilder appendAllPrimitiveArrays() {
        appendPrimitiveArrays1D();
        appendPrimitiveArrays2D();
        appendPrimitiveArrays3D();
        appendEmptyArrays1D();
        return this;
    }

    /**
     * Adds four entries holding 2, 4 and 8 nested Data objects and 4 discrete functions. Each
     * nested Data is a separately built 41-entry primitive fixture.
     */
    public DataTestBuilder appendAllComplexArrays() {
        appendDataArray1D();
        appendDataArray2D();
        appendDataArray3D();
        appendDiscreteFunctionArray1D();
        return this;
    }

    /**
     * Stores true under the first name and false under the second, so both boolean values appear.
     */
    public DataTestBuilder appendBool() {
        this.data.append(BOOL_TAG_1, BOOLEAN_VALUE_1);
        this.data.append(BOOL_TAG_2, BOOLEAN_VALUE_2);
        return this;
    }

    /**
     * Stores -128 and 127, the full byte range ends.
     */
    public DataTestBuilder appendByte() {
        this.data.append(BYTE_TAG_1, BYTE_VALUE_1);
        this.data.append(BYTE_TAG_2, BYTE_VALUE_2);
        return this;
    }

    public DataTestBuilder appendShort() {
        this.data.append(SHORT_TAG_1, SHORT_VALUE_1);
        this.data.append(SHORT_TAG_2, SHORT_VALUE_2);
        return this;
    }

    public DataTestBuilder appendInt() {
        this.data.append(INT_TAG_1, INT_VALUE_1);
        this.data.append(INT_TAG_2, INT_VALUE_2);
        return this;
    }

    /**
     * The first value is Long.MIN_VALUE + 1, not the minimum.
     */
    public DataTestBuilder appendLong() {
        this.data.append(LONG_TAG_1, LONG_VALUE_1);
        this.data.append(LONG_TAG_2, LONG_VALUE_2);
        return this;
    }

    /**
     * Integral float values, one positive and one negative; the double pair below mirrors them
     * with signs swapped.
     */
    public DataTestBuilder appendFloat() {
        this.data.append(FLOAT_TAG_1, FLOAT_VALUE_1);
        this.data.append(FLOAT_TAG_2, FLOAT_VALUE_2);
        return this;
    }

    public DataTestBuilder appendDouble() {
        this.data.append(DOUBLE_TAG_1, DOUBLE_VALUE_1);
        this.data.append(DOUBLE_TAG_2, DOUBLE_VALUE_2);
        return this;
    }

    public DataTestBuilder appendString() {
        this.data.append(STRING_TAG, STRING_VALUE);
        return this;
    }

    public DataTestBuilder appendData() {
        // The nested value comes from its own fresh builder and is cloned by build, so it shares
        // no state with this.data.
        this.data.append(DATA_TAG, createAllPrimitives());
        return this;
    }
    
    public DataTestBuilder appendDiscreteFunction() {
        // A new function is built on each call, with the same 20 points every time.
        this.data.append(DISCRETE_FUNCTION_TAG, createDiscreteFunction());
        return this;
    }
    
    public DataTestBuilder appendDiscreteFunctionList() {
        // The list holds four functions with identical points, built fresh on each call.
        this.data.append(DISCRETE_FUNCTION_LIST_TAG, createDiscreteFunctionList());
        return this;
    }    

    /**
     * Stores each flat array under its own name. The static arrays are passed as they are; the
     * builder does not clone them.
     */
    public DataTestBuilder appendPrimitiveArrays1D() {
        this.data.appendArray(BOOL_ARRAY_TAG, BOOLEAN_ARRAY_VALUE);
        this.data.appendArray(INT8_ARRAY_TAG, BYTE_ARRAY_VALUE);
        this.data.appendArray(INT16_ARRAY_TAG, SHORT_ARRAY_VALUE);
        this.data.appendArray(INT32_ARRAY_TAG, INT_ARRAY_VALUE);
        this.data.appendArray(INT64_ARRAY_TAG, LONG_ARRAY_VALUE);
        this.data.appendArray(FLOAT_ARRAY_TAG, FLOAT_ARRAY_VALUE);
        this.data.appendArray(DOUBLE_ARRAY_TAG, DOUBLE_ARRAY_VALUE);
        this.data.appendArray(STRING_ARRAY_TAG, STRING_ARRAY_VALUE);
        return this;
    }

    /**
     * Each vector is given as 2 rows by 6 columns, and 2 * 6 = 12 matches every vector's length.
     * The same vectors are reused by appendPrimitiveArrays3D under different names.
     */
    public DataTestBuilder appendPrimitiveArrays2D() {
        this.data.appendArray2D(BOOL_ARRAY_2D_TAG, BOOLEAN_MULTIARRAY_VALUE, 2, 6);
        this.data.appendArray2D(INT8_ARRAY_2D_TAG, BYTE_MULTIARRAY_VALUE, 2, 6);
        this.data.appendArray2D(INT16_ARRAY_2D_TAG, SHORT_MULTIARRAY_VALUE, 2, 6);
        this.data.appendArray2D(INT32_ARRAY_2D_TAG, INT_MULTIARRAY_VALUE, 2, 6);
        this.data.appendArray2D(INT64_ARRAY_2D_TAG, LONG_MULTIARRAY_VALUE, 2, 6);
        this.data.appendArray2D(FLOAT_ARRAY_2D_TAG, FLOAT_MULTIARRAY_VALUE, 2, 6);
        this.data.appendArray2D(DOUBLE_ARRAY_2D_TAG, DOUBLE_MULTIARRAY_VALUE, 2, 6);
        this.data.appendArray2D(STRING_ARRAY_2D_TAG, STRING_MULTIARRAY_VALUE, 2, 6);
        return this;
    }

    /**
     * The twelve-element vectors are stored again with the 2 x 3 x 2 shape from DIMENSIONS.
     */
    public DataTestBuilder appendPrimitiveArrays3D() {
        this.data.appendMultiArray(BOOL_ARRAY_3D_TAG, BOOLEAN_MULTIARRAY_VALUE, DIMENSIONS);
        this.data.appendMultiArray(INT8_ARRAY_3D_TAG, BYTE_MULTIARRAY_VALUE, DIMENSIONS);
        this.data.appendMultiArray(INT16_ARRAY_3D_TAG, SHORT_MULTIARRAY_VALUE, DIMENSIONS);
        this.data.appendMultiArray(INT32_ARRAY_3D_TAG, INT_MULTIARRAY_VALUE, DIMENSIONS);
        this.data.appendMultiArray(INT64_ARRAY_3D_TAG, LONG_MULTIARRAY_VALUE, DIMENSIONS);
        this.data.appendMultiArray(FLOAT_ARRAY_3D_TAG, FLOAT_MULTIARRAY_VALUE, DIMENSIONS);
        this.data.appendMultiArray(DOUBLE_ARRAY_3D_TAG, DOUBLE_MULTIARRAY_VALUE, DIMENSIONS);
        this.data.appendMultiArray(STRING_ARRAY_3D_TAG, STRING_MULTIARRAY_VALUE, DIMENSIONS);
        return this;
    }

    /**
     * Adds only a String and an int empty array; other element types get no empty-array entry.
     */
    public DataTestBuilder appendEmptyArrays1D(){
        this.data.appendArray(STRING_ARRAY_EMPTY_TAG, STRING_ARRAY_EMPTY_VALUE);
        this.data.appendArray(INT32_ARRAY_EMPTY_TAG, INT_ARRAY_EMPTY_VALUE);
        return this;
    }
    
    public DataTestBuilder appendDataArray1D(){
        // Two nested Data objects, stored flat.
        this.data.appendArray(DATA_ARRAY_TAG, createDataArray(2));
        return this;
    }
    
    public DataTestBuilder appendDataArray2D(){
        // Four nested Data objects shaped as 2 x 2, since 2 * 2 = 4.
        this.data.appendArray2D(DATA_ARRAY_2D_TAG, createDataArray(4), 2, 2);
        return this;
    }
    
    public DataTestBuilder appendDataArray3D(){
        // Eight nested Data objects shaped 2 x 2 x 2, since 2 * 2 * 2 = 8. The dimension array is
        // created inline, not taken from DIMENSIONS, whose product is 12.
        this.data.appendMultiArray(DATA_ARRAY_3D_TAG, createDataArray(8), new int []{2, 2, 2});
        return this;
    }
    
    /**
     * Fills four slots with separately created functions so that no two elements are the same
     * object.
     */
    public DataTestBuilder appendDiscreteFunctionArray1D() {
        DiscreteFunction[] array = new DiscreteFunction[4];
        for (int i = 0; i < array.length; i++){
            array[i] = createDiscreteFunction();
        }
        this.data.appendArray(DISCRETE_FUNCTION_ARRAY_TAG, array);
        return this;
    }

    /**
     * Each element is a separate createAllPrimitives result with its own builder, so the elements
     * share no mutable state. A size of 0 gives an empty array.
     */
    private static Data[] createDataArray(int size){
        Data[] result = new Data[size];
        for (int i = 0; i < size; i++){
            result[i] = createAllPrimitives();
        }
        return result;
    }

    /**
     * Builds 20 points where x runs from 0 to 19 and y = 1000 + x; for example i = 5 gives the
     * point (5, 1005). DataFactory.createDiscreteFunction clones both arrays before passing them
     * on, so these local arrays are not kept.
     */
    private static DiscreteFunction createDiscreteFunction(){
        int size = 20;
        double[] xArray = new double[size];
        double[] yArray = new double[size];
        for(int i = 0; i < size; i++) {
            xArray[i] = i;
            yArray[i] = 1000 + i;
        }
        return DataFactory.createDiscreteFunction(xArray, yArray);
    }
    
    /**
     * Uses the varargs overload of createDiscreteFunctionList, passing an array of four functions
     * that are equal in content but distinct objects.
     */
    private static DiscreteFunctionList createDiscreteFunctionList(){
        int listSize = 4;
        DiscreteFunction[] array = new DiscreteFunction[listSize];
        for(int i = 0; i < array.length; i++ ){
            array[i] = createDiscreteFunction();
        }
        return DataFactory.createDiscreteFunctionList(array);
    }
}
