/*
 * Supplies the three pages of a ViewPager (live, upcoming and recent match lists) and the titles
 * its tabs show. Each getItem call builds a new fragment. FragmentPagerAdapter calls getItem only
 * when the fragment for that position is not already in the fragment manager.
 */
package app.scorecard.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MatchPagerAdapter extends FragmentPagerAdapter {

    /**
     * Only the fragment manager reaches the superclass. This one-argument constructor selects the
     * behavior in which the pager calls setUserVisibleHint on its pages, which is what starts
     * their loads.
     */
    public MatchPagerAdapter(MatchesFragment matchesFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // This count must match the cases in getPageTitle and getItem. Any other position gets ""
        // as its title and null as its fragment.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0 :
                return "Live";
            case 1 :
                return "Upcoming";
            case 2 :
                return "Recent";
            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0 :
                return new MatchListFragment();
            case 1 :
                return new UpcomingFragment();
            case 2 :
                return new RecentFragment();
            default:
                return null;
        }
    }

}
