/*
 * Fills a home-screen TextView from one JSON game object and makes it tappable. onSuccess parses
 * the body into game, writes both team names and the event name, then registers itself as click
 * listener and shows the view, so onClick only ever runs after game is set. onClick compares the
 * game's UTC start with the device clock and opens a countdown screen or the match screen, copying
 * the string extras that screen reads.
 */
package app.scorecard.ui;

import android.content.Intent;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualaria.scorecard.crickinfo.cricsix.IPLCountDownActivity;
import com.qualaria.scorecard.crickinfo.cricsix.MainIPLActivity2;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the IPL game of the ipl_main_link1 + ipl_main_link2 feed as the Home tab's entry. A tap
 * opens IPLCountDownActivity before the game's start, else MainIPLActivity2, with the extras each
 * reads.
 */
public class IplEntryHandler extends AsyncHttpResponseHandler implements View.OnClickListener {
    public final TextView entry;
    public JSONObject game;

    public IplEntryHandler(TextView entry) {
        this.entry = entry;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The body is decoded with the platform default charset. A parse error or a missing
            // name1, name2 or event_name key skips the rest, so no listener is set and visibility
            // is not changed.
            game = new JSONObject(new String(responseBody));
            entry.setText(game.getString("name1") + " vs " + game.getString("name2") + "\n" + game.getString("event_name"));
            entry.setOnClickListener(this);
            entry.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // On failure only the message is printed; the view keeps its state and gets no listener.
        System.out.println(error.getMessage());
    }

    @Override
    public void onClick(View view) {
        try {
            // start is UTC, for example "2025-04-05T14:00:00.000Z".
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Now by the device clock, as IPLCountDownActivity counts down from it.
            Time now = new Time();
            now.setToNow();
            // True when the start lies in the future, for example a 14:00 UTC start checked at
            // 13:59 UTC picks the countdown.
            boolean before = iso.parse(game.getString("start")).getTime() > now.toMillis(true);
            Intent intent = new Intent(view.getContext(), before ? IPLCountDownActivity.class : MainIPLActivity2.class);
            // Every key is read with getString, so one missing key throws JSONException and no
            // activity is started.
            String[] keys = before ? new String[]{"venue_name", "event_name", "name1", "name2", "date", "time", "image1", "image2"}
                    : new String[]{"game_id", "name1", "name2"};
            for (String key : keys) {
                // getString also turns numbers into text, so a numeric game_id still arrives as a
                // String extra.
                intent.putExtra(key, game.getString(key));
            }
            view.getContext().startActivity(intent);
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
    }
}
