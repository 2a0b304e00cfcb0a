/*
 * Builds the More screen and gives each of its five cards a click handler. Rating opens a
 * non-cancelable dialog whose button text and action change with the chosen stars. Feedback and
 * privacy start activities, and share sends a plain-text chooser. Update asks the app-update
 * service for info and passes a successful result to UpdateCheckCallback on the main thread. Card
 * views are looked up only in onViewCreated, so the card fields stay null until the view exists.
 */
package app.scorecard.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.qualaria.scorecard.crickinfo.cricsix.FeedBackActivity;
import com.qualaria.scorecard.crickinfo.cricsix.MainActivity;
import com.qualaria.scorecard.crickinfo.cricsix.R;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import common.util.StringBuilders;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * The "More" screen: rate, feedback, share, privacy and update cards. onCreateView inflates the layout and onViewCreated
 * wires the card handlers once the view exists.
 */
public class MoreFragment extends Fragment {
    /**
     * These fields are assigned in onViewCreated, so reading them before the view is created gives
     * null.
     */
    public CardView rateCard, privacyCard, shareCard, feedbackCard, updateCard;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        // The container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rateCard = view.findViewById(R.id.rate);
        feedbackCard = view.findViewById(R.id.feedback);
        shareCard = view.findViewById(R.id.share);
        privacyCard = view.findViewById(R.id.privacy_policy);
        updateCard = view.findViewById(R.id.update);
        rateCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                final Dialog dialog = new Dialog(getActivity());
                // Back presses and outside taps cannot close the dialog. It closes only through
                // "maybe later" or the Submit action, both of which call cancel.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.rate);
                final TextView rateNow = dialog.findViewById(R.id.rate_now);
                TextView maybeLater = dialog.findViewById(R.id.maybe_later);
                final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
                maybeLater.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                // The animation is loaded once per dialog and replayed on every rating change.
                final Animation blink = AnimationUtils.loadAnimation(MoreFragment.this.getActivity(), R.anim.blink);
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    // Each change replaces rateNow's text and listener, so only the last rating
                    // chosen decides what the button does.
                    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                        bar.startAnimation(blink);
                        // Low ratings lead to the feedback screen, high ones to the store page
                        if (rating <= 3.0d) {
                            rateNow.setText("Feedback");
                            rateNow.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    Intent intent = new Intent(MoreFragment.this.getActivity(), FeedBackActivity.class);
                                    MoreFragment.this.startActivity(intent);
                                }
                            });
                            return;
                        }
                        rateNow.setText("Submit");
                        rateNow.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The store link is built from the running package name, whereas
                                // the share text uses a fixed package id.
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(StringBuilders.builderOf("https://play.google.com/store/apps/details?id=").append(MoreFragment.this.getActivity().getPackageName()).toString()));
                                MoreFragment.this.startActivity(intent);
                                dialog.cancel();
                            }
                        });
                    }
                });
                // Cancel the dialog when any callback queued on the activity is enabled
                boolean backCallbacksEnabled = MoreFragment.this.getActivity().getOnBackPressedDispatcher().hasEnabledCallbacks();
                if (backCallbacksEnabled) {
                    dialog.cancel();
                } else {
                    dialog.show();
                }
            }
        });
        feedbackCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MoreFragment.this.getActivity(), FeedBackActivity.class);
                MoreFragment.this.startActivity(intent);
            }
        });
        shareCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Any exception from building or starting the chooser is swallowed, so a failed
                // share shows nothing to the user.
                try {
                    Intent sharingIntent = new Intent("android.intent.action.SEND");
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                    sharingIntent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.qualaria.scorecard.crickinfo.cricsix");
                    MoreFragment.this.startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        privacyCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MoreFragment.this.getActivity(), MainActivity.class);
                MoreFragment.this.startActivity(intent);
            }
        });
        updateCard.setOnClickListener(new UpdateClickListener());

    }

    // Click handler of the update card
    class UpdateClickListener implements View.OnClickListener {
        /**
         * Exposed so MarketOpener can start activities and reach the context through this listener.
         */
        final MoreFragment fragment = MoreFragment.this;

        public void onClick(View view) {
            // A new app-update manager is made from the application context on each click, and the
            // info request returns a Task rather than a value.
            Task<AppUpdateInfo> updateInfoTask = AppUpdateManagerFactory.create(MoreFragment.this.requireActivity().getApplicationContext()).getAppUpdateInfo();
            // Both listeners are delivered on the main thread, so UpdateCheckCallback can touch
            // views directly.
            Executor executor = TaskExecutors.MAIN_THREAD;
            OnFailureListener failureListener = new OnFailureListener() {
                public void onFailure(Exception e) {
                    // A failed check gives the user no feedback.
                }
            };
            Objects.requireNonNull(updateInfoTask);
            updateInfoTask.addOnFailureListener(executor, failureListener);
            // this is the listener itself, so the callback reaches the fragment through its
            // fragment field, as MarketOpener does.
            updateInfoTask.addOnSuccessListener(executor, new UpdateCheckCallback(this));
        }
    }
}
