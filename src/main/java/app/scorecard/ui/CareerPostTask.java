/*
 * Hands a response body to the given Handler's thread by posting a CareerStatsTask built from the
 * same target and body; it does no parsing itself.
 */
package app.scorecard.ui;

import android.os.Handler;

import java.util.Objects;

public final class CareerPostTask implements Runnable {
   public final BattingAvgResponseHandler target;
   public final Handler handler;
   public final byte[] body;

   public CareerPostTask(BattingAvgResponseHandler target, Handler handler, byte[] body) {
      this.target = target;
      this.handler = handler;
      this.body = body;
   }

   public final void run() {
      Objects.requireNonNull(target);
      handler.post(new CareerStatsTask(target, body));
   }
}
