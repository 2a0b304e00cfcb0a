package app.config;

public class AdConfig {
    public static volatile boolean adShown = false;
    public static String matchLink = "", scoreLink = "", commentaryLink = "", statusOne = "1", statusZero = "0", statusTwo = "2";
    public static int retryCount = 0;
    public static AdCallback adCallback;
    public interface AdCallback {
        void onAdReady();
        void onDismiss();
    }

}
