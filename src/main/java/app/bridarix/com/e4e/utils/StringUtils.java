package app.bridarix.com.e4e.utils;

public class StringUtils {
    /**
     * True for null and zero-length strings; whitespace-only strings count as non-empty.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
