/*
 * Keeps a named collection of typed values in one TreeMap from name to Entry, so every listing,
 * the string form and equality all follow name order. Each append method first checks its value
 * through EntryValidator, wraps arrays in MultiArrayImpl or Array2DImpl, and then stores through
 * put, which replaces any entry of the same name; a refused value therefore leaves the map
 * unchanged. Each typed getter finds the entry through getExisting and leaves the type check to
 * the Entry's own getter. merge and clone store copies made with Entry.clone, while addAllEntries
 * stores the other structure's entries as they are.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Implementation of the {@link Data} interface: {@link EntryImpl} objects kept by name, in name order.
 */
class DataImpl implements Data {

    /**
     * Fixed serial version, so that Java serialization of this class does not depend on a computed
     * one.
     */
    private static final long serialVersionUID = 1L;

    // max number of array elements in the String representation
    private static final int MAX_ARRAY_ELEMENTS_TO_PRINT = Integer.MAX_VALUE;

    /**
     * Name to entry; the natural String order of the TreeMap gives the order that getEntries,
     * getEntryNames, getTags and toString rely on, and equals and hashCode of the whole structure
     * come from this map alone.
     */
    private final SortedMap<String, Entry> entries = new TreeMap<>();

    /**
     * Single point where entries are stored: a new EntryImpl always replaces an existing entry of
     * the same name, so appending "b" twice leaves one entry holding the second value and the size
     * unchanged. Callers validate before calling this, never after.
     */
    private void put(final String name, final DataType type, final Object value) {
        entries.put(name, new EntryImpl(name, type, value));
    }

    /**
     * Shared lookup for all typed getters: a missing name becomes a DataException whose message
     * contains the name, whereas getEntry and remove report a missing name with null.
     */
    private Entry getExisting(final String name) {
        final Entry entry = entries.get(name);
        if (entry == null) {
            throw new DataException("Entry '" + name + "' does not exist.");
        }
        return entry;
    }

    @Override
    public void append(final String name, final boolean value) {
        // Primitive values are boxed into the entry with no validation, since every value of these
        // types is accepted.
        put(name, DataType.DT_BOOL, value);
    }

    @Override
    public void append(final String name, final byte value) {
        put(name, DataType.DT_BYTE, value);
    }

    @Override
    public void append(final String name, final short value) {
        put(name, DataType.DT_SHORT, value);
    }

    @Override
    public void append(final String name, final int value) {
        put(name, DataType.DT_INT, value);
    }

    @Override
    public void append(final String name, final long value) {
        put(name, DataType.DT_LONG, value);
    }

    @Override
    public void append(final String name, final float value) {
        put(name, DataType.DT_FLOAT, value);
    }

    @Override
    public void append(final String name, final double value) {
        put(name, DataType.DT_DOUBLE, value);
    }

    @Override
    public void append(final String name, final String value) {
        // Validation runs before put, so a refused string (the tests show a non-ASCII one) throws
        // DataException and leaves any earlier entry of that name in place.
        EntryValidator.validateString(name, value);
        put(name, DataType.DT_STRING, value);
    }

    @Override
    public void append(final String name, final Data value) {
        // A null value is refused here rather than stored, as for the other object-valued appends
        // below.
        EntryValidator.validateNotNull(name, value);
        put(name, DataType.DT_DATA, value);
    }

    @Override
    public void append(final String name, final DiscreteFunction value) {
        EntryValidator.validateNotNull(name, value);
        put(name, DataType.DT_DISCRETE_FUNCTION, value);
    }

    @Override
    public void append(final String name, final DiscreteFunctionList value) {
        EntryValidator.validateNotNull(name, value);
        put(name, DataType.DT_DISCRETE_FUNCTION_LIST, value);
    }

    @Override
    public void appendArray(final String name, final boolean[] array) {
        // One-dimensional arrays are wrapped in a MultiArrayImpl built from the array alone and
        // tagged with the matching DT_*_ARRAY type; reading such an entry with a getter for
        // another shape throws DataException, as the tests show.
        EntryValidator.validatePrimitiveArray(name, array);
        put(name, DataType.DT_BOOL_ARRAY, new MultiArrayImpl<>(array));
    }

    @Override
    public void appendArray(final String name, final byte[] array) {
        EntryValidator.validatePrimitiveArray(name, array);
        put(name, DataType.DT_BYTE_ARRAY, new MultiArrayImpl<>(array));
    }

