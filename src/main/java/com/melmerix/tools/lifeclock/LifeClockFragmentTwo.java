/*
 * Reads the date and time once, in onCreateView, and shows the whole days passed this year and the
 * share of the year gone, including the part of today already passed.
 */
package com.melmerix.tools.lifeclock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smartxtools.calculator.R;

import java.util.Calendar;

/**
 * This year: the whole days passed since 1 January, and the share of the year passed.
 */
public class LifeClockFragmentTwo extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lifeclock, container, false);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_YEAR starts at 1, so on 1 February, day 32, 31 whole days have passed.
        int days = now.get(Calendar.DAY_OF_YEAR) - 1;
        // The fraction of today passed; at noon on 1 February the percent below is (31 + 0.5) ×
        // 100 / 365 ≈ 8.63, and getActualMaximum gives 366 in a leap year.
        float dayShare = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / (24f * 60);
        ((TextView) view.findViewById(R.id.tv_passed)).setText(getString(R.string.lifeclock_year, days));
        ((TextView) view.findViewById(R.id.tv_percent)).setText(getString(R.string.lifeclock_percent, (days + dayShare) * 100 / now.getActualMaximum(Calendar.DAY_OF_YEAR)));
        return view;
    }
}
