/*
 * Lists every payload type an Entry can hold, each with a numeric code, a lookup name, a display
 * name and a storage shape. fromString and fromByte turn a name or code back into a constant by
 * scanning all constants, and throw DataException when nothing matches. getAsByte and getAsString
 * give the values that those lookups accept, while toString gives the display name, which differs
 * for the integer types.
 */
package cern.cmw.data;

/**
 * Type of {@link Entry} payload. Please note that there is no generic array type. Untyped Data can be used if necessary.
 */
public enum DataType {

    /**
     * Scalar codes run 0 to 8, then jump to 50 and 60, so codes are not contiguous and cannot be
     * used as array indexes; the discrete function list is still stored as a scalar.
     */
    DT_BOOL(0, "bool", "bool", StorageType.SCALAR), DT_BYTE(1, "byte", "int8", StorageType.SCALAR), DT_SHORT(2, "short", "int16", StorageType.SCALAR), DT_INT(3, "int",
            "int32", StorageType.SCALAR), DT_LONG(4, "long", "int64", StorageType.SCALAR), DT_FLOAT(5, "float", "float", StorageType.SCALAR), DT_DOUBLE(6, "double", "double",
            StorageType.SCALAR), DT_STRING(7, "string", "string", StorageType.SCALAR), DT_DATA(8, "data", "data", StorageType.SCALAR), DT_DISCRETE_FUNCTION(50, "discreteFunction",
            "discreteFunction", StorageType.SCALAR), DT_DISCRETE_FUNCTION_LIST(60, "discreteFunction_list", "discreteFunction_list", StorageType.SCALAR),

    /**
     * Array codes are 9 to 16 plus 40 and 51, so one-dimensional arrays of data and discrete
     * functions sit outside the main run.
     */
    DT_BOOL_ARRAY(9, "bool_array", "bool_array", StorageType.ARRAY), DT_BYTE_ARRAY(10, "byte_array", "int8_array", StorageType.ARRAY), DT_SHORT_ARRAY(11, "short_array", "int16_array",
            StorageType.ARRAY), DT_INT_ARRAY(12, "int_array", "int32_array", StorageType.ARRAY), DT_LONG_ARRAY(13, "long_array", "int64_array", StorageType.ARRAY), DT_FLOAT_ARRAY(14,
            "float_array", "float_array", StorageType.ARRAY), DT_DOUBLE_ARRAY(15, "double_array", "double_array", StorageType.ARRAY), DT_STRING_ARRAY(16, "string_array", "string_array",
            StorageType.ARRAY), DT_DATA_ARRAY(40, "data_array", "data_array", StorageType.ARRAY), DT_DISCRETE_FUNCTION_ARRAY(51, "discreteFunction_array", "discreteFunction_array",
            StorageType.ARRAY),

    DT_BOOL_ARRAY_2D(17, "bool_array_2d", "bool_array_2d", StorageType.ARRAY_2D), DT_BYTE_ARRAY_2D(18, "byte_array_2d", "int8_array_2d", StorageType.ARRAY_2D), DT_SHORT_ARRAY_2D(19, "short_array_2d",
            "int16_array_2d", StorageType.ARRAY_2D), DT_INT_ARRAY_2D(20, "int_array_2d", "int32_array_2d", StorageType.ARRAY_2D), DT_LONG_ARRAY_2D(21, "long_array_2d", "int64_array_2d",
            StorageType.ARRAY_2D), DT_FLOAT_ARRAY_2D(22, "float_array_2d", "float_array_2d", StorageType.ARRAY_2D), DT_DOUBLE_ARRAY_2D(23, "double_array_2d", "double_array_2d",
            StorageType.ARRAY_2D), DT_STRING_ARRAY_2D(24, "string_array_2d", "string_array_2d", StorageType.ARRAY_2D), DT_DATA_ARRAY_2D(41, "data_array_2d", "data_array_2d", StorageType.ARRAY_2D),

    /**
     * Display names here end in "_nd" while lookup names end in "_multi_array".
     */
    DT_BOOL_MULTI_ARRAY(25, "bool_multi_array", "bool_array_nd", StorageType.MULTI_ARRAY), DT_BYTE_MULTI_ARRAY(26, "byte_multi_array", "int8_array_nd", StorageType.MULTI_ARRAY), DT_SHORT_MULTI_ARRAY(
            27, "short_multi_array", "int16_array_nd", StorageType.MULTI_ARRAY), DT_INT_MULTI_ARRAY(28, "int_multi_array", "int32_array_nd", StorageType.MULTI_ARRAY), DT_LONG_MULTI_ARRAY(29,
            "long_multi_array", "int64_array_nd", StorageType.MULTI_ARRAY), DT_FLOAT_MULTI_ARRAY(30, "float_multi_array", "float_array_nd", StorageType.MULTI_ARRAY), DT_DOUBLE_MULTI_ARRAY(31,
            "double_multi_array", "double_array_nd", StorageType.MULTI_ARRAY), DT_STRING_MULTI_ARRAY(32, "string_multi_array", "string_array_nd", StorageType.MULTI_ARRAY), DT_DATA_MULTI_ARRAY(42,
            "data_multi_array", "data_array_nd", StorageType.MULTI_ARRAY);

    /**
     * The int code is cast to byte in the constructor; every code shown is at most 60, so the cast
     * keeps its value.
     */
    private final byte byteValue;
    private final String stringValue;
    /**
     * The display name is used only by toString; for integer types it names the bit width, such as
     * "int32" for DT_INT.
     */
    private final String displayName;
    private final StorageType storageType;

    private DataType(final int byteValue, final String stringValue, final String displayName, final StorageType storageType) {
        this.byteValue = (byte) byteValue;
        this.stringValue = stringValue;
        this.displayName = displayName;
        this.storageType = storageType;
    }

    /**
     * Matches against the lookup name, not the display name, so "int" returns DT_INT but "int32"
     * throws. A null argument matches nothing and also throws.
     */
    public static DataType fromString(final String str) throws DataException {
        for (final DataType type : values())
            if (type.stringValue.equals(str))
                return type;
        throw new DataException("Entry type '" + str + "' is not supported");
    }

    /**
     * A linear scan over all constants: 12 returns DT_INT_ARRAY, while an unused code such as 45
     * throws.
     */
    public static DataType fromByte(final byte value) throws DataException {
        for (final DataType type : values())
            if (type.byteValue == value)
                return type;
        throw new DataException("Entry type '" + value + "' is not supported");
    }

    public byte getAsByte() {
        return this.byteValue;
    }

    public String getAsString() {
        return this.stringValue;
    }

    public StorageType getStorageType() {
        return this.storageType;
    }

    /**
     * Returns the display name, so for DT_LONG, toString gives "int64" and getAsString gives
     * "long". Passing toString output to fromString fails wherever the two names differ.
     */
    @Override
    public String toString() {
        return this.displayName;
    }

    /**
     * Groups the types by shape: a single value, a 1D array, a 2D array or an n-dimensional array.
     */
    public enum StorageType {
        SCALAR, ARRAY, ARRAY_2D, MULTI_ARRAY
    }
}
