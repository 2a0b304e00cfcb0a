package app.cricket.ui;

import app.scorecard.ui.HomeFragment;
import app.scorecard.ui.MatchesFragment;
import app.scorecard.ui.MoreFragment;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

/**
 * Three main tabs in the order Home, Matches, More. f and d must use the same positions.
 */
public class MainTabPagerAdapter extends b.n.b.h0 {


    public MainTabPagerAdapter(MainTabActivity mainTabActivity, b.n.b.c0 fm) {
        super(fm);
    }

    @Override
    public b.n.b.m f(int position) {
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
    public int c() {
        // Must match the number of positions handled in f and d.
        return 3;
    }

    @Override
    public CharSequence d(int position) {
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
