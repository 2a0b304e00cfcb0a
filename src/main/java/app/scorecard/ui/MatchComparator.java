package app.scorecard.ui;

import java.util.Comparator;

import app.screens.model.MatchItem;
import app.scorecard.ui.MatchListFragment.MatchListResponseHandler;

public class MatchComparator implements Comparator
{
    public MatchComparator(MatchListResponseHandler handler) {
    }

    /**
     * Sorts descending: comparing match2's date to match1's puts larger dates first. Anything
     * other than a MatchItem throws ClassCastException.
     */
    public int compare(Object o1,Object o2) {
        MatchItem match1=(MatchItem)o1;
        MatchItem match2=(MatchItem)o2;

        return(match2.date.compareTo(match1.date));
    }
}
