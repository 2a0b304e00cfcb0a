package app.ads;

import android.util.Log;

import c.c.b.b.a.l;

public class LoggingAdCallback extends l {

    public LoggingAdCallback(c.c.b.c.a_2.a loader) {

    }

    @Override
    public void a() {
        c.c.b.c.a_2.b_4 = null;
        Log.d("MyActivity", "The ad was dismissed.");
    }

    @Override
    public void b(c.c.b.b.a.a_2 error) {
        c.c.b.c.a_2.b_4 = null;
        Log.d("MyActivity", "Error " + error.b);
    }

    @Override
    public void d() {
        c.c.b.c.a_2.b_4 = null;
        Log.d("MyActivity", "The ad was shown.");
    }

}
