package com.syterio.in.android.aeroglands.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.syterio.in.android.aeroglands.fragments.As4088Fragment;
import com.syterio.in.android.aeroglands.fragments.As4832Fragment;
import com.syterio.in.android.aeroglands.fragments.As5857Fragment;
import com.syterio.in.android.aeroglands.fragments.As6235Fragment;
import com.syterio.in.android.aeroglands.fragments.AsNo4716Fragment;

/**
 * Positions 0 to 4 map to fixed fragment types. Each field holds the instance most recently
 * created for its position and is overwritten if ViewPager2 recreates that page.
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    int pageCount;
    public As5857Fragment standardsTabFragment;
    public AsNo4716Fragment overviewFragment;
    public As6235Fragment practiceFragment;
    public As4832Fragment galleryFragment;
    public As4088Fragment resourcesFragment;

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
        // Any position above 4 yields null, so pageCount must not exceed 5.
        switch (position) {
            case 0:
                overviewFragment = new AsNo4716Fragment();
                return overviewFragment;
            case 1:
                standardsTabFragment = new As5857Fragment();
                return standardsTabFragment;
            case 2:
                practiceFragment = new As6235Fragment();
                return practiceFragment;
            case 3:
                resourcesFragment = new As4088Fragment();
                return resourcesFragment;
            case 4:
                galleryFragment = new As4832Fragment();
                return galleryFragment;
        }
        return null;
    }
}
