/*
 * Owns the app's static FirebaseRemoteConfig handle. fetchRemoteConfig installs in-app defaults
 * for every key the app reads, sets a zero minimum fetch interval so each call goes to the server,
 * and starts fetchAndActivate. Its completion flips AdConfig.configFetched through ConfigListener.
 * The getters read from the same handle and call ensureInitialized first, so they can run even
 * before fetchRemoteConfig has.
 */
package app.config;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class RemoteConfigManager {

    @SuppressLint("StaticFieldLeak")
    public static FirebaseRemoteConfig configInstance;

    public static void fetchRemoteConfig() {
        Log.v("dsfsdf","1");

        // Defaults apply until a fetch activates server values. Numeric defaults are read back
        // through getString, so the int default 1 comes back as "1" for Integer.parseInt.
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("aosplash",1);
        defaults.put("feedback_mailid","");
        defaults.put("startint",1);
        defaults.put("ipl",0);
        defaults.put("app_update", 0);
        defaults.put("sus_dialoge_app_link","");
        defaults.put("key","");
        defaults.put("upcoming_native_list_cnt",1);
        defaults.put("ipl_native_list_cnt",1);
        defaults.put("banner_hideshow_home",0);
        defaults.put("unity_show",0);
        defaults.put("u_id","");
        defaults.put("ipl_commentary_link2","");
        defaults.put("ipl_commentary_link1","");
        defaults.put("ipl_score_sum_link2","");
        defaults.put("ipl_main_link2","");
        defaults.put("ipl_main_link1","");
        defaults.put("ipl_flag_link","");

        defaults.put("ad_b","");
        defaults.put("ad_i","");
        defaults.put("ad_n","");
        defaults.put("ad_ao","");

        defaults.put("commentary_link","");
        defaults.put("commentary_with_inning","");
        defaults.put("more_matches","");
        defaults.put("ipl_flag_url","");
        defaults.put("scorecard_link","");

        defaults.put("home_link","");
        defaults.put("teamlogo_link","");
        defaults.put("recent_link","");
        defaults.put("upcoming_link","");
        defaults.put("trending_matches_link","");


        defaults.put("match_link","");
        defaults.put("player_link","");

        defaults.put("ipl_home_url","");
        defaults.put("ipl_score_sum_url","");
        defaults.put("ipl_commentary_url","");
        defaults.put("INTERS_ID","");

        defaults.put("ipl_card_clk_int",1);
        defaults.put("home_clk",2);
        defaults.put("live_clk",2);
        defaults.put("upcoming_clk",2);
        defaults.put("recent_clk",2);
        defaults.put("player_cnt",2);

        // Replaces any handle set earlier by ensureInitialized. getInstance returns the same
        // singleton for the default Firebase app, so both paths share one config state.
        configInstance = FirebaseRemoteConfig.getInstance();
        // Settings with a minimum fetch interval of zero
        configInstance.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build());
        configInstance.setDefaultsAsync(defaults);
        // ConfigListener only records that the fetch finished. Code that needs server values
        // rather than defaults has to wait for AdConfig.configFetched.
        configInstance.fetchAndActivate().addOnCompleteListener(ConfigListener.instance);
    }

    public static String getHomeLink(){
        ensureInitialized();
         return configInstance.getString("home_link"); }

    public static String getPlayerLink(){
        ensureInitialized();
        return configInstance.getString("player_link"); }

    public static String getTeamLogoLink(){
        ensureInitialized();
        return configInstance.getString("teamlogo_link"); }

    public static int getUpcomingNativeListCount() {
        ensureInitialized();
        // Integer.parseInt throws NumberFormatException if the active value is not a plain
        // integer, for example "2.0" or an empty string. The default "1" parses to 1.
        return Integer.parseInt(configInstance.getString("upcoming_native_list_cnt"));
    }

    public static int getUnityShow() {
        ensureInitialized();
        return Integer.parseInt(configInstance.getString("unity_show"));
    }

    // Ensures that the configInstance is initialized.
    public static void ensureInitialized() {
        // Lazily binds the handle so the getters and CryptoUtil's static block never dereference
        // null. It neither sets defaults nor starts a fetch.
        if (configInstance == null) {
            configInstance = FirebaseRemoteConfig.getInstance();
        }
    }

    public static int getAppUpdate() {
        ensureInitialized();
        return Integer.parseInt(configInstance.getString("app_update"));
    }
}
