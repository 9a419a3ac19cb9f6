package cern.cmw.data;

import java.io.Serializable;

public interface MultiArray<ArrayType> extends Serializable {

    /**
     * @return one dimensional array which this multi array represents
     */
    ArrayType getElements();

    /**
     * @return number of elements in the array
     */
    int getElementsCount();

    /**
     * @param index an absolute index in the array
     *
     * @return a value in the array at given index
     */
    Object getElementAt(int index);

    /**
     * @param indices as many as array dimension
     *
     * @return a value in the array at given index sequence
     */
    Object getElementAt(int[] indices);

    /**
     * @return array dimensions
     */
    int[] getDimensions();

}
