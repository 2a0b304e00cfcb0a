/*
 * Opens CommentaryIPlActivity from the owning OverGroupAdapter's activity and passes the stored
 * row position as the int extra "pos". OverGroupAdapter attaches it to the last spacer view of an
 * over row.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.qualaria.scorecard.crickinfo.cricsix.CommentaryIPlActivity;

public class BallSlotClickListener implements View.OnClickListener {

    /**
     * Fixed when the listener is built. Each bind of a row creates a new listener rather than
     * updating this one.
     */
    public final int position;
    public final OverGroupAdapter adapter;

    public BallSlotClickListener(OverGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.activity, CommentaryIPlActivity.class);
        i.putExtra("pos", position);
        adapter.activity.startActivity(i);
    }
}
