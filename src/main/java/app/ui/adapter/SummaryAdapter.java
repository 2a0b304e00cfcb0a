/*
 * Renders each SummaryComment's html field as styled text, one TextView per row. RecyclerView
 * inflates rows through onCreateViewHolder and fills them by position in onBindViewHolder.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.model.SummaryComment;

import androidx.core.text.HtmlCompat;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.List;

/**
 * One row per SummaryComment, showing its text. The list is held by reference, so changes made by
 * the caller appear once the adapter is notified.
 */
public class SummaryAdapter extends RecyclerView.Adapter {

    public FragmentActivity activity;
    public List<SummaryComment> summary;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false takes layout parameters from parent but leaves adding the row to the
        // RecyclerView.
        View layout = LayoutInflater.from(activity).inflate(R.layout.summary_adapter, parent, false);
        return new SummaryAdapter.SummaryHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SummaryAdapter.SummaryHolder summaryHolder = (SummaryAdapter.SummaryHolder) holder;
        String comment = summary.get(position).html;
            // HtmlCompat picks the platform fromHtml variant for the running API level. Legacy
            // mode puts blank lines between block-level elements such as paragraphs.
            summaryHolder.summaryText.setText(HtmlCompat.fromHtml(comment, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public int getItemCount() {
        return summary.size();
    }

    public SummaryAdapter(FragmentActivity activity, List<SummaryComment> summary) {
        this.activity = activity;
        this.summary = summary;
    }

    public static class SummaryHolder extends RecyclerView.ViewHolder {
        public TextView summaryText;

        /**
         * summary_txt is looked up once per inflated row, so each later bind reuses it.
         */
        public SummaryHolder(View itemView) {
            super(itemView);
            summaryText = itemView.findViewById(R.id.summary_txt);
        }
    }
}
