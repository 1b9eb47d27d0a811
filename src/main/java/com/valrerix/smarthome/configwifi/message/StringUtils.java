/*
 * String helpers that join array elements with an optional separator and test for null or empty
 * text.
 */
package com.valrerix.smarthome.configwifi.message;

public class StringUtils {
    public static final String EMPTY = "";

    public static <T> String join(T... elements) {
        // Joins with no separator, so join("a", "b") gives "ab".
        return join(elements, (String)null);
    }

    public static String join(Object[] array, String separator) {
        return array == null ? null : join(array, separator, 0, array.length);
    }

    /**
     * Null elements add nothing but still get separators, so {"a", null, "b"} with "," gives
     * "a,,b"; an empty or reversed range gives "".
     */
    public static String join(Object[] array, String separator, int startIndex, int endIndex) {
        if (array == null) {
            return null;
        } else {
            if (separator == null) {
                separator = "";
            }

            int bufSize = endIndex - startIndex;
            if (bufSize <= 0) {
                return "";
            } else {
                // Reserves 16 characters per element as a starting guess; the builder grows if
                // needed.
                StringBuilder buf = new StringBuilder(bufSize * 16);

                for(int i = startIndex; i < endIndex; ++i) {
                    if (i > startIndex) {
                        buf.append(separator);
                    }

                    if (array[i] != null) {
                        buf.append(array[i]);
                    }
                }

                return buf.toString();
            }
        }
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