    @Override
    public void appendArray(final String name, final short[] array) {
        EntryValidator.validatePrimitiveArray(name, array);
        put(name, DataType.DT_SHORT_ARRAY, new MultiArrayImpl<>(array));
    }

    @Override
    public void appendArray(final String name, final int[] array) {
        EntryValidator.validatePrimitiveArray(name, array);
        put(name, DataType.DT_INT_ARRAY, new MultiArrayImpl<>(array));
    }

    @Override
    public void appendArray(final String name, final long[] array) {
        EntryValidator.validatePrimitiveArray(name, array);
        put(name, DataType.DT_LONG_ARRAY, new MultiArrayImpl<>(array));
    }

    @Override
    public void appendArray(final String name, final float[] array) {
        EntryValidator.validatePrimitiveArray(name, array);
        put(name, DataType.DT_FLOAT_ARRAY, new MultiArrayImpl<>(array));
    }

    @Override
    public void appendArray(final String name, final double[] array) {
        EntryValidator.validatePrimitiveArray(name, array);
        put(name, DataType.DT_DOUBLE_ARRAY, new MultiArrayImpl<>(array));
    }

    @Override
    public void appendArray(final String name, final String[] array) {
        // String arrays have their own validator; the tests show that an array holding a null
        // element is refused.
        EntryValidator.validateStringArray(name, array);
        put(name, DataType.DT_STRING_ARRAY, new MultiArrayImpl<>(array));
    }

    @Override
    public void appendArray(final String name, final Data[] array) {
        // Data and DiscreteFunction arrays share the object-array validator; a null element such
        // as new Data[] { null } is refused.
        EntryValidator.validateObjectArray(name, array);
        put(name, DataType.DT_DATA_ARRAY, new MultiArrayImpl<>(array));
    }

    @Override
    public void appendArray(final String name, final DiscreteFunction[] array) {
        EntryValidator.validateObjectArray(name, array);
        put(name, DataType.DT_DISCRETE_FUNCTION_ARRAY, new MultiArrayImpl<>(array));
    }

    @Override
    public void appendArray2D(final String name, final boolean[] array, final int sizeX, final int sizeY) {
        // sizeX becomes the row count and sizeY the column count of the Array2DImpl, over elements
        // laid out row after row. The validator checks the element count against the sizes: 5
        // elements for 2 x 3 = 6 cells throw DataException before anything is stored.
        EntryValidator.validatePrimitiveArray(name, array, sizeX, sizeY);
        put(name, DataType.DT_BOOL_ARRAY_2D, new Array2DImpl<>(array, sizeX, sizeY));
    }

    @Override
    public void appendArray2D(final String name, final byte[] array, final int sizeX, final int sizeY) {
        EntryValidator.validatePrimitiveArray(name, array, sizeX, sizeY);
        put(name, DataType.DT_BYTE_ARRAY_2D, new Array2DImpl<>(array, sizeX, sizeY));
    }

    @Override
    public void appendArray2D(final String name, final short[] array, final int sizeX, final int sizeY) {
        EntryValidator.validatePrimitiveArray(name, array, sizeX, sizeY);
        put(name, DataType.DT_SHORT_ARRAY_2D, new Array2DImpl<>(array, sizeX, sizeY));
    }

    @Override
    public void appendArray2D(final String name, final int[] array, final int sizeX, final int sizeY) {
        EntryValidator.validatePrimitiveArray(name, array, sizeX, sizeY);
        put(name, DataType.DT_INT_ARRAY_2D, new Array2DImpl<>(array, sizeX, sizeY));
    }

    @Override
    public void appendArray2D(final String name, final long[] array, final int sizeX, final int sizeY) {
        EntryValidator.validatePrimitiveArray(name, array, sizeX, sizeY);
        put(name, DataType.DT_LONG_ARRAY_2D, new Array2DImpl<>(array, sizeX, sizeY));
    }

    @Override
    public void appendArray2D(final String name, final float[] array, final int sizeX, final int sizeY) {
        EntryValidator.validatePrimitiveArray(name, array, sizeX, sizeY);
        put(name, DataType.DT_FLOAT_ARRAY_2D, new Array2DImpl<>(array, sizeX, sizeY));
    }

