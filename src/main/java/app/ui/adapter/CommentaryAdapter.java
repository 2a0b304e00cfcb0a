/*
 * Shows commentary lines, one per CommentPost. Each post's html text is cleaned and then rendered
 * as styled text in a single TextView. The adapter creates its own empty list, and rows appear
 * once callers add posts to items.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaria.scorecard.crickinfo.cricsix.R;

import app.screens.model.CommentPost;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentaryAdapter extends RecyclerView.Adapter<CommentaryAdapter.CommentaryViewHolder> {

    public List<CommentPost> items;
    public FragmentActivity activity;

    public CommentaryAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public CommentaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.commentary_adapter1, parent, false);

        return new CommentaryViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CommentaryViewHolder holder, int position) {

        // trim drops leading and trailing whitespace, then each remaining whitespace character
        // becomes one space. For example, "Four!\n\t<b>Shot</b>" becomes "Four!  <b>Shot</b>" with
        // two spaces. html must be non-null.
        String text = items.get(
                position).html.trim().replaceAll("\\s", " ");
        // The cleaned text goes through HtmlCompat.fromHtml before display.
        holder.text.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CommentaryViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public CommentaryViewHolder(@NonNull View itemView) {
            super(itemView);
            // The one text view is looked up once per inflated commentary_adapter1 row.
            text = itemView.findViewById(R.id.commentary_txt1);
        }
    }
}
