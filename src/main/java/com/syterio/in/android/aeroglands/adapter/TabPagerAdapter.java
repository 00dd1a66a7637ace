/*
 * Supplies ViewPager2 pages. The page count is fixed at construction, and positions 0 to 4 map to
 * the five standard fragments. Each position creates a new fragment and stores the most recent
 * instance in a public field for outside callers.
 */
package com.syterio.in.android.aeroglands.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.syterio.in.android.aeroglands.fragments.As4088Fragment;
import com.syterio.in.android.aeroglands.fragments.As4832Fragment;
import com.syterio.in.android.aeroglands.fragments.As5857Fragment;
import com.syterio.in.android.aeroglands.fragments.As6235Fragment;
import com.syterio.in.android.aeroglands.fragments.AsNo4716Fragment;

public class TabPagerAdapter extends FragmentStateAdapter {

    /**
     * When this is above 5, positions 5 and up get null from createFragment.
     */
    int pageCount;
    public As5857Fragment as5857Fragment;
    public AsNo4716Fragment as4716Fragment;
    public As6235Fragment as6235Fragment;
    public As4832Fragment as4832Fragment;
    public As4088Fragment as4088Fragment;

    public TabPagerAdapter(Fragment fragment, int pageCount) {
        super(fragment);
        this.pageCount = pageCount;
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    @Override
    public Fragment createFragment(int position) {
        // Every call builds a new instance and overwrites its field, so the field only points to
        // the latest fragment made for that position.
        switch (position) {
            case 0:
                as4716Fragment = new AsNo4716Fragment();
                return as4716Fragment;
            case 1:
                as5857Fragment = new As5857Fragment();
                return as5857Fragment;
            case 2:
                as6235Fragment = new As6235Fragment();
                return as6235Fragment;
            case 3:
                as4088Fragment = new As4088Fragment();
                return as4088Fragment;
            case 4:
                as4832Fragment = new As4832Fragment();
                return as4832Fragment;
        }
        return null;
    }
}