    @Override
    public void appendArray2D(final String name, final double[] array, final int sizeX, final int sizeY) {
        EntryValidator.validatePrimitiveArray(name, array, sizeX, sizeY);
        put(name, DataType.DT_DOUBLE_ARRAY_2D, new Array2DImpl<>(array, sizeX, sizeY));
    }

    @Override
    public void appendArray2D(final String name, final String[] array, final int sizeX, final int sizeY) {
        EntryValidator.validateStringArray(name, array, sizeX, sizeY);
        put(name, DataType.DT_STRING_ARRAY_2D, new Array2DImpl<>(array, sizeX, sizeY));
    }

    @Override
    public void appendArray2D(final String name, final Data[] array, final int sizeX, final int sizeY) {
        EntryValidator.validateObjectArray(name, array, sizeX, sizeY);
        put(name, DataType.DT_DATA_ARRAY_2D, new Array2DImpl<>(array, sizeX, sizeY));
    }

    @Override
    public void appendMultiArray(final String name, final boolean[] array, final int[] dimensions) {
        // The validator checks the element count against the product of the dimensions; for
        // example 5 doubles against {2, 2}, which needs 4, are refused.
        EntryValidator.validatePrimitiveArray(name, array, dimensions);
        put(name, DataType.DT_BOOL_MULTI_ARRAY, new MultiArrayImpl<>(array, dimensions));
    }

    @Override
    public void appendMultiArray(final String name, final byte[] array, final int[] dimensions) {
        EntryValidator.validatePrimitiveArray(name, array, dimensions);
        put(name, DataType.DT_BYTE_MULTI_ARRAY, new MultiArrayImpl<>(array, dimensions));
    }

    @Override
    public void appendMultiArray(final String name, final short[] array, final int[] dimensions) {
        EntryValidator.validatePrimitiveArray(name, array, dimensions);
        put(name, DataType.DT_SHORT_MULTI_ARRAY, new MultiArrayImpl<>(array, dimensions));
    }

    @Override
    public void appendMultiArray(final String name, final int[] array, final int[] dimensions) {
        EntryValidator.validatePrimitiveArray(name, array, dimensions);
        put(name, DataType.DT_INT_MULTI_ARRAY, new MultiArrayImpl<>(array, dimensions));
    }

    @Override
    public void appendMultiArray(final String name, final long[] array, final int[] dimensions) {
        EntryValidator.validatePrimitiveArray(name, array, dimensions);
        put(name, DataType.DT_LONG_MULTI_ARRAY, new MultiArrayImpl<>(array, dimensions));
    }

    @Override
    public void appendMultiArray(final String name, final float[] array, final int[] dimensions) {
        EntryValidator.validatePrimitiveArray(name, array, dimensions);
        put(name, DataType.DT_FLOAT_MULTI_ARRAY, new MultiArrayImpl<>(array, dimensions));
    }

    @Override
    public void appendMultiArray(final String name, final double[] array, final int[] dimensions) {
        EntryValidator.validatePrimitiveArray(name, array, dimensions);
        put(name, DataType.DT_DOUBLE_MULTI_ARRAY, new MultiArrayImpl<>(array, dimensions));
    }

    @Override
    public void appendMultiArray(final String name, final String[] array, final int[] dimensions) {
        EntryValidator.validateStringArray(name, array, dimensions);
        put(name, DataType.DT_STRING_MULTI_ARRAY, new MultiArrayImpl<>(array, dimensions));
    }

    @Override
    public void appendMultiArray(final String name, final Data[] array, final int[] dimensions) {
        EntryValidator.validateObjectArray(name, array, dimensions);
        put(name, DataType.DT_DATA_MULTI_ARRAY, new MultiArrayImpl<>(array, dimensions));
    }

    @Override
    public boolean getBool(final String name) {
        // Each typed getter can fail in two ways: getExisting throws for a missing name, and the
        // Entry getter throws DataException when the stored type differs, for example getInt on a
        // string entry.
        return getExisting(name).getBool();
    }

    @Override
    public byte getByte(final String name) {
        return getExisting(name).getByte();
    }

    @Override
    public short getShort(final String name) {
        return getExisting(name).getShort();
    }

    @Override
    public int getInt(final String name) {
        return getExisting(name).getInt();
    }

