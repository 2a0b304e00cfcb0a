/*
 * Supplies the tabs of a match screen. For matchType "live" there are four pages (live scorecard,
 * scorecard, commentary, info); for any other value there are three (summary, scorecard,
 * commentary). getCount, getPageTitle and getItem branch on the same string. A page's title and
 * fragment are linked only by sharing a position index, so changing one set of pages means
 * changing the other two methods to match.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.scorecard.ui.CommentaryFragment;
import app.scorecard.ui.InfoFragment;
import app.scorecard.ui.LiveScorecardFragment;
import app.scorecard.ui.MatchSummaryFragment;
import app.scorecard.ui.ScorecardFragment;

public class MatchTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Compared with equals against "live". Any other value, including a different letter case,
     * selects the three-tab set.
     */
    public String matchType;

    public MatchTabPagerAdapter(FragmentManager fm, String matchType) {
        super(fm);
        this.matchType = matchType;
    }

    @Override
    public int getCount() {
        if (matchType.equals("live"))
            return 4;
        else
            return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (matchType.equals("live")) {
            // A position that matches no branch gets an empty title.
            String title = "";
            if (position == 0) {
                title = "Live";
            }

            if (position == 1) {
                title = "Scorecard";
            }

            if (position == 2) {
                title = "Commentary";
            }

            if (position == 3) {
                title = "Info";
            }

            return title;
        } else  {

            String title = "";
            if (position == 0) {
                title = "Summary";
            }

            if (position == 1) {
                title = "Scorecard";
            }

            if (position == 2) {
                title = "Commentary";
            }
            return title;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position that has no fragment in the manager
        // yet. A position past the count matches no branch and returns null.
        Fragment fragment = null;
        if (matchType.equals("live")) {
            if (position == 0) {
                fragment = new LiveScorecardFragment();
            }

            if (position == 1) {
                fragment = new ScorecardFragment();
            }

            if (position == 2) {
                fragment = new CommentaryFragment();

            }

            if (position == 3) {
                fragment = new InfoFragment();
            }

        } else {
            if (position == 0) {
                fragment = new MatchSummaryFragment();
            }

            if (position == 1) {
                fragment = new ScorecardFragment();
            }

            if (position == 2) {
                fragment = new CommentaryFragment();
            }
        }

        return fragment;
    }
}
