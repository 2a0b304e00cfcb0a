/*
 * Hosts a ViewPager and a TabLayout for the three match lists. The views are found in
 * onViewCreated, but the adapter is attached only when this fragment is reported visible. Each
 * time, a new MatchPagerAdapter is built on the child fragment manager, so the pages are nested
 * fragments owned by this one.
 */
package app.scorecard.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qualaria.scorecard.crickinfo.cricsix.R;

public class MatchesFragment extends Fragment {

   public ViewPager viewPager;
   public TabLayout tabLayout;

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);

      // Relies on onViewCreated having already set viewPager and tabLayout.
      if (isVisibleToUser) {

         viewPager.setCurrentItem(0);
         // ViewPager raises a limit below 1 to 1, so the neighbouring page is still created; its
         // fetch still waits for its own visibility hint.
         viewPager.setOffscreenPageLimit(0);
         viewPager.setAdapter(new MatchPagerAdapter(this, this.getChildFragmentManager()));
         // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and
         // page selection in step.
         tabLayout.setupWithViewPager(viewPager);

      }
   }
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState){
      return inflater.inflate(R.layout.fragment_matches, parent, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {

      viewPager = view.findViewById(R.id.body);
      tabLayout = view.findViewById(R.id.main_tabLayout);

   }
}
