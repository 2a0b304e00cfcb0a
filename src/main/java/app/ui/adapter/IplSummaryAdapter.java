package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.model.SingleName;

import androidx.core.text.HtmlCompat;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.List;

/**
 * One row per SingleName, showing its text through the summary_adapter_i_p_l layout. The list is
 * held by reference, so changes made by the caller appear once the adapter is notified.
 */
public class IplSummaryAdapter extends RecyclerView.Adapter {

    public FragmentActivity activity;
    public List<SingleName> summary_i_p_l;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.summary_adapter_i_p_l, parent, false);
        return new IplSummaryAdapter.IplSummaryHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IplSummaryAdapter.IplSummaryHolder summaryHolder = (IplSummaryAdapter.IplSummaryHolder) holder;
        String s = summary_i_p_l.get(position).name;
        summaryHolder.summaryText.setText(HtmlCompat.fromHtml(s,0));
    }

    @Override
    public int getItemCount() {
        return summary_i_p_l.size();
    }

    public IplSummaryAdapter(FragmentActivity activity, List<SingleName> summary_i_p_l) {
        this.activity = activity;
        this.summary_i_p_l = summary_i_p_l;
    }

    public static class IplSummaryHolder extends RecyclerView.ViewHolder {
        public TextView summaryText;

        public IplSummaryHolder(View itemView) {
            super(itemView);
            summaryText = itemView.findViewById(R.id.summary_txt);
        }
    }
}
