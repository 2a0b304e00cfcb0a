/*
 * Handles a tap on a match row. It copies the tapped match's ids and innings into AdConfig's
 * static fields, picks the screen from the match status, and hands both to HomeAdapter.openMatch.
 * Position and status are captured when the listener is built, so a tap acts on the row as it was
 * when bound.
 */
package app.ui.adapter;

import android.view.View;

import app.config.AdConfig;

import com.qualaria.scorecard.crickinfo.cricsix.MainActivity2;
import com.qualaria.scorecard.crickinfo.cricsix.TeamPlayerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A final class implementing the View.OnClickListener interface.
 * This class handles the click event for each match item in the HomeAdapter.
 */
public final class MatchItemClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    /**
     * An index into adapter.matches taken at bind time. If that list changes before the tap, it
     * can point at another match or past the end.
     */
    public final int position;
    public final String status;
    /**
     * Constructor for the MatchItemClickListener.
     * @param adapter The HomeAdapter associated with this listener.
     * @param position The position of the match item in the list.
     * @param status The status of the match (e.g., "Stumps", "Lunch", "Drinks", "RESULT", "Live").
     */
    public MatchItemClickListener(HomeAdapter adapter, int position, String status)
    {
        this.adapter = adapter;
        this.position = position;
        this.status = status;
    }
    @Override
    public final void onClick(View v) {
        // Java evaluates activityToOpen before openMatch is called, so AdConfig already holds this
        // match's ids and innings by then.
        adapter.openMatch(position,activityToOpen(position));
    }
    /**
     * Stores the match's links in AdConfig and determines which activity to open.
     * @return The activity class to be opened, {@link MainActivity2} or {@link TeamPlayerActivity}
     */
    private Class<?> activityToOpen(int position) {
        AdConfig.seriesId = adapter.matches.get(position).objectId2;
        AdConfig.matchId = adapter.matches.get(position).objectId;
        // The innings count that the scorecard and commentary tabs read; none yet counts as one.
        String innings = adapter.matches.get(position).liveInning;
        // Scorecard and commentary both start from liveInning, so a liveInning of "2" sets both to
        // "2".
        AdConfig.scorecardInnings = innings != null ? innings : "1";
        AdConfig.commentaryInnings = innings != null ? innings : "1";
        Date currentDate = null;
        Date safeDate = null;
        try {
            // Formats the current time as text such as "3:45 PM" and parses it back, so both Dates
            // carry only the time of day. A ParseException leaves them null.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
            String formattedDate = sdf.format(calendar.getTime());
            currentDate = sdf.parse(formattedDate);
            safeDate = sdf.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When safeDate is null, only the status decides. An exact, case-sensitive match on one of
        // the five strings opens MainActivity2, so "Live" does while "LIVE" or "Upcoming" opens
        // TeamPlayerActivity. A null status throws NullPointerException.
        if (safeDate != null && safeDate.after(currentDate) || status.equals("Stumps") || status.equals("Lunch") ||
                status.equals("Drinks") || status.equals("RESULT") || status.equals("Live")) {
            return MainActivity2.class;
        } else {
            return TeamPlayerActivity.class;
        }
    }
}
