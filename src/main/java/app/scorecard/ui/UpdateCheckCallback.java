package app.scorecard.ui;

import android.app.Dialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Handles the result of an app update check by showing either an update dialog or a toast.
 */
public final class UpdateCheckCallback implements c.c.b.d.a.h.b_2 {

    public final MoreFragment.MoreFragmentHolder listener;

    public UpdateCheckCallback(MoreFragment.MoreFragmentHolder moreFragmentHolder) {
        this.listener = moreFragmentHolder;
    }

    @Override
    public final void a(Object result) {
        MoreFragment.MoreFragmentHolder holder = this.listener;
        c.c.b.d.a.a.a_2 appUpdateInfo = (c.c.b.d.a.a.a_2) result;
        // Only when appUpdateInfo.a equals 2 is the dialog shown. Any other value shows the
        // "latest version" toast.
        if (appUpdateInfo.a == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(holder.fragment.getActivity());
            builder.setTitle("New version available");
            builder.setMessage("Check out the latest version available on play store!");
            UpdateButtonListener updateListener = new UpdateButtonListener(holder);
            builder.setPositiveButton("Update", updateListener);
            builder.setCancelable(true);
            Dialog dialog = builder.create();
            // The dialog is shown only while the activity is not finishing. requireActivity throws
            // IllegalStateException if the fragment is detached.
            if (!holder.fragment.requireActivity().isFinishing()) {
                dialog.show();
            }
        } else {
            Toast.makeText(holder.fragment.getActivity(), "You have already the latest version.", Toast.LENGTH_LONG).show();
        }
    }
}
