/*
 * Writes a Data tree as one flat, separator-joined text and rebuilds it from a Scanner in the same
 * token order. The text starts with the entry count, then gives each entry's name, type string and
 * value. Scalar values are formatted by StringDataConverter, arrays are prefixed by their
 * dimensions, and nested Data, discrete functions and function lists recurse into the same layout.
 * Reading mirrors writing step by step, so any change to what the writer emits for a type needs
 * the matching change in the load methods, and the Scanner must split tokens on the separator the
 * writer used.
 */
package cern.cmw.data.impl;

import cern.cmw.data.Data;
import cern.cmw.data.DataFactory;
import cern.cmw.data.DataType;
import cern.cmw.data.DiscreteFunction;
import cern.cmw.data.DiscreteFunctionList;
import cern.cmw.data.Entry;
import cern.cmw.data.MultiArray;
import cern.cmw.data.SerializerException;

import java.lang.reflect.Array;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

class StringDataSerializer {
    private StringDataSerializer() {
    }

    /**
     * With separator ' ', a Data holding only int entry "a" = 5 becomes "1 a <type> 5", where
     * <type> is getAsString of the entry type. Names are written unescaped, so reading them back
     * assumes each name is one token.
     */
    static String serializeToString(final Data data, final char separator) {
        final StringBuilder buf = new StringBuilder();
        final List<Entry> entries = data.getEntries();
        buf.append(entries.size());
        for (Entry entry : entries) {
            buf.append(separator);
            buf.append(entry.getName());
            buf.append(separator);
            buf.append(entry.getType().getAsString());
            buf.append(separator);
            buf.append(entryValueToString(entry, separator));
        }
        return buf.toString();
    }

    private static String entryValueToString(final Entry entry, final char separator) {
        // Scalar entries hold the value directly; every other storage type holds a MultiArray
        // whose flat elements and dimensions go to arrayToString.
        if (entry.getType().getStorageType() == DataType.StorageType.SCALAR) {
            return scalarToString(entry.getType(), entry.getValue(), separator);
        } else {
            final MultiArray<?> array = (MultiArray<?>) entry.getValue();
            return arrayToString(entry.getType(), array.getElements(), array.getDimensions(), separator);
        }
    }

    private static String scalarToString(final DataType type, final Object value, final char separator) {
        // Array types share cases with their scalar type because arrayToString calls this method
        // once per element with the array's type, so one switch formats both a lone value and each
        // array element.
        switch (type) {
        case DT_BOOL:
        case DT_BOOL_ARRAY:
        case DT_BOOL_ARRAY_2D:
        case DT_BOOL_MULTI_ARRAY:
            return StringDataConverter.toString((Boolean) value);
        case DT_SHORT:
        case DT_SHORT_ARRAY:
        case DT_SHORT_ARRAY_2D:
        case DT_SHORT_MULTI_ARRAY:
            return StringDataConverter.toString((Short) value);
        case DT_INT:
        case DT_INT_ARRAY:
        case DT_INT_ARRAY_2D:
        case DT_INT_MULTI_ARRAY:
            return StringDataConverter.toString((Integer) value);
        case DT_LONG:
        case DT_LONG_ARRAY:
        case DT_LONG_ARRAY_2D:
        case DT_LONG_MULTI_ARRAY:
            return StringDataConverter.toString((Long) value);
        case DT_BYTE:
        case DT_BYTE_ARRAY:
        case DT_BYTE_ARRAY_2D:
        case DT_BYTE_MULTI_ARRAY:
            return StringDataConverter.toString((Byte) value);
        case DT_FLOAT:
        case DT_FLOAT_ARRAY:
        case DT_FLOAT_ARRAY_2D:
        case DT_FLOAT_MULTI_ARRAY:
            return StringDataConverter.toString((Float) value);
        case DT_DOUBLE:
        case DT_DOUBLE_ARRAY:
        case DT_DOUBLE_ARRAY_2D:
        case DT_DOUBLE_MULTI_ARRAY:
            return StringDataConverter.toString((Double) value);
        case DT_STRING: {
            final String str = (String) value;
            // Only a lone string gets a length token in front, which loadScalarFromScanner skips;
            // string array elements are written without it.
            return Integer.toString(str.length()) + separator + StringDataConverter.toString(str);
        }
        case DT_STRING_ARRAY:
        case DT_STRING_ARRAY_2D:
        case DT_STRING_MULTI_ARRAY:
            return StringDataConverter.toString((String) value);
        case DT_DATA:
        case DT_DATA_ARRAY:
        case DT_DATA_ARRAY_2D:
        case DT_DATA_MULTI_ARRAY:
            return serializeToString((Data) value, separator);
        case DT_DISCRETE_FUNCTION:
        case DT_DISCRETE_FUNCTION_ARRAY:
            // A function is written as the nested Data returned by toData. Reading it back goes
            // through createDiscreteFunction, which takes that Data's "xArray" and "yArray" double
            // arrays.
            return serializeToString(((DiscreteFunctionImpl) value).toData(), separator);
        case DT_DISCRETE_FUNCTION_LIST: {
            final List<DiscreteFunction> functions = ((DiscreteFunctionList) value).getFunctions();
            // A list is written like a one-dimensional function array: a count, then each function
            // as nested Data. The list case of loadScalarFromScanner reads this back with one
            // nextInt followed by loadDiscreteFunctionArray.
            final DiscreteFunction[] functionArray = functions
                    .toArray(new DiscreteFunction[functions.size()]);
            final int[] dims = { functionArray.length };
            return arrayToString(DataType.DT_DISCRETE_FUNCTION, functionArray, dims, separator);
        }
        }
        // Every case above returns, so only types with no case get here.
        throw new SerializerException("Unexpected entry data type " + type + ".");
    }

