/*
 * A stateless native-ad load listener that ignores the delivered ad, so its single shared instance
 * can be passed wherever a listener is required.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NoOpAdListener implements NativeAd.OnNativeAdLoadedListener {
    public static final NoOpAdListener instance = new NoOpAdListener();

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
    }
}
