package app.scorecard.ui;

import java.util.Comparator;

import app.screens.model.MatchItem;
import app.scorecard.ui.MatchListFragment.MatchListResponseHandler;

public class MatchComparator implements Comparator
{
    public MatchComparator(MatchListResponseHandler handler) {
    }

    /**
     * Sorts descending: comparing st2 to st1 puts larger sortKeys first. Anything other than a
     * MatchItem throws ClassCastException.
     */
    public int compare(Object o1,Object o2) {
        MatchItem st1=(MatchItem)o1;
        MatchItem st2=(MatchItem)o2;

        return(st2.date.compareTo(st1.date));
    }
}
