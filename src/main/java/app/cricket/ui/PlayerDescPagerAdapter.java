package app.cricket.ui;

import app.scorecard.ui.BattingAvgFragment;
import app.scorecard.ui.PlayerDescFragment;
import app.scorecard.ui.TeamFragment;

import com.qualaria.scorecard.crickinfo.cricsix.PlayerDescActivity;

/**
 * Three player pages in the order Player Desc., Career Avg, Team. f and d must use the same
 * positions.
 */
public class PlayerDescPagerAdapter extends b.n.b.h0 {


    public PlayerDescPagerAdapter(PlayerDescActivity playerDescActivity, b.n.b.c0 fm) {
        super(fm);
    }

    @Override
    public b.n.b.m f(int position) {
        switch (position) {


            case 0:
                return new PlayerDescFragment();


            case 1:
                return new BattingAvgFragment();

            case 2:
                return new TeamFragment();
        }
        return null;
    }

    @Override
    public int c() {
        // Must match the number of positions handled in f and d.
        return 3;
    }

    @Override
    public CharSequence d(int position) {
        switch (position) {
            case 0:
                return "Player Desc.";
            case 1:
                return "Career Avg";
            case 2:
                return "Team";
        }
        return "";
    }
}
