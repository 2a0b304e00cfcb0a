package app.cricket.ui;

import app.scorecard.ui.CommentaryIplFragment;
import app.scorecard.ui.ScoreCardIplFragment;
import app.scorecard.ui.SummaryFragment;

import com.qualaria.scorecard.crickinfo.cricsix.MainIPLActivity2;

/**
 * Three pages for an IPL match, in the order Summary, ScoreCard, Commentary. getItem and getPageTitle must use the
 * same positions.
 */
public class IplMatchPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {


    public IplMatchPagerAdapter(MainIPLActivity2 activity, androidx.fragment.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SummaryFragment();

            case 1:
                return new ScoreCardIplFragment();

            case 2:
                return new CommentaryIplFragment();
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
                return "Summary";
            case 1:
                return "ScoreCard";
            case 2:
                return "Commentary";
        }
        return "";
    }
}