    private static String arrayToString(final DataType arrayType, final Object array, final int[] dims,
            final char separator) {
        final StringBuilder buf = new StringBuilder();
        printArrayDimensions(arrayType, dims, separator, buf);
        // Byte arrays write one separator and then every hex pair back to back, forming the single
        // token loadByteArray splits; every other type puts a separator before each element. With
        // separator ' ', int[] {1, 2} gives "2 1 2" and byte[] {10, -1} gives "2 0AFF".
        final boolean newLine = !(arrayType == DataType.DT_BYTE_ARRAY
                || arrayType == DataType.DT_BYTE_ARRAY_2D
                || arrayType == DataType.DT_BYTE_MULTI_ARRAY);
        final int length = Array.getLength(array);
        // An empty array writes only its dimensions, matching the loaders, which read no element
        // token when the size is 0.
        if (length > 0) {
            if (!newLine) {
                buf.append(separator);
            }
            for (int i = 0; i < length; i++) {
                if (newLine) {
                    buf.append(separator);
                }
                buf.append(scalarToString(arrayType, Array.get(array, i), separator));
            }
        }
        return buf.toString();
    }

    private static void printArrayDimensions(final DataType arrayType, final int[] dims, final char separator,
            final StringBuilder buf) {
        // Only multi-arrays record how many dimensions follow, because the 1-D and 2-D readers
        // know the count from the type. An int multi-array shaped {2, 3} starts "2 2 3".
        if (arrayType.getStorageType() == DataType.StorageType.MULTI_ARRAY) {
            buf.append(dims.length);
            buf.append(separator);
        }
        for (int i = 0; i < dims.length; i++) {
            buf.append(dims[i]);
            // No trailing separator is written; arrayToString adds the one before the first
            // element.
            if (i < dims.length - 1) {
                buf.append(separator);
            }
        }
    }

    static Data deserializeFromScanner(final Scanner scanner) {
        final Data data = DataFactory.createData();
        try {
            final int entryCount = scanner.nextInt();
            // Each pass consumes exactly one entry's tokens, and a nested Data consumes its own
            // count and entries, so the recursion keeps the scanner aligned.
            for (int i = 0; i < entryCount; i++) {
                loadFromScanner(scanner, data);
            }
            return data;
        } catch (NoSuchElementException ex) {
            throw new SerializerException("Invalid format of the serialized data: " + ex.getMessage(), ex);
        }
    }

    private static void loadFromScanner(final Scanner scanner, final Data data) {
        // Reads the name and type tokens in the order serializeToString wrote them, then lets the
        // storage type choose between the scalar and array readers.
        final String name = scanner.next();
        final DataType type = DataType.fromString(scanner.next());
        if (type.getStorageType() == DataType.StorageType.SCALAR) {
            loadScalarFromScanner(scanner, data, type, name);
        } else {
            loadArrayFromScaner(scanner, data, type, name);
        }
    }

