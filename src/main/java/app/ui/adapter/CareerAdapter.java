/*
 * Lists a player's bowling career in a RecyclerView, one row per format. Rows alternate white and
 * cardBack backgrounds, and the numeric format code is turned into a short label. Each statistic
 * is shown as given unless it is empty or the literal text "null", which becomes "-". The list
 * passed to the constructor is kept by reference, so later changes to it show only after the
 * adapter is notified.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.screens.model.BowlingCareerStat;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import java.util.List;

public class CareerAdapter extends RecyclerView.Adapter {

    public List<BowlingCareerStat> items;
    public Activity activity;

    public CareerAdapter(Activity activity,List<BowlingCareerStat> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the careeradapter2 row without attaching it; RecyclerView attaches the returned
        // holder's view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.careeradapter2,parent,false);
        return new CareerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CareerViewHolder viewHolder =(CareerViewHolder) holder;

        // Striping follows position: rows 0, 2 and 4 are white, rows 1, 3 and 5 use cardBack. The
        // color is set on every bind because a recycled holder keeps the previous row's color.
        if (position % 2 == 0){
            viewHolder.container.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            viewHolder.container.setBackgroundColor(activity.getResources().getColor(R.color.cardBack));
        }

        BowlingCareerStat curItem = items.get(position);

        String format = curItem.format;
        String avg = curItem.average;
        String bf = curItem.balls;
        String bbi = curItem.bbi;
        String bbm = curItem.bbm;
        String w = curItem.wickets;
        String w4 = curItem.fourWickets;
        String econ = curItem.economy;
        String w10 = curItem.tenWickets;
        String inns = curItem.innings;
        String w5 = curItem.fiveWickets;
        String r = curItem.runs;
        String mat = curItem.matches;
        String sr = curItem.strikeRate;

        // Maps the format code to a label, so "2" gives "ODI" and "9" gives "WODI". A code not
        // listed, such as "7", clears the label so a recycled row does not keep an old one. A null
        // format throws NullPointerException at the switch.
        switch (format) {
            case "1":
                viewHolder.format.setText("Test");
                break;
            case "9":
                viewHolder.format.setText("WODI");
                break;
            case "3":
                viewHolder.format.setText("T20I");
                break;
            case "6":
                viewHolder.format.setText("T20");
                break;
            case "10":
                viewHolder.format.setText("WT20I");
                break;
            case "5":
                viewHolder.format.setText("List A");
                break;
            case "2":
                viewHolder.format.setText("ODI");
                break;
            case "4":
                viewHolder.format.setText("FC");
                break;
            case "8":
                viewHolder.format.setText("WTEST");
                break;
            default:
                viewHolder.format.setText("");
                break;
        }
        // The same check repeats for every statistic below. A missing value may arrive as the
        // four-character string "null" or as "", and both become "-". A real null field throws on
        // equals, so every field must be non-null.
        if (mat.equals("null") || mat.equals("")) {
            viewHolder.mat.setText("-");
        } else {
            viewHolder.mat.setText(mat);
        }
        if (inns.equals("null") || inns.equals("")) {
            viewHolder.inns.setText("-");
        } else {
            viewHolder.inns.setText(inns);
        }
        if (bf.equals("null") || bf.equals("")) {
            viewHolder.balls.setText("-");
        } else {
            viewHolder.balls.setText(bf);
        }
        if (r.equals("null") || r.equals("")) {
            viewHolder.runs.setText("-");
        } else {
            viewHolder.runs.setText(r);
        }
        if (w.equals("null") || w.equals("")) {
            viewHolder.wkts.setText("-");
        } else {
            viewHolder.wkts.setText(w);
        }
        if (bbi.equals("null") || bbi.equals("")) {
            viewHolder.bbi.setText("-");
        } else {
            viewHolder.bbi.setText(bbi);
        }
        if (bbm.equals("null") || bbm.equals("")) {
            viewHolder.bbm.setText("-");
        } else {
            viewHolder.bbm.setText(bbm);
        }
        if (avg.equals("null") || avg.equals("")) {
            viewHolder.ave.setText("-");
        } else {
            viewHolder.ave.setText(avg);
        }
        if (econ.equals("null") || econ.equals("")) {
            viewHolder.econ.setText("-");
        } else {
            viewHolder.econ.setText(econ);
        }
        if (sr.equals("null") || sr.equals("")) {
            viewHolder.sr.setText("-");
        } else {
            viewHolder.sr.setText(sr);
        }
        // Counts are copied as raw text: w4 of "0" still shows "0", and only "" or "null" turn
        // into "-".
        if (w4.equals("null") || w4.equals("")) {
            viewHolder.w4.setText("-");
        } else {
            viewHolder.w4.setText(w4);
        }
        if (w5.equals("null") || w5.equals("")) {
            viewHolder.w5.setText("-");
        } else {
            viewHolder.w5.setText(w5);
        }
        if (w10.equals("null") || w10.equals("")) {
            viewHolder.w10.setText("-");
        } else {
            viewHolder.w10.setText(w10);
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor was given a null list.
        return items.size();
    }

    /**
     * A static holder, so it keeps no reference to the adapter. container is the row's
     * LinearLayout that receives the striping color.
     */
    public static class CareerViewHolder extends RecyclerView.ViewHolder {

        public TextView mat, inns, balls, runs, wkts, bbi, bbm, ave, econ, sr, w4, w5, w10, format;
        public LinearLayout container;
        public CareerViewHolder(View itemView) {
            super(itemView);
            mat = itemView.findViewById(R.id.Mat);
            inns = itemView.findViewById(R.id.Inns);
            balls = itemView.findViewById(R.id.Balls);
            runs = itemView.findViewById(R.id.Runs);
            wkts = itemView.findViewById(R.id.Wkts);
            bbi = itemView.findViewById(R.id.BBI);
            bbm = itemView.findViewById(R.id.BBM);
            ave = itemView.findViewById(R.id.Ave);
            econ = itemView.findViewById(R.id.Econ);
            sr = itemView.findViewById(R.id.SR);
            w4 = itemView.findViewById(R.id.w4);
            w5 = itemView.findViewById(R.id.w5);
            w10 = itemView.findViewById(R.id.w10);
            format = itemView.findViewById(R.id.format);
            container = itemView.findViewById(R.id.lin);
        }
    }
}
