/*
 * Turns values into text. Whole-valued floats and doubles print without a fractional part, and
 * Data, DiscreteFunction and DiscreteFunctionList values are passed maxElements. The Object
 * overload picks one of these paths by the value's runtime type.
 */
package cern.cmw.data.impl;

import cern.cmw.data.Data;
import cern.cmw.data.DiscreteFunction;
import cern.cmw.data.DiscreteFunctionList;

class StringUtils {
    private StringUtils() {
    }

    static String toString(final float value) {
        // The cast drops the fraction, so equality holds only for whole numbers within long range:
        // 3.0f gives "3", while 2.5f, NaN and infinities keep String.valueOf output.
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    static String toString(final double value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    static String toString(final Object value, final int maxElements) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Float) {
            // Unboxing routes boxed numbers through the whole-number formatting above.
            return toString((float) (Float) value);
        }
        if (value instanceof Double) {
            return toString((double) (Double) value);
        }
        if (value instanceof Data) {
            return ((Data) value).toString(maxElements);
        }
        if (value instanceof DiscreteFunction) {
            return ((DiscreteFunction) value).toString(maxElements);
        }
        if (value instanceof DiscreteFunctionList) {
            return ((DiscreteFunctionList) value).toString(maxElements);
        }
        // Any other type uses its own toString and ignores maxElements.
        return value.toString();
    }
}
