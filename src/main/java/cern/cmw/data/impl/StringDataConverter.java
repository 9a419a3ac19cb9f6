/*
 * Converts values to and from the text tokens of the string serializer: booleans and integers in
 * decimal, a byte as two uppercase hex digits, and float and double as the decimal of their raw
 * bit pattern, so they round-trip exactly. Strings escape every character below '0', including
 * space and '%', as '%' plus two hex digits. The load methods read arrays from a Scanner one
 * element per token, except byte arrays, which take a single token.
 */
package cern.cmw.data.impl;

import java.util.Scanner;

class StringDataConverter {
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    private StringDataConverter() {
    }

    static String toString(final Boolean b) {
        return b.toString();
    }

    static String toString(final Short b) {
        return b.toString();
    }

    static String toString(final Integer b) {
        return b.toString();
    }

    static String toString(final Long b) {
        return b.toString();
    }

    static String toString(final Byte b) {
        final char[] chars = new char[2];
        // The masks keep sign extension out: (byte) -1 has intValue -1, giving nibbles 0xF and 0xF
        // and so "FF", while (byte) 10 gives "0A".
        chars[0] = HEX_CHARS[(b.intValue() & 0xF0) >>> 4];
        chars[1] = HEX_CHARS[b.intValue() & 0x0F];
        return new String(chars);
    }

    static String toString(final Float v) {
        // 1.0f becomes "1065353216", and strToFloat turns that back into the same float.
        return Integer.toString(Float.floatToIntBits(v));
    }

    static String toString(final Double v) {
        return Long.toString(Double.doubleToLongBits(v));
    }

    static String toString(final String str) {
        final char array[] = str.toCharArray();
        final StringBuilder buf = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            final char ch = array[i];
            // "a b" becomes "a%20b". Because '%' is also below '0', every '%' in the output starts
            // an escape, and each escaped char fits in one byte, so the cast loses nothing.
            if (ch < '0') {
                buf.append('%');
                buf.append(toString(Byte.valueOf((byte) ch)));
            } else {
                buf.append(ch);
            }
        }
        return buf.toString();
    }

    static byte strToByte(final String str) {
        // Parsed in base 16 and then narrowed: "FF" parses to 255 and becomes (byte) -1.
        return (byte) Integer.parseInt(str, 16);
    }

    static float strToFloat(final String str) {
        return Float.intBitsToFloat(Integer.parseInt(str));
    }

    static double strToDouble(final String str) {
        return Double.longBitsToDouble(Long.parseLong(str));
    }

    static String strToString(final String str) {
        final StringBuilder buf = new StringBuilder();
        final Scanner scanner = new Scanner(str).useDelimiter("%");
        // With '%' as delimiter, the first token is a literal prefix unless the text starts with
        // an escape. Each later token is two hex digits followed by literal text, so "a%20b" gives
        // "a", then ' ' and "b". Empty input gives "".
        if (str.length() > 0 && str.charAt(0) != '%') {
            buf.append(scanner.next());
        }
        while (scanner.hasNext()) {
            final String token = scanner.next();
            buf.append((char) strToByte(token.substring(0, 2)));
            buf.append(token.substring(2));
        }
        scanner.close();
        return buf.toString();
    }

    static boolean[] loadBoolArray(final Scanner scanner, final int size) {
        final boolean[] array = new boolean[size];
        for (int i = 0; i < size; i++) {
            array[i] = scanner.nextBoolean();
        }
        return array;
    }

    static byte[] loadByteArray(final Scanner scanner, final int size) {
        final byte[] array = new byte[size];
        // An empty byte array is serialized without any token
        if (size <= 0) {
            return array;
        }
        // The token holds concatenated hex pairs: size 2 with "0AFF" gives {10, -1}.
        final String str = scanner.next();
        for (int i = 0; i < size; i++) {
            array[i] = strToByte(str.substring(2 * i, 2 * i + 2));
        }
        return array;
    }

    static short[] loadShortArray(final Scanner scanner, final int size) {
        final short[] array = new short[size];
        for (int i = 0; i < size; i++) {
            array[i] = scanner.nextShort();
        }
        return array;
    }

    static int[] loadIntArray(final Scanner scanner, final int size) {
        final int[] array = new int[size];
        for (int i = 0; i < size; i++) {
            array[i] = scanner.nextInt();
        }
        return array;
    }

    static long[] loadLongArray(final Scanner scanner, final int size) {
        final long[] array = new long[size];
        for (int i = 0; i < size; i++) {
            array[i] = scanner.nextLong();
        }
        return array;
    }

    static float[] loadFloatArray(final Scanner scanner, final int size) {
        final float[] array = new float[size];
        for (int i = 0; i < size; i++) {
            array[i] = strToFloat(scanner.next());
        }
        return array;
    }

    static double[] loadDoubleArray(final Scanner scanner, final int size) {
        final double[] array = new double[size];
        for (int i = 0; i < size; i++) {
            array[i] = strToDouble(scanner.next());
        }
        return array;
    }

    static String[] loadStringArray(final Scanner scanner, final int size) {
        final String[] array = new String[size];
        for (int i = 0; i < size; i++) {
            // A missing token gives an empty string rather than an exception.
            if (!scanner.hasNext()) {
                array[i] = "";
            } else {
                array[i] = strToString(scanner.next());
            }
        }
        return array;
    }
}
