/*
 * Sends a view click to the IPL activity's onBackPressed, so an on-screen control acts like the
 * Back key.
 */
package app.cricket.ui;

import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.MainIPLActivity2;

public final class IplBackListener implements View.OnClickListener {
    public final MainIPLActivity2 activity;

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    public IplBackListener(MainIPLActivity2 activity) {
        this.activity = activity;
    }
}
