/*
 * Loads the next page of commentary when the NestedScrollView reaches its bottom, using the link
 * captured for the page that created this listener.
 */
package app.scorecard.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.Objects;

import org.json.JSONArray;

public final class ScrollPaginationListener implements NestedScrollView.OnScrollChangeListener {
   public final CommentaryFragment.CommentsResponseHandler handler;
   public final String link;
   public final JSONArray cachedItems;

   public ScrollPaginationListener(CommentaryFragment.CommentsResponseHandler handler, String link, JSONArray cachedItems) {
      this.handler = handler;
      this.link = link;
      this.cachedItems = cachedItems;
   }

   @Override
   public final void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      Objects.requireNonNull(handler);
      // Bottom means scrollY equals the child's height minus the view's height, e.g. 3000 minus
      // 1800 gives 1200; the test is exact, not a threshold.
      if (scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
         // A link of "null" means this page reached the innings' first ball: nothing more loads.
         if (!link.equals("null")) {
            handler.fragment.nextPageProgressBar.setVisibility(View.VISIBLE);
            handler.fragment.loadCommentary(link);
         }
      }

   }
}
