/*
 * Logs each interstitial full-screen event and clears the shared static AdLoader.interstitialAd on
 * every outcome. After a show, a dismissal or a failure to show, no reference to that ad is left
 * there.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class LoggingAdCallback extends FullScreenContentCallback {

    public LoggingAdCallback(AdLoader.InterstitialLoadCallback loader) {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdLoader.interstitialAd = null;
        Log.d("MyActivity", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        AdLoader.interstitialAd = null;
        Log.d("MyActivity", "Error " + error.getMessage());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdLoader.interstitialAd = null;
        Log.d("MyActivity", "The ad was shown.");
    }

}
