package util;

/**
 * Joins HTML parts in the given builder.
 */
public class HtmlBuilder {
    /**
     * Returns first followed by second, e.g. "<html>" and "<head>" give "<html><head>".
     */
    public static String append(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
