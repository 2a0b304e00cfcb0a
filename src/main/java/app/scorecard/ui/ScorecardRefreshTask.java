package app.scorecard.ui;

import java.util.ArrayList;

// Reloads the scorecard while the match is still live
public final class ScorecardRefreshTask implements Runnable {
   public final ScorecardFragment.ScorecardHolder owner;

   @Override
   public final void run() {
      ScorecardFragment.ScorecardHolder holder = this.owner;
      // A reload happens only while the activity is attached and not finishing, and statusText is
      // "live". Otherwise nothing is reloaded and this task schedules nothing further.
      if (holder.fragment.getActivity() != null && !holder.fragment.statusText.equals("null") && holder.fragment.statusText.equals("live") && !holder.fragment.getActivity().isFinishing()) {
         // The shared lists are replaced before loading so the new response does not add to old
         // rows.
         ScorecardFragment.batsmenList = new ArrayList<>();
         ScorecardFragment.bowlersList = new ArrayList<>();
         ScorecardFragment.partnershipsList = new ArrayList<>();
         ScorecardFragment.wicketsList = new ArrayList<>();
         ScorecardFragment.commentPosts = new ArrayList<>();
         ScorecardFragment.overCommentary = new ArrayList<>();
         holder.fragment.loadScoreCard();
      }
   }

   public ScorecardRefreshTask(ScorecardFragment.ScorecardHolder owner) {
      this.owner = owner;
   }
}
