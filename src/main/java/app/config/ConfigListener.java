package app.config;

import android.util.Log;

import c.c.b.b.m.i;

public final class ConfigListener implements c.c.b.b.m.d_2 {
    public static final ConfigListener instance = new ConfigListener();
    @Override
    public final void a(i task) {
        Log.v("dsfsdf","3");

        AdConfig.adShown = true;
    }
}
