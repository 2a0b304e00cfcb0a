/*
 * Opens a link from remote config key sus_dialoge_app_link with a view intent. A long toast shows
 * instead when no installed app can handle the link.
 */
package app.cricket.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.config.RemoteConfigManager;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

public final class OpenAppLinkListener implements View.OnClickListener {
    public final MainTabActivity activity;

    @Override
    public final void onClick(View v) {
        Intent goToMarket;
        // Must run before configInstance is read.
        RemoteConfigManager.ensureInitialized();
        Uri uri =Uri.parse(RemoteConfigManager.configInstance.getString("sus_dialoge_app_link"));
        goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    public OpenAppLinkListener(MainTabActivity activity) {
        this.activity = activity;
    }
}
