package cern.cmw.data;

import cern.cmw.data.impl.DataFactoryImpl;

import java.util.List;

public class DataFactory {

    private DataFactory() {
    }

    /**
     * Creates a new empty {@link Data} structure.
     * 
     * @return new Data structure
     */
    public static Data createData() {
        return DataFactoryImpl.createData();
    }

    /**
     * Creates a data serializer
     * 
     * @return Data serializer
     */
    public static DataSerializer createDataSerializer() {
        return DataFactoryImpl.createDataSerializer();
    }

    /**
     * Creates a new discrete function from copies of the given arrays.
     * 
     * @param xArray x values
     * @param yArray y values
     * @return discrete function
     */
    public static DiscreteFunction createDiscreteFunction(final double[] xArray,
            final double[] yArray) {
        double[] xArrayClone = (xArray == null) ? null : xArray.clone();
        double[] yArrayClone = (yArray == null) ? null : yArray.clone();
        return DataFactoryImpl.createDiscreteFunction(xArrayClone, yArrayClone);
    }

    /**
     * Creates a new discrete function list
     * 
     * @param functions list of discrete functions
     * @return DiscreteFunctionList
     */
    public static DiscreteFunctionList createDiscreteFunctionList(final List<DiscreteFunction> functions) {
        return DataFactoryImpl.createDiscreteFunctionList(functions);
    }

    public static DiscreteFunctionList createDiscreteFunctionList(DiscreteFunction... functions) {
        return DataFactoryImpl.createDiscreteFunctionList(functions);
    }
}
