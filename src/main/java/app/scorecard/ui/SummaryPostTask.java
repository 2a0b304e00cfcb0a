/*
 * Hands a summary response body to the given Handler's thread by posting a MatchSummaryTask built
 * from the same target and body.
 */
package app.scorecard.ui;

import android.os.Handler;

import java.util.Objects;

public final class SummaryPostTask implements Runnable {
   public final SummaryResponseHandler target;
   public final Handler handler;
   public final byte[] body;

   public SummaryPostTask(SummaryResponseHandler target, Handler handler, byte[] body) {
      this.target = target;
      this.handler = handler;
      this.body = body;
   }

   public final void run() {
      Objects.requireNonNull(target);
      handler.post(new MatchSummaryTask(target, body));
   }
}
