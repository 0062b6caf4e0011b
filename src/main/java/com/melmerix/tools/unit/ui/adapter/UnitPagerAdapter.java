/*
 * Supplies seven converter fragments, in a fixed order, to a ViewPager and names the matching tabs
 * from a parallel title array.
 */
package com.melmerix.tools.unit.ui.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmerix.tools.unit.ui.fragment.AreaFragment;
import com.melmerix.tools.unit.ui.fragment.LengthFragment;
import com.melmerix.tools.unit.ui.fragment.NumberFragment;
import com.melmerix.tools.unit.ui.fragment.StorageFragment;
import com.melmerix.tools.unit.ui.fragment.TemperatureFragment;
import com.melmerix.tools.unit.ui.fragment.VolumeFragment;
import com.melmerix.tools.unit.ui.fragment.WeightFragment;

public class UnitPagerAdapter extends FragmentPagerAdapter {
    /**
     * The fragments are created once along with the adapter and returned unchanged by getItem;
     * their index order must match mTitles.
     */
    private Fragment[] mFragments = new Fragment[]{new LengthFragment(), new AreaFragment(), new VolumeFragment(), new WeightFragment(), new TemperatureFragment(), new StorageFragment(), new NumberFragment()};
    public String[] mTitles = new String[]{"长度", "面积", "体积", "重量", "温度", "存储单位", "进制转换"};
    public UnitPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    /**
     * A tab must already exist for every title, or getTabAt returns null and setText throws; with
     * six tabs, for example, the loop fails at i = 6.
     */
    public void setTitle(TabLayout mTabLayout) {
        for (int i = 0; i < mTitles.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setText(mTitles[i]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment array, so the two arrays must stay the same
        // length.
        return mFragments.length;
    }
}