    @Override
    public long getLong(final String name) {
        return getExisting(name).getLong();
    }

    @Override
    public float getFloat(final String name) {
        return getExisting(name).getFloat();
    }

    @Override
    public double getDouble(final String name) {
        return getExisting(name).getDouble();
    }

    @Override
    public String getString(final String name) {
        return getExisting(name).getString();
    }

    @Override
    public Data getData(final String name) {
        return getExisting(name).getData();
    }

    @Override
    public DiscreteFunction getDiscreteFunction(final String name) {
        return getExisting(name).getDiscreteFunction();
    }

    @Override
    public DiscreteFunctionList getDiscreteFunctionList(final String name) {
        return getExisting(name).getDiscreteFunctionList();
    }

    @Override
    public boolean[] getBoolArray(final String name) {
        return getExisting(name).getBoolArray();
    }

    @Override
    public byte[] getByteArray(final String name) {
        return getExisting(name).getByteArray();
    }

    @Override
    public short[] getShortArray(final String name) {
        return getExisting(name).getShortArray();
    }

    @Override
    public int[] getIntArray(final String name) {
        return getExisting(name).getIntArray();
    }

    @Override
    public long[] getLongArray(final String name) {
        return getExisting(name).getLongArray();
    }

    @Override
    public float[] getFloatArray(final String name) {
        return getExisting(name).getFloatArray();
    }

    @Override
    public double[] getDoubleArray(final String name) {
        return getExisting(name).getDoubleArray();
    }

    @Override
    public String[] getStringArray(final String name) {
        return getExisting(name).getStringArray();
    }

    @Override
    public Data[] getDataArray(final String name) {
        return getExisting(name).getDataArray();
    }

    @Override
    public DiscreteFunction[] getDiscreteFunctionArray(final String name) {
        return getExisting(name).getDiscreteFunctionArray();
    }

    @Override
    public Array2D<boolean[]> getBoolArray2D(final String name) {
        return getExisting(name).getBoolArray2D();
    }

    @Override
    public Array2D<byte[]> getByteArray2D(final String name) {
        return getExisting(name).getByteArray2D();
    }

    @Override
    public Array2D<short[]> getShortArray2D(final String name) {
        return getExisting(name).getShortArray2D();
    }

    @Override
    public Array2D<int[]> getIntArray2D(final String name) {
        return getExisting(name).getIntArray2D();
    }

    @Override
    public Array2D<long[]> getLongArray2D(final String name) {
        return getExisting(name).getLongArray2D();
    }

    @Override
    public Array2D<float[]> getFloatArray2D(final String name) {
        return getExisting(name).getFloatArray2D();
    }

    @Override
    public Array2D<double[]> getDoubleArray2D(final String name) {
        return getExisting(name).getDoubleArray2D();
    }

    @Override
    public Array2D<String[]> getStringArray2D(final String name) {
        return getExisting(name).getStringArray2D();
    }

    @Override
    public Array2D<Data[]> getDataArray2D(final String name) {
        return getExisting(name).getDataArray2D();
    }

    @Override
    public MultiArray<boolean[]> getBoolMultiArray(final String name) {
        return getExisting(name).getBoolMultiArray();
    }

    @Override
    public MultiArray<byte[]> getByteMultiArray(final String name) {
        return getExisting(name).getByteMultiArray();
    }

    @Override
    public MultiArray<short[]> getShortMultiArray(final String name) {
        return getExisting(name).getShortMultiArray();
    }

    @Override
    public MultiArray<int[]> getIntMultiArray(final String name) {
        return getExisting(name).getIntMultiArray();
    }

    @Override
    public MultiArray<long[]> getLongMultiArray(final String name) {
        return getExisting(name).getLongMultiArray();
    }

    @Override
    public MultiArray<float[]> getFloatMultiArray(final String name) {
        return getExisting(name).getFloatMultiArray();
    }

    @Override
    public MultiArray<double[]> getDoubleMultiArray(final String name) {
        return getExisting(name).getDoubleMultiArray();
    }

    @Override
    public MultiArray<String[]> getStringMultiArray(final String name) {
        return getExisting(name).getStringMultiArray();
    }

    @Override
    public MultiArray<Data[]> getDataMultiArray(final String name) {
        return getExisting(name).getDataMultiArray();
    }

