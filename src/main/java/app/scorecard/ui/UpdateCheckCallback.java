/*
 * Reacts to a Play in-app update check either by offering a dialog whose Update button is handled
 * by MarketOpener, or by showing a long toast saying the app is already current.
 */
package app.scorecard.ui;

import android.app.Dialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class UpdateCheckCallback implements OnSuccessListener<AppUpdateInfo> {

    public final MoreFragment.UpdateClickListener listener;

    public UpdateCheckCallback(MoreFragment.UpdateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Only when an update is available is the dialog shown. Any other value shows the
        // "latest version" toast.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // The dialog is built on the fragment's current activity and can be dismissed by back
            // or by tapping outside it, because it is cancelable.
            AlertDialog.Builder builder = new AlertDialog.Builder(listener.fragment.getActivity());
            builder.setTitle("New version available");
            builder.setMessage("Check out the latest version available on play store!");
            MarketOpener updateListener = new MarketOpener(listener);
            builder.setPositiveButton("Update", updateListener);
            builder.setCancelable(true);
            Dialog dialog = builder.create();
            // requireActivity throws if the fragment has been detached by now. A finishing
            // activity only suppresses the dialog; the toast branch makes no such test.
            if (!listener.fragment.requireActivity().isFinishing()) {
                dialog.show();
            }
        } else {
            // Also reached for in-progress or unknown update states, not only when no update
            // exists.
            Toast.makeText(listener.fragment.getActivity(), "You have already the latest version.", Toast.LENGTH_LONG).show();
        }
    }
}
