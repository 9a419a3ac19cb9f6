/*
 * An ordered list of discrete functions held in a private copy of the caller's list. Text output,
 * equality and hashing all delegate to that list and its elements.
 */
package cern.cmw.data.impl;

import cern.cmw.data.DiscreteFunction;
import cern.cmw.data.DiscreteFunctionList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementation of the {@link DiscreteFunctionList} interface.
 */
class DiscreteFunctionListImpl implements DiscreteFunctionList {
    private static final long serialVersionUID = 1L;

    private final List<DiscreteFunction> functions;

    DiscreteFunctionListImpl(final List<DiscreteFunction> functions) {
        // The copy keeps this object independent of later changes to the caller's list.
        this.functions = new ArrayList<>(functions);
    }

    DiscreteFunctionListImpl(final DiscreteFunction[] functions) {
        // Arrays.asList only wraps the array, and the other constructor then copies it.
        this(Arrays.asList(functions));
    }

    @Override
    public int getSize() {
        return functions.size();
    }

    @Override
    public DiscreteFunction getFunction(final int index) {
        return functions.get(index);
    }

    @Override
    public List<DiscreteFunction> getFunctions() {
        // This returns the internal list itself, so changes made through it alter this object.
        return functions;
    }

    @Override
    public String toString(final int maxElements) {
        final StringBuilder builder = new StringBuilder();
        for (DiscreteFunction function : functions) {
            // Each function's text is appended with no separator in between.
            builder.append(function.toString(maxElements));
        }
        return builder.toString();
    }

    @Override
    public boolean equals(final Object obj) {
        // Two lists are equal when they hold equal functions in the same order, by List.equals.
        return obj instanceof DiscreteFunctionListImpl
                && functions.equals(((DiscreteFunctionListImpl) obj).functions);
    }

    @Override
    public int hashCode() {
        // List.hashCode follows element order, which keeps it consistent with equals.
        return functions.hashCode();
    }
}
