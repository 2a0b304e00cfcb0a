package app.cricket.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.scorecard.ui.BattingAvgFragment;
import app.scorecard.ui.PlayerDescFragment;
import app.scorecard.ui.TeamFragment;

import com.qualaria.scorecard.crickinfo.cricsix.PlayerDescActivity;

/**
 * Three player pages in the order Player Desc., Career Avg, Team. getItem and getPageTitle must use the same
 * positions.
 */
public class PlayerDescPagerAdapter extends FragmentPagerAdapter {


    public PlayerDescPagerAdapter(PlayerDescActivity playerDescActivity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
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
    public int getCount() {
        // Must match the number of positions handled in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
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
