package app.context;

/**
 * Builds the messages of the data binding mappers: the message, then the tag that was found.
 */
public final class StringFormatter {
    public static String prefixed(Object tag, String message) {
        return message + tag;
    }

    public static String format(Object tag, String message) {
        return message + tag;
    }

    /** The alarm timeout message: the prefix, the value, then the suffix. */
    public static String format(StringBuilder prefix, String suffix, int value) {
        return prefix.append(value).append(suffix).toString();
    }
}
