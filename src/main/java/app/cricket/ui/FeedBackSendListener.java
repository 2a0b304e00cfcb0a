/*
 * Checks the feedback form and passes it to a mail app. On click it reads the title and
 * description from the activity's inputs. If one is empty, it marks that input with an error and
 * stops. Otherwise it builds a send intent addressed to an address from remote config and closes
 * the activity.
 */
package app.cricket.ui;

import android.content.Intent;
import android.view.View;

import app.config.RemoteConfigManager;

import com.qualaria.scorecard.crickinfo.cricsix.FeedBackActivity;

public final class FeedBackSendListener implements View.OnClickListener {
    public final FeedBackActivity activity;

    @Override
    public final void onClick(View v) {
        String title = activity.titleInput.getText().toString();
        String description = activity.descriptionInput.getText().toString();
        Intent mailIntent;
        // The title is checked first, so when both fields are empty only the title shows an error.
        if (title.isEmpty()) {
            activity.titleInput.setError("Enter Title");
            return;
        }
        if (description.isEmpty()) {
            activity.descriptionInput.setError("Enter Description");
            return;
        } else {
            mailIntent = new Intent(Intent.ACTION_SEND);
            // Must run before configInstance is read, because the recipient comes from key
            // feedback_mailid.
            RemoteConfigManager.ensureInitialized();
            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{RemoteConfigManager.configInstance.getString("feedback_mailid")});
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            mailIntent.putExtra(Intent.EXTRA_TEXT, description);
            mailIntent.setType("text/html");
            // Limits the intent to the Gmail package, so the chooser offers only that app.
            mailIntent.setPackage("com.google.android.gm");
            activity.startActivity(Intent.createChooser(mailIntent, "Send mail"));
            // Runs right after the chooser starts, so the form closes whether or not the mail is
            // sent.
            activity.finish();
        }

    }

    public FeedBackSendListener(FeedBackActivity activity) {
        this.activity = activity;
    }
}
