/*
 * A mutable holder for one ColorDrawable that can be passed around and reassigned.
 */
package app.ads;

import android.graphics.drawable.ColorDrawable;

public class BackgroundHolder {
    public ColorDrawable background;
}
