/*
 * Dialog button listener that opens a fixed store page with an ACTION_VIEW intent. The intent is
 * started from the MoreFragment held by the update-click listener, and a long toast is shown when
 * no activity can handle it.
 */
package app.scorecard.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MarketOpener implements DialogInterface.OnClickListener {
    public final MoreFragment.UpdateClickListener owner;

    public MarketOpener(MoreFragment.UpdateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.qualaria.scorecard.crickinfo.cricsix"));
        try {
            this.owner.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(owner.fragment.getActivity(), "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
