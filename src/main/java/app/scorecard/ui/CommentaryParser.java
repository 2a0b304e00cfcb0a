/*
 * Turns one page of commentary JSON into ball records, groups them by over and gives the groups to
 * the fragment's adapter. It then arms a scroll listener that asks the fragment for the following
 * page. It runs as a Runnable built from the response handler (whose fragment owns the views, the
 * adapter and the commentaries list), the raw body and the next page token. Balls are appended to
 * the shared commentaries list and grouped from it, and then the list is emptied. A body that
 * looks empty, or any JSONException, switches the screen to its no-data state.
 */
package app.scorecard.ui;

import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.screens.model.IplCommentaryBall;
import app.ui.adapter.OverGroupAdapter;

public class CommentaryParser implements Runnable {
    public final CommentaryResponseHandler owner;
    /**
     * Raw response bytes, decoded with the platform default charset when run starts.
     */
    public final byte[] body;
    public final String nextPage;

    public CommentaryParser(CommentaryResponseHandler owner, byte[] body, String nextPage) {
        this.owner = owner;
        this.body = body;
        this.nextPage = nextPage;
    }

    @Override
    public void run() {
        try {
            String jsonString = new String(body);
            // Bodies of "[]", "" or "null" carry no commentary, so the list is hidden and the
            // no-data text is shown without any parsing.
            if (jsonString.equals("[]") || jsonString.equals("") || jsonString.equals("null")) {
                owner.fragment.noDataText.setVisibility(View.VISIBLE);
                owner.fragment.commentaryLayout.setVisibility(View.GONE);
                owner.fragment.progressBar.setVisibility(View.GONE);
            } else {

                JSONObject jsonObject = new JSONObject(jsonString);
                // getString returns text whether Commentary holds an embedded JSON string or a
                // nested array, and either form is parsed as an array on the next line.
                String commentary = jsonObject.getString("Commentary");
                JSONArray jsonArray = new JSONArray(commentary);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Only entries whose Isball reads "true" become records, and all other entries
                    // are skipped. A missing Isball, Over, Runs, Batsman_Runs, Commentary or
                    // Detail throws JSONException and aborts the whole page.
                    if (jsonArray.getJSONObject(i).getString("Isball").equals("true")) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String run = "";
                        String over = "";
                        String score = "";
                        // Summary is optional. When it is absent or null, run, over and score stay
                        // empty strings; when it is present it is parsed as its own object.
                        if (!jsonObject1.isNull("Summary")) {
                            String summary = jsonObject1.getString("Summary");
                            JSONObject jsonObject2 = new JSONObject(summary);
                            run = jsonObject2.getString("Runs");
                            over = jsonObject2.getString("Over");
                            score = jsonObject2.getString("Score");
                        }
                        String ballOver = jsonObject1.getString("Over");
                        String runs = jsonObject1.getString("Runs");
                        String batsmanRun = jsonObject1.getString("Batsman_Runs");
                        String text = jsonObject1.getString("Commentary");
                        // Isboundary, Iswicket and Extras_Runs are optional in the same way and
                        // default to empty strings.
                        String boundary = "";
                        if (!jsonObject1.isNull("Isboundary")) {
                            boundary = jsonObject1.getString("Isboundary");
                        }

                        String ballType = jsonObject1.getString("Detail");
                        String iswicket = "";
                        if (!jsonObject1.isNull("Iswicket")) {
                            iswicket = jsonObject1.getString("Iswicket");
                        }

                        String extras = "";
                        if (!jsonObject1.isNull("Extras_Runs")) {
                            extras = jsonObject1.getString("Extras_Runs");
                        }
                        owner.fragment.commentaries.add(new IplCommentaryBall(ballOver, runs, batsmanRun, text, boundary, ballType, extras, iswicket, run, over, score));
                    }
                }
                // Group balls by the over number before the decimal point
                HashMap<String, List<IplCommentaryBall>> newMap = new LinkedHashMap<>();
                // Each key is the text before the first dot of a ball's over, so "12.3" and "12.6"
                // both go under "12". The LinkedHashMap keeps the groups in the order their first
                // ball appears. Each over value must contain a dot, because indexOf returns -1
                // otherwise and substring then throws.
                for (int i = 0; i < owner.fragment.commentaries.size(); i++) {
                    if (i == 0) {
                        String key = owner.fragment.commentaries.get(i).over;
                        key = key.substring(0, key.indexOf("."));
                        newMap.put(key, new ArrayList<>());
                        newMap.get(key).add(owner.fragment.commentaries.get(i));
                    }

                    if (i != 0) {
                        String key = owner.fragment.commentaries.get(i).over;
                        key = key.substring(0, key.indexOf("."));
                        if (newMap.get(key) == null) {
                            newMap.put(key, new ArrayList<>());
                        }
                        newMap.get(key).add(owner.fragment.commentaries.get(i));
                    }
                }
                // Emptied so that the next page's parse starts from an empty list.
                owner.fragment.commentaries = new ArrayList<>();
                OverGroupAdapter adapter = owner.fragment.adapter;
                Objects.requireNonNull(adapter);
                // ballsByOver is static, so every OverGroupAdapter shares it, and it is replaced
                // as a whole by this page's groups.
                OverGroupAdapter.ballsByOver = newMap;
                // Keys are copied in map order and give the adapter the position of each group.
                adapter.overKeys = newMap.keySet().toArray(new String[0]);
                adapter.notifyDataSetChanged();
                owner.fragment.commentaryLayout.setVisibility(View.VISIBLE);
                owner.fragment.summaryLayout.setVisibility(View.VISIBLE);
                owner.fragment.progressBar.setVisibility(View.GONE);

                // Set again on every successful parse, replacing the previous listener, so the
                // captured nextPage is the token of the latest parsed page.
                owner.fragment.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // The bottom is reached when scrollY equals the content height minus the
                        // viewport height. For example, with content 3000 and viewport 1200 this
                        // fires only at exactly 1800.
                        if (scrollY == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight())) {
                            // A nextPage of "null" means there is no further page: nothing more
                            // loads.
                            if (!nextPage.equals("null")) {
                                owner.fragment.loadCommentary(nextPage);
                            }
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // Any JSON failure leaves the same no-data state as an empty body.
            owner.fragment.noDataText.setVisibility(View.VISIBLE);
            owner.fragment.commentaryLayout.setVisibility(View.GONE);
            owner.fragment.progressBar.setVisibility(View.GONE);
            Log.i("error102", e.getMessage());
            e.printStackTrace();
        }
    }
}
