/*
 * Carries one reply body from the executor thread to the Handler's thread by posting a
 * ScorecardParseTask, so the parse that changes views runs there.
 */
package app.scorecard.ui;

import android.os.Handler;

// Passes the response to the given handler for parsing
public final class ScorecardPostTask implements Runnable {
   public final ScorecardFragment.ScorecardResponseHandler owner;
   public final Handler handler;
   public final byte[] body;

   @Override
   public final void run() {
      handler.post(new ScorecardParseTask(owner, body));
   }

   public ScorecardPostTask(ScorecardFragment.ScorecardResponseHandler owner, Handler handler, byte[] body) {
      this.owner = owner;
      this.handler = handler;
      this.body = body;
   }
}
