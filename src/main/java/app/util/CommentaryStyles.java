/*
 * Static helpers that build commentary text and resolve colour and drawable resources against a
 * context. The class holds no state and cannot be instantiated.
 */
package app.util;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Text and badge styling that the commentary rows share. */
public final class CommentaryStyles {
    private CommentaryStyles() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Java string concatenation writes a null argument as the text "null"; for example,
     * concat("4", null) gives "4null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    public static void applyTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void applyBackground(Context context, int drawableRes, TextView view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
