package cern.cmw.data;

import java.io.Serializable;

public interface DiscreteFunction extends Serializable {

    /**
     * @return number of samples in the discrete function
     */
    int getSize();

    /**
     * @return X array
     */
    double[] getXArray();

    /**
     * @return Y array
     */
    double[] getYArray();

    /**
     * Produce a string describing content of this discrete function.
     *
     * @param maxElements maximum number of array elements in the string
     *
     * @return human readable string
     */
    String toString(int maxElements);

}
