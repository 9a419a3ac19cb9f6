/*
 * Exercises the Data API through DataFactory and DataTestBuilder: typed getters on a structure
 * holding every kind of entry, the errors for wrong types, missing names and invalid values, name
 * order and replacement, size counting, addAllEntries against merge, deep cloning, array shapes
 * and indexing, DataType conversion and the string form. The helper createPair builds the two
 * small nested structures that the copy and merge checks compare.
 */
package cern.cmw.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class DataTest {

    @Test
    public void createAllReadsBackThroughTypedGetters() {
        final Data data = DataTestBuilder.createAll();

        assertTrue(data.getBool("boolValue1"));
        assertEquals(Byte.MIN_VALUE, data.getByte("byteValue1"));
        assertEquals(Short.MAX_VALUE, data.getShort("shortValue2"));
        assertEquals(Long.MAX_VALUE, data.getLong("longValue2"));
        assertEquals(-100f, data.getFloat("floatValue2"), 0);
        assertEquals(-10, data.getDouble("doubleValue1"), 0);
        assertEquals("ABCD", data.getString("stringValue"));
        assertArrayEquals(new int[] { Integer.MIN_VALUE, 4, 5, -6, 7, Integer.MAX_VALUE }, data.getIntArray("int32Array"));
        assertEquals(0, data.getStringArray("stringArrayEmpty").length);

        final Array2D<double[]> array2D = data.getDoubleArray2D("doubleArray2d");
        assertEquals(2, array2D.getRowCount());
        assertEquals(6, array2D.getColumnCount());
        // doubleArray2d is 2 x 6, so index 11 is the last element of the second row.
        assertEquals(17.5, array2D.getElements()[11], 0);
        assertEquals(2, data.getDataArray2D("dataArray2d").getColumnCount());

        final MultiArray<String[]> multiArray = data.getStringMultiArray("stringArray3d");
        assertArrayEquals(new int[] { 2, 3, 2 }, multiArray.getDimensions());
        // For dimensions {2, 3, 2}, index 11 = 1 * 6 + 2 * 2 + 1 is the last element.
        assertEquals("1222", multiArray.getElements()[11]);
        // Counts the elements over all dimensions of the 3-D Data array.
        assertEquals(8, data.getDataMultiArray("dataArray3d").getElementsCount());

        assertEquals(Integer.MAX_VALUE, data.getData("dataValue").getInt("intValue2"));
        assertEquals(2, data.getDataArray("dataArray").length);

        final DiscreteFunction function = data.getDiscreteFunction("discreteFunctionValue");
        assertEquals(20, function.getSize());
        assertEquals(1003, function.getYArray()[3], 0);
        final DiscreteFunctionList list = data.getDiscreteFunctionList("discreteFunctionListValue");
        assertEquals(4, list.getSize());
        assertEquals(5, list.getFunction(2).getXArray()[5], 0);
        assertEquals(4, data.getDiscreteFunctionArray("discreteFunctionArray").length);
    }

    @Test
    public void typeMismatchAndMissingNameThrow() {
        final Data data = DataTestBuilder.createAll();
        assertThrows(DataException.class, () -> data.getInt("stringValue"));
        // An entry stored as 2-D cannot be read through the 1-D getter of the same element type.
        assertThrows(DataException.class, () -> data.getIntArray("int32Array2d"));
        // A missing name throws with the name in the message, while getEntry and remove below
        // answer null instead.
        final DataException missing = assertThrows(DataException.class, () -> data.getInt("missing"));
        assertTrue(missing.getMessage().contains("missing"));
        assertNull(data.getEntry("missing"));
        assertNull(data.remove("missing"));
    }

    @Test
    public void invalidValuesAreRefused() {
        final Data data = DataFactory.createData();
        assertThrows(DataException.class, () -> data.append("nonAscii", "caf\u00e9"));
        assertThrows(DataException.class, () -> data.appendArray2D("wrongSize", new int[5], 2, 3));
        assertThrows(DataException.class, () -> data.appendMultiArray("wrongDims", new double[5], new int[] { 2, 2 }));
        assertThrows(DataException.class, () -> data.appendArray("nullElement", new String[] { "a", null }));
        assertThrows(DataException.class, () -> data.appendArray("nullData", new Data[] { null }));
        assertThrows(DataException.class, () -> data.append("nullData", (Data) null));
        // Every refusal happens before storing, so nothing was added.
        assertTrue(data.isEmpty());
    }

    @Test
    public void entriesAreSortedByNameAndAppendReplaces() {
        final Data data = DataFactory.createData();
        data.append("b", 1);
        data.append("c", 2.0);
        data.append("a", "x");
        // Appending an existing name replaces both its value and its type, from int to String,
        // without adding an entry.
        data.append("b", "replaced");

        // Names come back sorted, not in the order they were appended.
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(data.getEntryNames().toArray()));
        assertEquals("b", data.getEntries().get(1).getName());
        assertEquals("replaced", data.getString("b"));
        assertEquals(3, data.getSize());
    }

    @Test
    public void removeClearExistsAndSizes() {
        final Data nested = DataFactory.createData();
        nested.append("p", 1);
        nested.append("q", 2);
        final Data data = DataFactory.createData();
        data.append("x", 7);
        data.appendArray("arr", new int[3]);
        data.append("nested", nested);

        assertEquals(3, data.getSize());
        // The scalar counts 1, the int[3] counts 3 and the nested Data counts its 2 entries.
        assertEquals(1 + 3 + 2, data.getAllEntriesSize());
        assertEquals(7, data.remove("x").getInt());
        assertFalse(data.exists("x"));
        assertTrue(data.exists("arr"));
        assertEquals(2, data.getSize());
        data.clear();
        assertTrue(data.isEmpty());
        assertEquals(0, data.getAllEntriesSize());
    }

    @Test
    public void addAllEntriesReplacesAndMergeRecurses() {
        final Data added = createPair("a");
        // addAllEntries replaces n whole, so n keeps only b's q and r, while a's s stays because b
        // has no s.
        added.addAllEntries(createPair("b"));
        assertEquals("a", added.getString("s"));
        assertEquals(5, added.getInt("t"));
        assertEquals(Arrays.asList("q", "r"), added.getData("n").getTags());

        final Data merged = createPair("a");
        // merge recurses into n: p stays, q takes b's value 3 and r is added.
        merged.merge(createPair("b"));
        assertEquals(Arrays.asList("p", "q", "r"), merged.getData("n").getTags());
        assertEquals(3, merged.getData("n").getInt("q"));
        assertEquals(5, merged.getInt("t"));

        final Data other = DataFactory.createData();
        other.append("n", 1);
        // An int arriving under a name that holds Data is not merged but replaces the Data.
        merged.merge(other);
        assertEquals(1, merged.getInt("n"));

        // merging into what an earlier merge brought in leaves the earlier source as it was
        final Data target = DataFactory.createData();
        final Data first = createPair("a");
        target.merge(first);
        target.merge(createPair("b"));
        assertEquals(Arrays.asList("p", "q", "r"), target.getData("n").getTags());
        // first still equals a fresh pair because merge stored a clone of its n in target, so the
        // second merge changed only that clone.
        assertEquals(createPair("a"), first);
    }

    // "a": {n: {p: 1, q: 2}, s: "a"}; "b": {n: {q: 3, r: 4}, t: 5}
    private static Data createPair(final String which) {
        final Data nested = DataFactory.createData();
        final Data data = DataFactory.createData();
        if ("a".equals(which)) {
            nested.append("p", 1);
            nested.append("q", 2);
            data.append("s", "a");
        } else {
            nested.append("q", 3);
            nested.append("r", 4);
            data.append("t", 5);
        }
        data.append("n", nested);
        return data;
    }

    @Test
    public void cloneIsDeepAndEqual() {
        final Data original = DataTestBuilder.createAll();
        final Data copy = original.clone();
        assertEquals(original, copy);
        assertEquals(original.hashCode(), copy.hashCode());

        // Each change reaches a different part of the copy: a primitive array, a 2-D String array,
        // and Data both inside an array and nested.
        copy.getIntArray("int32Array")[0] = 42;
        copy.getStringArray2D("stringArray2d").getElements()[0] = "changed";
        copy.getDataArray("dataArray")[0].append("extra", 1);
        copy.getData("dataValue").append("extra", 1);

        assertEquals(Integer.MIN_VALUE, original.getIntArray("int32Array")[0]);
        assertEquals("111", original.getStringArray2D("stringArray2d").getElements()[0]);
        assertFalse(original.getDataArray("dataArray")[0].exists("extra"));
        assertFalse(original.getData("dataValue").exists("extra"));
        // The changes made the copy differ from the original, which shows equality is by content.
        assertNotEquals(original, copy);
    }

    @Test
    public void arrayFactoryGivesRowsByColumnsInRowOrder() {
        // Rows of the nested array are laid out one after another: {1, 2, 3} and {4, 5, 6} give 2
        // rows, 3 columns and elements 1 to 6.
        final Array2D<int[]> array = ArrayFactory.createArray(new int[][] { { 1, 2, 3 }, { 4, 5, 6 } });
        assertEquals(2, array.getRowCount());
        assertEquals(3, array.getColumnCount());
        assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6 }, array.getElements());

        final Data data = DataFactory.createData();
        final Array2D<String[]> strings = ArrayFactory.createArray(new String[][] { { "a" }, { "b" } });
        // The factory result's elements and sizes can feed appendArray2D directly.
        data.appendArray2D("s", strings.getElements(), strings.getRowCount(), strings.getColumnCount());
        assertArrayEquals(new String[] { "a", "b" }, data.getStringArray2D("s").getElements());
    }

    @Test
    public void multiArrayElementAtIndices() {
        final MultiArray<int[]> array = DataTestBuilder.createAll().getIntMultiArray("int32Array3d");
        // 2 x 3 x 2: {i, j, k} is element i * 6 + j * 2 + k
        assertEquals(Integer.MIN_VALUE, array.getElementAt(new int[] { 0, 0, 0 }));
        // {0, 2, 0} is index 4, {1, 0, 0} index 6, {1, 1, 1} index 9 and {1, 2, 1} index 11, the
        // last.
        assertEquals(7, array.getElementAt(new int[] { 0, 2, 0 }));
        assertEquals(-9, array.getElementAt(new int[] { 1, 0, 0 }));
        assertEquals(12, array.getElementAt(new int[] { 1, 1, 1 }));
        assertEquals(Integer.MAX_VALUE, array.getElementAt(new int[] { 1, 2, 1 }));
    }

    @Test
    public void multiArraysEqualOnlyWithSameDimensionsAndHashAlike() {
        final Data rowsByColumns = DataFactory.createData();
        rowsByColumns.appendArray2D("m", new int[] { 1, 2, 3, 4, 5, 6 }, 2, 3);
        final Data columnsByRows = DataFactory.createData();
        columnsByRows.appendArray2D("m", new int[] { 1, 2, 3, 4, 5, 6 }, 3, 2);
        // Same six elements, but 2 x 3 and 3 x 2 differ in dimensions, so the structures are
        // unequal.
        assertNotEquals(rowsByColumns, columnsByRows);

        final Data copy = rowsByColumns.clone();
        assertEquals(rowsByColumns.getIntArray2D("m"), copy.getIntArray2D("m"));
        assertEquals(rowsByColumns.getIntArray2D("m").hashCode(), copy.getIntArray2D("m").hashCode());
        // A MultiArray is not equal to the bare element array it holds.
        assertFalse(rowsByColumns.getIntArray2D("m").equals(new int[] { 1, 2, 3, 4, 5, 6 }));
        assertEquals("MultiArray [dimensions = [2, 3], elements = [1, 2, 3, 4, 5, 6]]",
                rowsByColumns.getIntArray2D("m").toString());
    }

    @Test
    public void dataTypeFromStringAndFromByte() {
        for (DataType type : DataType.values()) {
            // Each DataType round-trips through its string and byte forms; a name or byte that
            // matches no type throws DataException.
            assertEquals(type, DataType.fromString(type.getAsString()));
            assertEquals(type, DataType.fromByte(type.getAsByte()));
        }
        assertThrows(DataException.class, () -> DataType.fromString("int32"));
        assertThrows(DataException.class, () -> DataType.fromByte((byte) 99));
    }

    @Test
    public void toStringListsNestedDataWithMaxElements() {
        final Data nested = DataFactory.createData();
        nested.append("v", 7);
        nested.appendArray("arr", new int[] { 1, 2, 3 });
        final Data data = DataFactory.createData();
        data.append("inner", nested);

        final String all = data.toString();
        assertTrue(all, all.contains("Name : inner"));
        // Each entry prints Name, Type and Value lines, nested Data prints its own entries, and an
        // int shows its type as int32.
        assertTrue(all, all.contains("Name : v\nType : int32\nValue: 7"));
        assertTrue(all, all.contains("Value: 1 2 3 "));
        final String two = data.toString(2);
        // With a limit of 2, only the first two array elements are printed before the line ends.
        assertTrue(two, two.contains("Value: 1 2 \n"));
    }
}
