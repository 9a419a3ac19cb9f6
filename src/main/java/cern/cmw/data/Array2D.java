package cern.cmw.data;

import java.io.Serializable;

public interface Array2D<ArrayType> extends Serializable {

    /**
     * Returns the vector of elements of this array.
     * @return The vector of elements of this array.
     */
    ArrayType getElements();

    /**
     * Returns the number of rows this array.
     * @return The number of rows this array.
     */
    int getRowCount();

    /**
     * Returns the number of columns of this array.
     * @return The number of columns of this array.
     */
    int getColumnCount();
}
