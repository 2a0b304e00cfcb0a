/*
 * Offers an optional update when a Play update check succeeds. ForceUpdateCheckListener's dialog
 * has one button; this dialog has two. Update is wired to PlayStoreDialogListener, which opens the
 * store listing. Not now is wired to DismissDialogListener, which does nothing, so that button
 * only closes the dialog.
 */
package app.cricket.ui;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

public final class MainUpdateCheckListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainTabActivity activity;

    @Override
    public final void onSuccess(AppUpdateInfo result) {
        // The dialog appears only when updateAvailability() of the result is UPDATE_AVAILABLE. Any other value does
        // nothing.
        if(result.updateAvailability()==UpdateAvailability.UPDATE_AVAILABLE)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            PlayStoreDialogListener onClickListener_ok=new PlayStoreDialogListener(activity);
            DismissDialogListener onClickListener_cancel=new DismissDialogListener(activity);
            builder.setTitle("New version available");
            builder.setMessage("Check out the latest version available on play store!");
            builder.setPositiveButton("Update", onClickListener_ok);
            builder.setNegativeButton("Not now", onClickListener_cancel);
            // Cancelable, so Back or a tap outside closes the dialog just as Not now does.
            builder.setCancelable(true);
            Dialog alertDialog = builder.create();
            // The dialog is skipped when the activity is finishing, because it cannot attach to a
            // window that is being torn down.
            if(!activity.isFinishing()){
                alertDialog.show();
            }

        }
    }

    public MainUpdateCheckListener(MainTabActivity activity) {
        this.activity = activity;
    }
}
