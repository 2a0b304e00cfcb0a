package app.cricket.ui;

import app.scorecard.ui.HomeFragment;
import app.scorecard.ui.MatchesFragment;
import app.scorecard.ui.MoreFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

/**
 * Three main tabs in the order Home, Matches, More. getItem and getPageTitle must use the same positions.
 */
public class MainTabPagerAdapter extends FragmentPagerAdapter {


    public MainTabPagerAdapter(MainTabActivity mainTabActivity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();

            case 1:
                return new MatchesFragment();

            case 2:
                return new MoreFragment();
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
                return "Home";
            case 1:
                return "Matches";
            case 2:
                return "More";
        }
        return "";
    }
}
