/*
 * Shows a countdown to a match start. Team names, logos, venue, date and time arrive as intent
 * string extras, and logos load through Glide, using a default logo when the extra is the literal
 * "null". The date (day and three-letter month joined by a hyphen) and the time (hour and minute
 * joined by a colon) are combined with the current year into a local Time. The milliseconds from
 * now to that moment are passed to IPLCountDownTickTimer along with this activity, whose public
 * wheel and remaining-time fields it can reach.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ads.AdLoader;

import app.cricket.ui.IPLCountDownTickTimer;

import com.qualaria.scorecard.crickinfo.cricsix.ads.TemplateView;
import com.todddavies.components.progressbar.ProgressWheel;

public class IPLCountDownActivity extends AppCompatActivity {
    public ProgressWheel daysWheel, hoursWheel, minutesWheel, secondsWheel;


    public String team1, team2;
    public ImageView team1Logo, team2Logo;
    public TextView team1FlagName, team2FlagName;

    /**
     * Used twice: first set to now only to read the year, then overwritten with the match start.
     */
    public Time dDay = new Time(Time.getCurrentTimezone());

    public String city, league, date, time, logo1, logo2;

    /**
     * Filled from the date and time extras in onCreate. The month stays 1-based here and is
     * converted only when passed to Time.
     */
    public int year=0;
    public int month= 0;
    public int day=0;
    public int hour,minute;


    public int daysLeft,hoursLeft,minutesLeft,secondsLeft;
    public TextView venue, fantasy;
    public ImageView back;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iplcount_down);
        final TemplateView templateView = findViewById(R.id.my_template);
        AdLoader.loadNativeAd(IPLCountDownActivity.this,templateView);


        city = getIntent().getStringExtra("venue_name");
        league = getIntent().getStringExtra("event_name");
        team1 = getIntent().getStringExtra("name1");
        team2 = getIntent().getStringExtra("name2");
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        logo1 = getIntent().getStringExtra("image1");
        logo2 = getIntent().getStringExtra("image2");

        team1FlagName = findViewById(R.id.team1_name);
        team2FlagName = findViewById(R.id.team2_name);
        team1Logo = findViewById(R.id.team1_flag);
        team2Logo = findViewById(R.id.team2_flag);
        fantasy = findViewById(R.id.match_fantasy);
        back = findViewById(R.id.back);
        venue = findViewById(R.id.venue);

        team1FlagName.setText(team1);
        team2FlagName.setText(team2);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The sender passes the literal text "null" when there is no logo URL, and that case loads
        // the bundled default logo directly.
        if (!logo1.equals("null")){
            Glide.with(IPLCountDownActivity.this).load(logo1)
                    .placeholder(R.drawable.defult_logo)
                    .error(R.drawable.defult_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(team1Logo);
        }else {
            Glide.with(IPLCountDownActivity.this).load(R.drawable.defult_logo)
                    .placeholder(R.drawable.defult_logo)
                    .error(R.drawable.defult_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(team1Logo);
        }
        if (!logo2.equals("null")){
            Glide.with(IPLCountDownActivity.this).load(logo2)
                    .placeholder(R.drawable.defult_logo)
                    .error(R.drawable.defult_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(team2Logo);

        }else {
            Glide.with(IPLCountDownActivity.this).load(R.drawable.defult_logo)
                    .placeholder(R.drawable.defult_logo)
                    .error(R.drawable.defult_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(team2Logo);

        }
        venue.setText(league+" "+city);
        fantasy.setText(team1+" vs "+team2+" - Best Fantasy Suggestion");


        // Example: "15-Apr" gives day 15 and, through the switch, month 4. Only the first two
        // parts are read.
        String[] dateParts = date.split("-");
        day=Integer.parseInt(dateParts[0]);
        // Abbreviations are matched case-sensitively, and one not listed leaves month at 0.
        switch (dateParts[1]){
            case "Jan":
                month=1;
                break;
            case "Feb":
                month=2;
                break;
            case "Mar":
                month=3;
                break;
            case "Apr":
                month=4;
                break;
            case "May":
                month=5;
                break;
            case "Jun":
                month=6;
                break;
            case "Jul":
                month=7;
                break;
            case "Aug":
                month=8;
                break;
            case "Sep":
                month=9;
                break;
            case "Oct":
                month=10;
                break;
            case "Nov":
                month=11;
                break;
            case "Dec":
                month=12;
                break;
        }


        // Example: "19:30" gives hour 19 and minute 30. No AM/PM is parsed, so the hour is taken
        // on a 24-hour clock.
        String[] timeParts = time.split(":");
        hour=Integer.parseInt(timeParts[0]);
        minute= Integer.parseInt(timeParts[1]);




        // The date extra has no year, so the current year is used. A date earlier in the year than
        // today therefore gives a negative difference, not next year's date.
        dDay.setToNow();
        year = dDay.year;

        daysWheel = findViewById(R.id.activity_countdown_timer_days);
        hoursWheel = findViewById(R.id.activity_countdown_timer_hours);
        minutesWheel = findViewById(R.id.activity_countdown_timer_minutes);
        secondsWheel = findViewById(R.id.activity_countdown_timer_seconds);
        // Time months are zero-based
        dDay.set(0,minute,hour,day, month-1, year);
        // normalize also resolves out-of-range fields; for example, day 31 with month 4 (April)
        // becomes 1 May.
        dDay.normalize(true);
        long millis = dDay.toMillis(true);


        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        today.normalize(true);

        long dayMills = today.toMillis(true);


        // Example: now 10 Apr 19:00:00 and start 15 Apr 19:30:00 give 5 × 86,400,000 + 1,800,000 =
        // 433,800,000 ms. The match time is read in the device's current time zone.
        long timeDifference = millis - dayMills; // Need milliseconds here
        // Created after the wheel fields are assigned, so they are already set when the timer
        // receives this activity.
        new IPLCountDownTickTimer(IPLCountDownActivity.this,timeDifference, 1000).start();

    }
}
