/*
 * A dialog button listener whose constructor ignores the activity and whose onClick does nothing,
 * so a click only closes the dialog.
 */
package app.cricket.ui;

import android.content.DialogInterface;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(MainTabActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
