/*
 * Runs as a delayed Handler callback after each parse and starts the next scorecard load only
 * while the fragment has an activity that is not finishing and statusText equals "live". Otherwise
 * it does nothing, and the reload cycle ends.
 */
package app.scorecard.ui;

import java.util.ArrayList;

// Reloads the scorecard while the match is still live
public final class ScorecardRefreshTask implements Runnable {
   public final ScorecardFragment.ScorecardResponseHandler owner;

   @Override
   public final void run() {
      // getActivity is tested first, so a detached fragment returns before isFinishing is reached.
      if (owner.fragment.getActivity() != null && !owner.fragment.statusText.equals("null") && owner.fragment.statusText.equals("live") && !owner.fragment.getActivity().isFinishing()) {
         // The lists are emptied before loadScoreCard, so the next parse starts from empty lists.
         ScorecardFragment.batsmenList = new ArrayList<>();
         ScorecardFragment.bowlersList = new ArrayList<>();
         ScorecardFragment.fallOfWicketsList = new ArrayList<>();
         ScorecardFragment.didNotBatList = new ArrayList<>();
         ScorecardFragment.notesList = new ArrayList<>();
         ScorecardFragment.powerPlayNotes = new ArrayList<>();
         owner.fragment.loadScoreCard();
      }
   }

   public ScorecardRefreshTask(ScorecardFragment.ScorecardResponseHandler owner) {
      this.owner = owner;
   }
}
