/*
 * Two public static int arrays of resource ids, kept together as shared constants.
 */
package app.cricket.ui;

/**
 * Attribute resource ids.
 */
public final class AppThemeIds {

    /**
     * Fourteen ids in ascending numeric order; any code that indexes this array depends on that
     * order.
     */
    public static final int[] themeAttributes = {
        0x7f030052,
        0x7f030053,
        0x7f030054,
        0x7f0300ba,
        0x7f030106,
        0x7f030107,
        0x7f030130,
        0x7f0302f0,
        0x7f0302ff,
        0x7f030300,
        0x7f03032d,
        0x7f030378,
        0x7f030395,
        0x7f0303a1,
    };

    /**
     * Holds a single id.
     */
    public static final int[] accentAttributes = {
        0x7f0301a8,
    };
}
