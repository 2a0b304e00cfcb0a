/*
 * Fills a RecyclerView with one text row per MatchNote and turns each note's HTML markup into
 * styled text. RecyclerView calls onCreateViewHolder to inflate a row and wrap it in an
 * IplSummaryHolder. It then calls onBindViewHolder to put the note at a position into that
 * holder's TextView, and getItemCount limits the positions to the list size.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.model.MatchNote;

import androidx.core.text.HtmlCompat;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.List;

/**
 * One row per MatchNote, showing its text through the summary_adapter_i_p_l layout. The list is
 * held by reference, so changes made by the caller appear once the adapter is notified.
 */
public class IplSummaryAdapter extends RecyclerView.Adapter {

    public FragmentActivity activity;
    public List<MatchNote> notes;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout parameters from the
        // RecyclerView and leaves attaching the row to the RecyclerView itself.
        View layout = LayoutInflater.from(activity).inflate(R.layout.summary_adapter_i_p_l, parent, false);
        return new IplSummaryAdapter.IplSummaryHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IplSummaryAdapter.IplSummaryHolder summaryHolder = (IplSummaryAdapter.IplSummaryHolder) holder;
        String note = notes.get(position).text;
        // HtmlCompat picks the platform fromHtml variant for the running API level. Legacy mode
        // puts blank lines between block-level elements such as paragraphs.
        summaryHolder.summaryText.setText(HtmlCompat.fromHtml(note, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public IplSummaryAdapter(FragmentActivity activity, List<MatchNote> notes) {
        this.activity = activity;
        this.notes = notes;
    }

    public static class IplSummaryHolder extends RecyclerView.ViewHolder {
        public TextView summaryText;

        /**
         * summary_txt is looked up once per inflated row, so each later bind reuses the same
         * TextView.
         */
        public IplSummaryHolder(View itemView) {
            super(itemView);
            summaryText = itemView.findViewById(R.id.summary_txt);
        }
    }
}
