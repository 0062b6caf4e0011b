/*
 * Serves MainActivity's pager from a fixed two-element array, with the calculator first.
 * AllToolsFragment nests both home screens as child fragments in the two containers of
 * fragment_all_tools.
 */
package com.melmerix.tools.home.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.tools.R;
import com.melmerix.tools.calculator.CalculatorFragment;
import com.melmerix.tools.home.fragment.FirstScreenFragment;
import com.melmerix.tools.home.fragment.SecondScreenFragment;

/**
 * MainActivity's two pages: page 0 the voice calculator, page 1 all tools.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Created with the adapter, so MainActivity can hand it window focus before the pager asks for it.
     */
    public CalculatorFragment firstFragment = new CalculatorFragment();
    /**
     * Field initializers run in textual order, so firstFragment is already set here; if it were
     * placed below this line, index 0 would hold null.
     */
    private Fragment[] mFragments = new Fragment[]{firstFragment, new AllToolsFragment()};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    /**
     * All tools: the two home screens' grids, one above the other.
     */
    public static class AllToolsFragment extends Fragment {
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // On re-creation the child FragmentManager restores its own children, so adding them
            // again would show both screens twice.
            if (savedInstanceState == null) {
                // Committed in onCreate, before the view exists; the children's views go into
                // fl_first_screen and fl_second_screen once onCreateView has returned the layout
                // holding them.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fl_first_screen, new FirstScreenFragment())
                        .add(R.id.fl_second_screen, new SecondScreenFragment())
                        .commit();
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_all_tools, container, false);
        }
    }
}
