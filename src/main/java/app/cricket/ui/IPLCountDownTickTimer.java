/*
 * Drives a countdown display: each tick splits the remaining time into days, hours, minutes and
 * seconds, stores them on the activity and updates four wheel views; on finish only the seconds
 * wheel is set to zero.
 */
package app.cricket.ui;

import android.os.CountDownTimer;

import com.qualaria.scorecard.crickinfo.cricsix.IPLCountDownActivity;

public class IPLCountDownTickTimer extends CountDownTimer {
    public final IPLCountDownActivity activity;

    @Override
    public void onFinish() {
        activity.secondsWheel.setText("0");
        activity.secondsWheel.setProgress(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long totalSeconds = millisUntilFinished / 1000;
        int days = (int) (totalSeconds / 86400);
        activity.daysLeft = days;
        // Example: 90061000 ms gives 90061 s, so 1 day, 1 hour, 1 minute (61 s left, divided by
        // 60) and 1 second (90061 % 60).
        int daySeconds = 86400 * days;
        activity.hoursLeft = (int) ((totalSeconds - daySeconds) / 3600);
        activity.minutesLeft = (int) ((totalSeconds - (activity.hoursLeft * 3600 + daySeconds)) / 60);
        activity.secondsLeft = (int) (totalSeconds % 60);
        activity.daysWheel.setText(String.valueOf(days));
        activity.daysWheel.setProgress(activity.daysLeft);
        activity.hoursWheel.setText(String.valueOf(activity.hoursLeft));
        // Hours are scaled by 15 and minutes and seconds by 6, so 23 hours gives 345 and 59
        // minutes 354.
        activity.hoursWheel.setProgress(activity.hoursLeft * 15);
        activity.minutesWheel.setText(String.valueOf(activity.minutesLeft));
        activity.minutesWheel.setProgress(activity.minutesLeft * 6);
        activity.secondsWheel.setText(String.valueOf(activity.secondsLeft));
        activity.secondsWheel.setProgress(activity.secondsLeft * 6);
    }

    public IPLCountDownTickTimer(IPLCountDownActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