    @Override
    public boolean exists(final String name) {
        // Presence test on the name only; the type of the entry plays no part.
        return entries.containsKey(name);
    }

    @Override
    public Entry remove(final String name) {
        // Returns the removed entry, or null when the name was absent, with no exception, unlike
        // the typed getters.
        return entries.remove(name);
    }

    @Override
    public void clear() {
        // Afterwards getSize and getAllEntriesSize both give 0.
        entries.clear();
    }

    @Override
    public List<Entry> getEntries() {
        // A fresh list in name order on each call: adding to or removing from it leaves this
        // structure unchanged, while the Entry objects in it are the stored ones.
        return new ArrayList<>(entries.values());
    }

    @Override
    public Entry getEntry(final String name) {
        return entries.get(name);
    }

    @Override
    @Deprecated
    public List<String> getTags() {
        // Names in ascending order as a List, the same order getEntryNames gives as a sorted Set;
        // both are new collections built from the key set.
        return new ArrayList<>(entries.keySet());
    }

    @Override
    public Set<String> getEntryNames() {
        return new TreeSet<>(entries.keySet());
    }

    @Override
    public int getAllEntriesSize() {
        // Sums Entry.getSize over all entries rather than counting them: an int, an int[3] and a
        // nested Data with two entries give 1 + 3 + 2 = 6, while getSize gives 3.
        int size = 0;
        for (Entry entry : entries.values()) {
            size += entry.getSize();
        }
        return size;
    }

    @Override
    @Deprecated
    public int size() {
        // Same count as getSize.
        return getSize();
    }

    @Override
    public int getSize() {
        // Counts top-level entries only; nested contents are counted by getAllEntriesSize.
        return entries.size();
    }

    @Override
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public void addAllEntries(final Data other) {
        // The other structure's entries are stored without clone and replace any entry of the same
        // name whole: a nested Data named n on both sides ends up as the other's n, not a merge of
        // the two.
        for (Entry entry : other.getEntries()) {
            entries.put(entry.getName(), entry);
        }
    }

    @Override
    public void merge(final Data other) {
        for (Entry entry : other.getEntries()) {
            // Looks up the same name here to choose between recursing and replacing.
            final Entry existing = entries.get(entry.getName());
            // Recurses only when both sides hold nested Data; for a target {n: {p: 1, q: 2}} and a
            // source {n: {q: 3, r: 4}}, n becomes {p: 1, q: 3, r: 4}. Any other pair, such as a
            // stored Data meeting an incoming int, takes the else branch.
            if (existing != null && existing.getType() == DataType.DT_DATA && entry.getType() == DataType.DT_DATA) {
                // Acts on the Data object held by the existing entry, so the nested structure
                // already stored here is changed in place rather than replaced.
                existing.getData().merge(entry.getData());
            } else { // a copy, so that a later merge into it leaves the other data as it was
                // New names and type mismatches both land here, and the copy replaces whatever was
                // stored under the name.
                entries.put(entry.getName(), entry.clone());
            }
        }
    }

    @Override
    public Data clone() {
        // Fills the copy's private map directly, with each Entry cloned; the tests show that
        // arrays and nested Data in the copy can then be changed without touching this structure.
        final DataImpl copy = new DataImpl();
        for (Entry entry : entries.values()) {
            copy.entries.put(entry.getName(), entry.clone());
        }
        return copy;
    }

    @Override
    public String toString() {
        // With the limit at Integer.MAX_VALUE, every array element is printed.
        return toString(MAX_ARRAY_ELEMENTS_TO_PRINT);
    }

    @Override
    public String toString(final int maxElements) {
        final StringBuilder builder = new StringBuilder();
        // Concatenates each entry's own text in name order with nothing in between, so the entry
        // text decides the layout; the tests show a limit of 2 printing only "1 2 " of a
        // three-element array.
        for (Entry entry : entries.values()) {
            builder.append(entry.toString(maxElements));
        }
        return builder.toString();
    }

    @Override
    public boolean equals(final Object obj) {
        // Equal only to another DataImpl whose map holds equal entries under the same names; since
        // Map equality ignores insertion order, the order of appends has no effect.
        return obj instanceof DataImpl && entries.equals(((DataImpl) obj).entries);
    }

    @Override
    public int hashCode() {
        // Taken from the map, so that structures equal under equals hash alike.
        return entries.hashCode();
    }
}
