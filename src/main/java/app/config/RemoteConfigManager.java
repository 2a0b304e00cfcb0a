package app.config;

import android.annotation.SuppressLint;
import android.util.Log;

import c.c.b.b.i.a.t33;
import c.c.d.y.k;
import c.c.d.y.p;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {

    @SuppressLint("StaticFieldLeak")
    public static k configInstance;

    public static void fetchRemoteConfig() {
        Log.v("dsfsdf","1");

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

        configInstance = k.b();
        // Settings with a minimum fetch interval of zero
        p.b_2 settingsBuilder = new p.b_2();
        settingsBuilder.a = 0L;
        p settings = new p(settingsBuilder, null);
        t33.c(configInstance.b, new c.c.d.y.a_2(configInstance, settings));

        // Defaults are stored as strings in a config container
        HashMap<String, String> stringDefaults = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof byte[]) {
                stringDefaults.put(key, new String((byte[]) value));
                continue;
            }
            stringDefaults.put(key, value.toString());
        }
        c.c.d.y.r.k defaultsContainer;
        try {
            Date fetchTime = c.c.d.y.r.k.a;
            JSONArray emptyArray = new JSONArray();
            JSONObject emptyObject = new JSONObject();
            JSONObject configs = new JSONObject(stringDefaults);
            defaultsContainer = new c.c.d.y.r.k(configs, fetchTime, emptyArray, emptyObject);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            t33.e(null);
            configInstance.a().b(ConfigListener.instance);
            return;
        }
        configInstance.e.c(defaultsContainer).p(c.c.d.y.c_2.a);
        configInstance.a().b(ConfigListener.instance);
    }

    public static String getHomeLink(){
        ensureInitialized();
         return configInstance.c("home_link"); }

    public static String getPlayerLink(){
        ensureInitialized();
        return configInstance.c("player_link"); }

    public static String getTeamLogoLink(){
        ensureInitialized();
        return configInstance.c("teamlogo_link"); }

    public static int getUpcomingNativeListCount() {
        ensureInitialized();
        return Integer.parseInt(configInstance.c("upcoming_native_list_cnt"));
    }

    public static int getUnityShow() {
        ensureInitialized();
        return Integer.parseInt(configInstance.c("unity_show"));
    }

    // Ensures that the configInstance is initialized.
    public static void ensureInitialized() {
        if (configInstance == null) {
            configInstance = k.b();
        }
    }

    public static int getAppUpdate() {
        ensureInitialized();
        return Integer.parseInt(configInstance.c("app_update"));
    }
}