    private static void loadScalarFromScanner(final Scanner scanner, final Data data, final DataType type,
            final String name) {
        switch (type) {
        case DT_BOOL:
            data.append(name, scanner.nextBoolean());
            return;
        case DT_SHORT:
            data.append(name, scanner.nextShort());
            return;
        case DT_INT:
            data.append(name, scanner.nextInt());
            return;
        case DT_LONG:
            data.append(name, scanner.nextLong());
            return;
        case DT_BYTE:
            data.append(name, StringDataConverter.strToByte(scanner.next()));
            return;
        case DT_FLOAT:
            // A float was written as the decimal of its int bits, so nextInt reads the bits and
            // strToFloat turns them back into the float; doubles do the same with long bits.
            data.append(name, StringDataConverter.strToFloat(Integer.toString(scanner.nextInt())));
            return;
        case DT_DOUBLE:
            data.append(name, StringDataConverter.strToDouble(Long.toString(scanner.nextLong())));
            return;
        case DT_STRING: {
            // Skip the length; the escaped string contains no whitespace and is read as one token.
            scanner.next();
            // A size-1 loadStringArray unescapes the single token and gives "" if the scanner has
            // none left.
            data.append(name, StringDataConverter.loadStringArray(scanner, 1)[0]);
            return;
        }
        case DT_DATA:
            data.append(name, deserializeFromScanner(scanner));
            return;
        case DT_DISCRETE_FUNCTION:
            data.append(name, createDiscreteFunction(deserializeFromScanner(scanner)));
            return;
        case DT_DISCRETE_FUNCTION_LIST: {
            // This is the function count written by the list case of scalarToString.
            int numElements = scanner.nextInt();
            data.append(name, new DiscreteFunctionListImpl(loadDiscreteFunctionArray(scanner, numElements)));
            return;
        }
        }
        throw new SerializerException("Unexpected scalar data type " + type + ".");
    }

