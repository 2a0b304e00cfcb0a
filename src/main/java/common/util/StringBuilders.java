/*
 * One static helper that starts a StringBuilder with the given text.
 */
package common.util;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
