package cern.cmw.data;

import java.io.Serializable;
import java.util.List;

public interface DiscreteFunctionList extends Serializable {

    /**
     * @return number of discrete functions in the list
     */
    int getSize();

    /**
     * @return discrete function at given index
     */
    DiscreteFunction getFunction(int index);

    /**
     * @return discrete functions as list
     */
    List<DiscreteFunction> getFunctions();

    /**
     * Produce a string describing content of this discrete function list.
     *
     * @param maxElements maximum number of array elements in the string
     *
     * @return human readable string
     */
    String toString(int maxElements);

}