    private static void loadArrayFromScaner(final Scanner scanner, final Data data, final DataType type,
            final String name) {
        // The dimension count is 1 for plain arrays, 2 for 2-D arrays, and read from the text for
        // multi-arrays. The element count is the product of the dimensions: "2 2 3" for a
        // multi-array gives dims {2, 3} and 6 elements, and any 0 dimension gives none.
        int arrayDims = 1;
        if (type.getStorageType() == DataType.StorageType.ARRAY_2D) {
            arrayDims = 2;
        } else if (type.getStorageType() == DataType.StorageType.MULTI_ARRAY) {
            arrayDims = scanner.nextInt();
        }
        final int[] dims = new int[arrayDims];
        int numElements = 1;
        for (int i = 0; i < arrayDims; i++) {
            dims[i] = scanner.nextInt();
            numElements *= dims[i];
        }
        // Elements always arrive flat; 2-D types pass dims[0] and dims[1], and multi-arrays pass
        // the whole dims vector, so that Data can restore the shape.
        switch (type) {
        case DT_BOOL_ARRAY: {
            final boolean value[] = StringDataConverter.loadBoolArray(scanner, numElements);
            data.appendArray(name, value);
            return;
        }
        case DT_BOOL_ARRAY_2D: {
            final boolean value[] = StringDataConverter.loadBoolArray(scanner, numElements);
            data.appendArray2D(name, value, dims[0], dims[1]);
            return;
        }
        case DT_BOOL_MULTI_ARRAY: {
            final boolean value[] = StringDataConverter.loadBoolArray(scanner, numElements);
            data.appendMultiArray(name, value, dims);
            return;
        }
        case DT_SHORT_ARRAY: {
            final short value[] = StringDataConverter.loadShortArray(scanner, numElements);
            data.appendArray(name, value);
            return;
        }
        case DT_SHORT_ARRAY_2D: {
            final short value[] = StringDataConverter.loadShortArray(scanner, numElements);
            data.appendArray2D(name, value, dims[0], dims[1]);
            return;
        }
        case DT_SHORT_MULTI_ARRAY: {
            final short value[] = StringDataConverter.loadShortArray(scanner, numElements);
            data.appendMultiArray(name, value, dims);
            return;
        }
        case DT_INT_ARRAY: {
            final int value[] = StringDataConverter.loadIntArray(scanner, numElements);
            data.appendArray(name, value);
            return;
        }
        case DT_INT_ARRAY_2D: {
            final int value[] = StringDataConverter.loadIntArray(scanner, numElements);
            data.appendArray2D(name, value, dims[0], dims[1]);
            return;
        }
        case DT_INT_MULTI_ARRAY: {
            final int value[] = StringDataConverter.loadIntArray(scanner, numElements);
            data.appendMultiArray(name, value, dims);
            return;
        }
        case DT_LONG_ARRAY: {
            final long value[] = StringDataConverter.loadLongArray(scanner, numElements);
            data.appendArray(name, value);
            return;
        }
        case DT_LONG_ARRAY_2D: {
            final long value[] = StringDataConverter.loadLongArray(scanner, numElements);
            data.appendArray2D(name, value, dims[0], dims[1]);
            return;
        }
        case DT_LONG_MULTI_ARRAY: {
            final long value[] = StringDataConverter.loadLongArray(scanner, numElements);
            data.appendMultiArray(name, value, dims);
            return;
        }
        case DT_BYTE_ARRAY: {
            final byte value[] = StringDataConverter.loadByteArray(scanner, numElements);
            data.appendArray(name, value);
            return;
        }
        case DT_BYTE_ARRAY_2D: {
            final byte value[] = StringDataConverter.loadByteArray(scanner, numElements);
            data.appendArray2D(name, value, dims[0], dims[1]);
            return;
        }
        case DT_BYTE_MULTI_ARRAY: {
            final byte value[] = StringDataConverter.loadByteArray(scanner, numElements);
            data.appendMultiArray(name, value, dims);
            return;
        }
        case DT_FLOAT_ARRAY: {
            final float value[] = StringDataConverter.loadFloatArray(scanner, numElements);
            data.appendArray(name, value);
            return;
        }
        case DT_FLOAT_ARRAY_2D: {
            final float value[] = StringDataConverter.loadFloatArray(scanner, numElements);
            data.appendArray2D(name, value, dims[0], dims[1]);
            return;
        }
        case DT_FLOAT_MULTI_ARRAY: {
            final float value[] = StringDataConverter.loadFloatArray(scanner, numElements);
            data.appendMultiArray(name, value, dims);
            return;
        }
        case DT_DOUBLE_ARRAY: {
            final double value[] = StringDataConverter.loadDoubleArray(scanner, numElements);
            data.appendArray(name, value);
            return;
        }
        case DT_DOUBLE_ARRAY_2D: {
            final double value[] = StringDataConverter.loadDoubleArray(scanner, numElements);
            data.appendArray2D(name, value, dims[0], dims[1]);
            return;
        }
        case DT_DOUBLE_MULTI_ARRAY: {
            final double value[] = StringDataConverter.loadDoubleArray(scanner, numElements);
            data.appendMultiArray(name, value, dims);
            return;
        }
        case DT_STRING_ARRAY: {
            final String value[] = StringDataConverter.loadStringArray(scanner, numElements);
            data.appendArray(name, value);
            return;
        }
        case DT_STRING_ARRAY_2D: {
            final String value[] = StringDataConverter.loadStringArray(scanner, numElements);
            data.appendArray2D(name, value, dims[0], dims[1]);
            return;
        }
        case DT_STRING_MULTI_ARRAY: {
            final String value[] = StringDataConverter.loadStringArray(scanner, numElements);
            data.appendMultiArray(name, value, dims);
            return;
        }
        case DT_DATA_ARRAY: {
            final Data value[] = loadDataArray(scanner, numElements);
            data.appendArray(name, value);
            return;
        }
        case DT_DATA_ARRAY_2D: {
            final Data value[] = loadDataArray(scanner, numElements);
            data.appendArray2D(name, value, dims[0], dims[1]);
            return;
        }
        case DT_DATA_MULTI_ARRAY: {
            final Data value[] = loadDataArray(scanner, numElements);
            data.appendMultiArray(name, value, dims);
            return;
        }
        case DT_DISCRETE_FUNCTION_ARRAY: {
            final DiscreteFunction[] value = loadDiscreteFunctionArray(scanner, numElements);
            data.appendArray(name, value);
            return;
        }
        }
        // Reached for any non-scalar type that has no case above.
        throw new SerializerException("Unexpected array data type " + type + ".");
    }

    /**
     * Each element is a complete nested serialization with its own entry count, so elements are
     * read one after another with no extra framing.
     */
    private static Data[] loadDataArray(final Scanner scanner, final int size) {
        final Data[] array = new Data[size];
        for (int i = 0; i < size; i++) {
            array[i] = deserializeFromScanner(scanner);
        }
        return array;
    }

    private static DiscreteFunction[] loadDiscreteFunctionArray(final Scanner scanner, final int size) {
        final DiscreteFunction[] array = new DiscreteFunction[size];
        for (int i = 0; i < size; i++) {
            final Data functionData = deserializeFromScanner(scanner);
            // Each function is first read as a plain Data and then turned into a DiscreteFunction.
            array[i] = createDiscreteFunction(functionData);
        }
        return array;
    }

    private static DiscreteFunction createDiscreteFunction(final Data functionData) {
        // Needs double arrays named "xArray" and "yArray" in the nested Data; whatever the Data
        // getters do on a missing name applies here.
        return new DiscreteFunctionImpl(functionData.getDoubleArray("xArray"), functionData
                .getDoubleArray("yArray"));
    }
}
