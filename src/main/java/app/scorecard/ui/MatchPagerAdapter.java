package app.scorecard.ui;

public class MatchPagerAdapter extends b.n.b.h0 {

    public MatchPagerAdapter(MatchesFragment matchesFragment, b.n.b.c0 fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int c() {
        // This count must match the cases in d and f. Any other position gets "" as its title and
        // null as its fragment.
        return 3;
    }

    @Override
    public CharSequence d(int position) {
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

    /**
     * Every call builds a new fragment, so a page keeps no state from an earlier instance.
     */
    @Override
    public b.n.b.m f(int position) {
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
