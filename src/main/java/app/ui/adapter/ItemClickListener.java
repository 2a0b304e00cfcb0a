package app.ui.adapter;

import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.MainActivity2;
import com.qualaria.scorecard.crickinfo.cricsix.TeamPlayerActivity;

import app.config.AdConfig;

/**
 * Stores the clicked item's links in AdConfig before choosing a screen. The links are set even
 * when adapter.mode matches no case and nothing opens.
 */
public class ItemClickListener implements View.OnClickListener {
    public final MatchListAdapter adapter;
    public final int position;
    public final String status;
    public final String kind;

    public ItemClickListener(MatchListAdapter adapter, int position, String status, String kind) {
        this.adapter = adapter;
        this.position = position;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AdConfig.seriesId = adapter.matches.get(position).objectId2;
        AdConfig.matchId = adapter.matches.get(position).objectId;
        switch (adapter.mode) {

            case "recent": {
                adapter.openDetail(position, MainActivity2.class);

                break;
            }
            case "live": {

                // Compared case-sensitively with "Not covered Live" (lower-case c). Both branches
                // open TeamPlayerActivity.
                if (status.equals("Match starts in {{MATCH_START_HOURS}} {{MATCH_START_MINS}}") || kind.equals("Not covered Live")) {
                    if (kind.equals("Not covered Live")) {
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
                // In upComing mode, only kinds RESULT and NO RESULT open MainActivity2. Every
                // other kind opens TeamPlayerActivity.
                if (kind.equals("RESULT") || kind.equals("NO RESULT")) {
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
