/*
 * A dialog button handler that opens this app's fixed Play Store listing with a view intent. It
 * shows a long toast if no app can take the intent.
 */
package app.cricket.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

public final class PlayStoreDialogListener implements DialogInterface.OnClickListener {
    public final MainTabActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent goToMarket;
        // Same URL and behaviour as PlayStoreUpdateListener; only the dialog that uses each one
        // differs.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.qualaria.scorecard.crickinfo.cricsix");
        goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    public PlayStoreDialogListener(MainTabActivity activity) {
        this.activity = activity;
    }
}
