/*
 * A sampled function made of paired x and y arrays. It derives its text form from a Data with two
 * arrays and compares by array contents. Size, text and equality all read the same two stored
 * arrays.
 */
package cern.cmw.data.impl;

import cern.cmw.data.Data;
import cern.cmw.data.DiscreteFunction;

import java.util.Arrays;

/**
 * Implementation of the {@link DiscreteFunction} interface.
 */
class DiscreteFunctionImpl implements DiscreteFunction {
    private static final long serialVersionUID = 1L;

    private final double[] xArray;
    private final double[] yArray;

    DiscreteFunctionImpl(final double[] xArray, final double[] yArray) {
        this.xArray = xArray;
        this.yArray = yArray;
    }

    @Override
    public int getSize() {
        // The size is taken from the x array alone, because the constructor does not check that
        // both lengths agree.
        return xArray.length;
    }

    @Override
    public double[] getXArray() {
        return xArray;
    }

    @Override
    public double[] getYArray() {
        return yArray;
    }

    /**
     * @return a {@link Data} holding the double arrays "xArray" and "yArray"
     */
    Data toData() {
        final Data data = new DataImpl();
        data.appendArray("xArray", xArray);
        data.appendArray("yArray", yArray);
        return data;
    }

    @Override
    public String toString(final int maxElements) {
        // The text is that of a Data with arrays "xArray" and "yArray", so it follows the same
        // element limit and format.
        return toData().toString(maxElements);
    }

    @Override
    public boolean equals(final Object obj) {
        // The instanceof test also rejects null and any other DiscreteFunction implementation.
        if (!(obj instanceof DiscreteFunctionImpl)) {
            return false;
        }
        final DiscreteFunctionImpl other = (DiscreteFunctionImpl) obj;
        return Arrays.equals(xArray, other.xArray) && Arrays.equals(yArray, other.yArray);
    }

    @Override
    public int hashCode() {
        // The hash combines both element-wise array hashes, matching the Arrays.equals test in
        // equals.
        return 31 * Arrays.hashCode(xArray) + Arrays.hashCode(yArray);
    }
}
