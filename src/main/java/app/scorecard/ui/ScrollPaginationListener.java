package app.scorecard.ui;

import androidx.core.widget.NestedScrollView;

import java.util.Objects;

import org.json.JSONArray;

public final class ScrollPaginationListener implements NestedScrollView.OnScrollChangeListener {
   public final CommentaryFragment.PageLoader handler;
   public final String link;
   public final JSONArray cachedItems;

   public ScrollPaginationListener(CommentaryFragment.PageLoader handler, String link, JSONArray cachedItems) {
      this.handler = handler;
      this.link = link;
      this.cachedItems = cachedItems;
   }

   @Override
   public final void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      CommentaryFragment.PageLoader handler = this.handler;
      String link = this.link;
      JSONArray cachedItems = this.cachedItems;
      Objects.requireNonNull(handler);
      // Counts as the bottom only when scrollY exactly equals the content height minus the
      // viewport height. For example, 2400 - 800 = 1600.
      if (scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
         // The progress bar is shown even when the load below is skipped.
         handler.fragment.progressBar2.setVisibility(0);
         // The load is skipped only when link is "null" and the cache holds exactly 12 items.
         if (!link.equals("null") || cachedItems.length() != 12) {
            handler.fragment.loadCommentary(link);
         }
      }

   }
}
