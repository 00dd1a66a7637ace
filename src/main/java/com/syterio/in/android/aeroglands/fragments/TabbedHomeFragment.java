/*
 * Hosts a five-page ViewPager2 with matching tab titles and starts on the page index saved under
 * "selectedbutton" in "MyPref", which HousingNoticeFragment's buttons write. Swiping is disabled,
 * so pages change only through tab taps or setCurrentItem. The tabs get a custom font after the
 * mediator creates them. refreshCurrentTab and restoreSelectedTab use viewPager, pagerAdapter and
 * selectionPrefs, so they need onViewCreated to have run first.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.adapter.TabPagerAdapter;

public class TabbedHomeFragment extends Fragment {

  private TabLayout tabLayout;
  private ViewPager2 viewPager;
  /**
   * The array length sets the adapter's page count, and each index matches a saved button index.
   */
  private String[] tabTitles = {"AS 4716", "AS 5857", "AS 6235", "AS 4088", "AS 4832"};
  SharedPreferences selectionPrefs;
  private TabPagerAdapter pagerAdapter;

  /**
   * Expects the TabLayout's first child to hold one view group per tab, each containing the tab's
   * TextView. Tabs only exist after mediator.attach, so this must run after it.
   */
  private void applyTabFont(TabLayout tabLayout) {
    ViewGroup root = (ViewGroup) tabLayout.getChildAt(0);
    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/librefranklin_regular.ttf");
    int tabCount = root.getChildCount();
    for (int i = 0; i < tabCount; ++i) {
      ViewGroup tab = (ViewGroup) root.getChildAt(i);
      int textViewCount = tab.getChildCount();
      for (int j = 0; j < textViewCount; ++j) {
        View tabViewChild = tab.getChildAt(j);
        if (tabViewChild instanceof TextView) {
          ((TextView) tabViewChild).setTypeface(tf, Typeface.NORMAL);
        }
      }
    }
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    selectionPrefs = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    // Defaults to -1 when nothing is saved. ViewPager2 clamps the index to the page range, so -1
    // opens page 0.
    int selectedtab=selectionPrefs.getInt("selectedbutton", -1);
    tabLayout = view.findViewById(R.id.tab_layout);
    viewPager = view.findViewById(R.id.pager);
    // Both views stay invisible while the tabs are built and restyled, and are shown again at the
    // end of this method.
    tabLayout.setVisibility(View.INVISIBLE);
    viewPager.setVisibility(View.INVISIBLE);
    pagerAdapter = new TabPagerAdapter(this, tabTitles.length);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setUserInputEnabled(false);
    // With five pages, a limit of 5 keeps every other page alive instead of only the neighbours of
    // the current one.
    viewPager.setOffscreenPageLimit(5);
    viewPager.setCurrentItem(selectedtab,false);
    TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager,
            new TabLayoutMediator.TabConfigurationStrategy() {
              @Override
              public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                  tab.setText(tabTitles[position]);
                }
            });
    mediator.attach();
    applyTabFont(tabLayout);
    viewPager.setVisibility(View.VISIBLE);
    tabLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.home_fragment, container, false);
  }
  /**
   * Restores the dash value of the page fragment that is showing (index 0 restoreSavedDashValue,
   * the others resetDashValue); any index outside 0 to 4 does nothing.
   */
  public void refreshCurrentTab(){
    switch (viewPager.getCurrentItem()){

      case 0:
        pagerAdapter.as4716Fragment.restoreSavedDashValue();
        break;
      case 1:
        pagerAdapter.as5857Fragment.resetDashValue();
        break;
      case 2:
        pagerAdapter.as6235Fragment.resetDashValue();
        break;
      case 3:
        pagerAdapter.as4088Fragment.resetDashValue();
        break;
      case 4:
        pagerAdapter.as4832Fragment.resetDashValue();
        break;

    }


  }
  /**
   * Reads the saved index again on each call, so a newer button choice takes effect. An unsaved
   * value of -1 clamps to page 0.
   */
  public void restoreSelectedTab(){
    int selectedtab=selectionPrefs.getInt("selectedbutton", -1);
    viewPager.setCurrentItem(selectedtab,false);



  }






}
