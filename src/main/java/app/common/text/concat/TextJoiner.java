package app.common.text.concat;

/**
 * Small helpers for building strings by concatenation.
 */
public class TextJoiner {

    public static String join(String first, String second) {
        return first + second;
    }

    /** A builder that starts with text, for chained append calls. */
    public static StringBuilder begin(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    public static StringBuilder beginFrom(String first, String second) {
        return begin(first).append(second);
    }

    public static StringBuilder beginWithNumber(String first, int number, String second) {
        return begin(first).append(number).append(second);
    }
}
