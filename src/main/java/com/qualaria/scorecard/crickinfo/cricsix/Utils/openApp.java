package com.qualaria.scorecard.crickinfo.cricsix.Utils;

import android.content.Context;

import b.b.c.l;
import b.s.a_2;
import b.s.b_2;

import c.c.b.b.a.o;
import c.c.d.g;
import app.config.RemoteConfigManager;

import com.qualaria.scorecard.crickinfo.cricsix.ads.AppOpenManager;

public class openApp extends b_2 {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.e(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        o.m(this);
        g.e(this);
        // The fetch starts before the ad manager exists, because loading an ad reads ad_ao from
        // this config.
        RemoteConfigManager.fetchRemoteConfig();
        // The constructor registers the manager itself, so no reference needs to be kept.
        new AppOpenManager(this);
         l.u(true);


    }

}
