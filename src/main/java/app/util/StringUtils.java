/*
 * Static helpers for joining strings, building a one-entry map and reading a loosely typed number
 * from a map.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Small string and map helpers.
 */
public class StringUtils {

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        // Each part goes through StringBuilder.append, so a null part adds the text "null", and no
        // parts give "".
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String withSuffix(String name, String suffix) {
        return name + suffix;
    }

    public static <V> Map<String, V> mapOf(String key, V value) {
        Map<String, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** The value as an int: numbers (Flutter sends 2 or 2.0) and numeric strings; 0 otherwise. */
    public static int getInt(Map<String, ?> map, String key) {
        // A null map is treated like a missing key, so both end in 0.
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // The string is parsed as a double and then cast, which truncates toward zero: "2.7"
            // gives 2 and "-2.7" gives -2.
            return value == null ? 0 : (int) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
