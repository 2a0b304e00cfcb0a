/*
 * Lists head-to-head results, each row showing a status line and a date taken from the front of
 * dateTime. onBindViewHolder cuts dateTime at its first "T" and passes the date part to
 * changeDateFormat. That method reparses the text from year-month-day into day, abbreviated month
 * and year.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.model.HeadToHeadResult;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One row per HeadToHeadResult, showing its status text and the date part of its dateTime. The list
 * is held by reference, not copied.
 */
public class StatusTextAdapter extends RecyclerView.Adapter {

    public FragmentActivity activity;
    public List<HeadToHeadResult> results;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.statustext_adapter, parent, false);
        return new StatusTextAdapter.StatusTextHolder(layout);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusTextAdapter.StatusTextHolder statusHolder = (StatusTextAdapter.StatusTextHolder) holder;
        HeadToHeadResult result = results.get(position);
        String status = result.statusText;
        String dateTime = result.dateTime;
        // "No result" leaves the text empty.
        if (!status.equals("No result")) {
            statusHolder.statusText.setText(status);
        } else {
            // Writing an empty string, rather than skipping the call, clears text left over from a
            // recycled row.
            statusHolder.statusText.setText("");
        }
        // Reads dateTime again from the list. The text before the first "T" must be a yyyy-MM-dd
        // date. With no "T", indexOf returns -1 and substring throws.
        int timeIndex = results.get(position).dateTime.indexOf("T");
        dateTime = dateTime.substring(0, timeIndex);
        statusHolder.date.setText(changeDateFormat(dateTime));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Both formats use the default locale, so month abbreviations follow the device language. An
     * input that does not parse is logged, and null is returned.
     */
    String changeDateFormat(String inputDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = null;
        try {
            Date date = inputFormat.parse(inputDate);
            formattedDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public StatusTextAdapter(FragmentActivity activity, List<HeadToHeadResult> results) {
        this.activity = activity;
        this.results = results;
    }

    /**
     * Holds the two TextViews, which are found once when the row is inflated.
     */
    public static class StatusTextHolder extends RecyclerView.ViewHolder {
        public TextView statusText, date;

        public StatusTextHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.statusText);
            date = itemView.findViewById(R.id.date);
        }
    }
}
