/*
 * Shows an update prompt when a Play update check succeeds and reports UPDATE_AVAILABLE; any other
 * availability does nothing. The dialog has only an Update button. That button is wired to
 * PlayStoreUpdateListener, which opens the store listing.
 */
package app.cricket.ui;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

public final class ForceUpdateCheckListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainTabActivity activity;

    @Override
    public final void onSuccess(AppUpdateInfo result) {
        if(result.updateAvailability()==UpdateAvailability.UPDATE_AVAILABLE)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            PlayStoreUpdateListener onClickListener=new PlayStoreUpdateListener(activity);
            builder.setTitle("New version available");
            builder.setMessage("Please, update application to continue.");
            builder.setPositiveButton("Update", onClickListener);
            // Cancelable, so the user can close the prompt with Back or a tap outside, without
            // updating.
            builder.setCancelable(true);
            Dialog alertDialog = builder.create();
            // The dialog is not shown when the activity is finishing, because showing it on a
            // window that is going away can throw.
            if(!activity.isFinishing()){
                alertDialog.show();
            }

        }
    }

    public ForceUpdateCheckListener(MainTabActivity activity) {
        this.activity = activity;
    }
}
