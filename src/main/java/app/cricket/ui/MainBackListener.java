/*
 * Sends a view click to MainActivity2's onBackPressed, so an on-screen control acts like the Back
 * key.
 */
package app.cricket.ui;

import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.MainActivity2;

public final class MainBackListener implements View.OnClickListener {
    public final MainActivity2 activity;

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    public MainBackListener(MainActivity2 activity) {
        this.activity = activity;
    }
}
