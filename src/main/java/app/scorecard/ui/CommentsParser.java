/*
 * Parses one decrypted commentary response on the thread of the Handler it is posted to, and
 * writes the results straight into the owning fragment's lists, adapters and views. The first
 * entry's post items replace commentaryItems, and every entry adds one CommentaryBall to
 * oversItems. A scroll listener built from the response is then installed on the scroll view. An
 * empty result or a JSONException shows the not-found view and hides the commentary layout and
 * both progress bars.
 */
package app.scorecard.ui;

import android.util.Log;
import android.view.View;

import app.config.CryptoUtil;
import app.screens.model.CommentaryBall;
import app.screens.model.CommentPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Internal {@link Runnable} class that parses overs commentary
 */
final class CommentsParser implements Runnable {
    private final CommentaryFragment.CommentsResponseHandler owner;
    private final byte[] body;

    CommentsParser(CommentaryFragment.CommentsResponseHandler commentsResponseHandler, byte[] responseBody) {
        this.owner = commentsResponseHandler;
        this.body = responseBody;
    }

    @Override
    public final void run() {
        try {
            // The body bytes become a String in the platform default charset, are decrypted, and
            // are parsed as one JSON object; text that is not valid JSON after decryption goes to
            // the JSONException branch.
            JSONObject object = new JSONObject(CryptoUtil.decrypt(new String(body)));
            // Both nextInningOver and comments are required keys, and either one missing throws
            // before any view changes.
            String nextInningOver = object.getString("nextInningOver");

            String comments = object.getString("comments");

            // Three spellings count as no data: an empty array, an empty string and the literal
            // text null. Both lists get fresh empty instances, but neither adapter is pointed at
            // them here.
            if (comments.equals("[]") || comments.equals("") || comments.equals("null")){
                owner.fragment.commentaryItems = new ArrayList<>();
                owner.fragment.oversItems = new ArrayList<>();

                owner.fragment.dataNotFoundView.setVisibility(View.VISIBLE);
                owner.fragment.commentaryLayout.setVisibility(View.GONE);
                owner.fragment.progressBar.setVisibility(View.GONE);
                owner.fragment.nextPageProgressBar.setVisibility(View.GONE);
            } else {

                owner.fragment.commentaryItems = new ArrayList<>();

                JSONArray jsonArray = new JSONArray(comments);

                // Only the first entry's commentPostTextItems fill commentaryItems, which feeds
                // commentaryAdapter. "[]" has already been handled, so index 0 exists.
                JSONObject jsonObject0 = jsonArray.getJSONObject(0);
                if (!jsonObject0.isNull("commentPostTextItems")) {
                    String commentPostData = jsonObject0.getString("commentPostTextItems");

                    JSONArray commentPostArray = new JSONArray(commentPostData);

                    for (int j = 0; j < commentPostArray.length(); j++) {

                        JSONObject commentPostsObject = commentPostArray.getJSONObject(j);
                        String postData = commentPostsObject.getString("html");
                        owner.fragment.commentaryItems.add(new CommentPost(postData));
                    }

                    Log.d("list101", "" + commentPostArray.length());

                    // The adapter shares this list object, not a copy, so it shows exactly the
                    // posts just added.
                    owner.fragment.commentaryAdapter.items = owner.fragment.commentaryItems;
                    owner.fragment.commentaryAdapter.notifyDataSetChanged();

                }


                // Every entry becomes one CommentaryBall. All eleven keys are required, and a missing
                // one throws JSONException. New rows are appended to the existing oversItems, not
                // to a new list.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String oversActual = jsonObject.getString("oversActual");
                    String overNumber = jsonObject.getString("overNumber");
                    String isWicket = jsonObject.getString("isWicket");
                    String isFour = jsonObject.getString("isFour");
                    String isSix = jsonObject.getString("isSix");
                    String totalRuns = jsonObject.getString("totalRuns");
                    String title = jsonObject.getString("title");
                    String byes = jsonObject.getString("byes");
                    String legbyes = jsonObject.getString("legbyes");
                    String wides = jsonObject.getString("wides");
                    String noBalls = jsonObject.getString("noballs");



                    // The key must be present even when its value is null, because getString runs
                    // before the null check.
                    String commentTextItems = jsonObject.getString("commentTextItems");

                    String commentText = "null";
                    if (!jsonObject.isNull("commentTextItems")) {

                        JSONArray commentTextArray = new JSONArray(commentTextItems);
                        // isNull is also true when index 0 is out of range, so an empty array []
                        // leaves commentText as the literal string null, as a null first element
                        // does.
                        if (!commentTextArray.isNull(0)) {
                            JSONObject commentTextObject = commentTextArray.getJSONObject(0);
                            commentText = commentTextObject.getString("html");
                        }
                    }

                    // dismissalText holds the text of a JSON object that is parsed a second time,
                    // and that object must carry a commentary key; without dismissalText the ball
                    // gets the literal string null.
                    if (!jsonObject.isNull("dismissalText")) {
                        String dismissalText = jsonObject.getString("dismissalText");

                        JSONObject dismissalObject = new JSONObject(dismissalText);
                        String dismissalCommentText = dismissalObject.getString("commentary");
                        owner.fragment.oversItems.add(new CommentaryBall(oversActual, totalRuns, isWicket, isFour, isSix, title,
                                overNumber, byes, legbyes, wides, commentText,dismissalCommentText,noBalls));
                    } else {
                        owner.fragment.oversItems.add(new CommentaryBall(oversActual, totalRuns, isWicket, isFour, isSix, title,
                                overNumber, byes, legbyes, wides, commentText, "null",noBalls));
                    }
                }

                // Success shows the commentary and lin1 layouts and hides the not-found view and
                // both progress bars, the reverse of the empty case.
                owner.fragment.commentaryLayout.setVisibility(View.VISIBLE);
                owner.fragment.lin1Layout.setVisibility(View.VISIBLE);

                owner.fragment.progressBar.setVisibility(View.GONE);

                owner.fragment.dataNotFoundView.setVisibility(View.GONE);
                owner.fragment.nextPageProgressBar.setVisibility(View.GONE);

                owner.fragment.oversAdapter.items = owner.fragment.oversItems;
                owner.fragment.oversAdapter.notifyDataSetChanged();

                // Each successful parse replaces the previous scroll listener with one built from
                // this response's nextInningOver and entries.
                owner.fragment.nestedScrollView.setOnScrollChangeListener(new ScrollPaginationListener(owner,nextInningOver, jsonArray));
            }
        } catch (JSONException e) {
            // Any JSON error lands here, including one midway through the loop; rows already
            // appended stay in oversItems, and neither adapter is notified.
            owner.fragment.dataNotFoundView.setVisibility(View.VISIBLE);
            owner.fragment.commentaryLayout.setVisibility(View.GONE);

            owner.fragment.progressBar.setVisibility(View.GONE);
            owner.fragment.nextPageProgressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
