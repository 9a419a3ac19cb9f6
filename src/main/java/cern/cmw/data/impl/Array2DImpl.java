package cern.cmw.data.impl;

import cern.cmw.data.Array2D;

/**
 * Implementation of the Array2D interface: a {@link MultiArrayImpl} with the dimensions {rows, columns}.
 *
 * @param <ArrayType> Type of the embedded element array.
 * @see Array2D
 */
class Array2DImpl<ArrayType> extends MultiArrayImpl<ArrayType> implements Array2D<ArrayType> {
    private static final long serialVersionUID = 1L;

    Array2DImpl(final ArrayType elements, final int rows, final int columns) {
        super(elements, new int[] { rows, columns });
    }

    @Override
    public int getRowCount() {
        return getDimensions()[0];
    }

    @Override
    public int getColumnCount() {
        return getDimensions()[1];
    }
}
