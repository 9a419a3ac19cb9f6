/*
 * Static entry points that return new instances of this package's implementation classes, so
 * callers outside the package reach them only through the public interfaces.
 */
package cern.cmw.data.impl;

import cern.cmw.data.Data;
import cern.cmw.data.DataSerializer;
import cern.cmw.data.DiscreteFunction;
import cern.cmw.data.DiscreteFunctionList;

import java.util.List;

/**
 * Creates the implementations behind {@link cern.cmw.data.DataFactory}.
 */
public class DataFactoryImpl {

    private DataFactoryImpl() {
    }

    public static Data createData() {
        return new DataImpl();
    }

    public static DataSerializer createDataSerializer() {
        return new DataSerializerImpl();
    }

    /**
     * The two arrays are kept as given, not copied, so later changes by the caller show through
     * the function.
     */
    public static DiscreteFunction createDiscreteFunction(final double[] xArray, final double[] yArray) {
        return new DiscreteFunctionImpl(xArray, yArray);
    }

    /**
     * The list is copied by the constructor, so later changes to the caller's list are not seen.
     */
    public static DiscreteFunctionList createDiscreteFunctionList(final List<DiscreteFunction> functions) {
        return new DiscreteFunctionListImpl(functions);
    }

    public static DiscreteFunctionList createDiscreteFunctionList(final DiscreteFunction... functions) {
        return new DiscreteFunctionListImpl(functions);
    }
}
