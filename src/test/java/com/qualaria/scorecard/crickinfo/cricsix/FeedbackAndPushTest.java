/*
 * Checks the feedback form's field-by-field validation and its mail intent, and how
 * FirebaseMessageReceiver turns incoming pushes into notifications. Each click of send either sets
 * an error on the first empty field or, once both fields are filled, starts a mail chooser and
 * finishes. The push test hands the receiver RemoteMessages directly, one with a notification part
 * and one with data only, and reads what was posted from the NotificationManager shadow.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.messaging.RemoteMessage;

import host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feedback screen and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndPushTest {
    @Before
    public void configure() throws Exception {
        // Every test fetches remote config again, so the feedback screen has a recipient address.
        AppHost.configure(AppHost.startSample(), "feedback_mailid", "feedback@example.org");
    }

    @Test
    public void feedbackNeedsATitleThenADescriptionThenMailsThem() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextInputEditText title = feedback.findViewById(R.id.title);
        TextInputEditText description = feedback.findViewById(R.id.description);
        View send = feedback.findViewById(R.id.send);

        // With both fields empty only the title is flagged. The description is checked only once
        // the title has text, and nothing starts while an error stands.
        send.performClick();
        assertEquals("Enter Title", title.getError().toString());
        title.setText("Scores lag");
        send.performClick();
        assertEquals("Enter Description", description.getError().toString());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        description.setText("The live score updates late.");
        send.performClick();
        // Success goes through a chooser. Its inner ACTION_SEND has the configured address as the
        // only recipient, the title as subject and the description as body, and the form finishes
        // itself.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Scores lag", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The live score updates late.", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());

        // A fresh screen shows that back finishes it without sending anything.
        FeedBackActivity other = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void pushWithANotificationPostsItAndItsTapOpensTheIntentGiven() throws Exception {
        FirebaseMessageReceiver receiver = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();
        Bundle push = new Bundle();
        // RemoteMessage reads keys under the gcm.n prefix into its notification part, which gives
        // this message the title and body checked below.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Toss");
        push.putString("gcm.n.body", "Rapids chose to bat");
        receiver.onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the first notification posted. It uses the app's own channel and a custom
        // RemoteViews layout, which is inflated here to read its title and message.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("notification_channel", posted.getChannelId());
        assertEquals(R.layout.notification, posted.contentView.getLayoutId());
        View shown = posted.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Toss", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("Rapids chose to bat", ((TextView) shown.findViewById(R.id.message)).getText().toString());
        // The saved intent behind the content PendingIntent shows that a tap opens MainActivity.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        Bundle data = new Bundle();
        data.putString("score", "99/4");
        // A data-only message posts nothing more, so the manager still holds exactly one
        // notification.
        receiver.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, shadowOf(manager).size());
    }
}
