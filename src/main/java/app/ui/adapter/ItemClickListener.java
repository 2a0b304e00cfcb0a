/*
 * Handles a tap on a MatchListAdapter row. It stores the row's series and match ids in static
 * AdConfig fields, then opens MainActivity2 or TeamPlayerActivity based on the adapter's mode and
 * on the status and state captured when the listener was built. A mode other than "recent", "live"
 * or "upComing" only stores the ids.
 */
package app.ui.adapter;

import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.MainActivity2;
import com.qualaria.scorecard.crickinfo.cricsix.TeamPlayerActivity;

import app.config.AdConfig;

public class ItemClickListener implements View.OnClickListener {
    public final MatchListAdapter adapter;
    public final int position;
    public final String status;
    public final String state;

    public ItemClickListener(MatchListAdapter adapter, int position, String status, String state) {
        this.adapter = adapter;
        this.position = position;
        this.status = status;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        // objectId2 becomes seriesId and objectId becomes matchId before the switch, so both are
        // set even when nothing opens.
        AdConfig.seriesId = adapter.matches.get(position).objectId2;
        AdConfig.matchId = adapter.matches.get(position).objectId;
        switch (adapter.mode) {

            case "recent": {
                adapter.openDetail(position, MainActivity2.class);

                break;
            }
            case "live": {

                // state must be exactly "Not covered Live", with a lowercase c. Either condition
                // opens TeamPlayerActivity, and every other live row opens MainActivity2.
                if (status.equals("Match starts in {{MATCH_START_HOURS}} {{MATCH_START_MINS}}") || state.equals("Not covered Live")) {
                    if (state.equals("Not covered Live")) {
                        adapter.openDetail(position, TeamPlayerActivity.class);

                        break;
                    } else {
                        adapter.openDetail(position, TeamPlayerActivity.class);
                        break;
                    }
                }

                adapter.openDetail(position, MainActivity2.class);
                break;
            }
            case "upComing": {
                // In upComing mode, only states RESULT and NO RESULT open MainActivity2. Every
                // other state opens TeamPlayerActivity.
                if (state.equals("RESULT") || state.equals("NO RESULT")) {
                    adapter.openDetail(position, MainActivity2.class);
                    break;
                } else {
                    adapter.openDetail(position, TeamPlayerActivity.class);
                }
                break;
            }
        }
    }
}
