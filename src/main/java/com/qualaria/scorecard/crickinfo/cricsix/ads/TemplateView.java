/*
 * A FrameLayout that stores one NativeAd so code holding the view can set it and read it back.
 * Storing the ad changes nothing on screen.
 */
package com.qualaria.scorecard.crickinfo.cricsix.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/** The view that layouts hold for a native ad. */
public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
