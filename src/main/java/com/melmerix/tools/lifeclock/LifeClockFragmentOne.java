/*
 * Reads the current hour and minute once, in onCreateView, and fills both text views of
 * fragment_lifeclock; the figures stay as they are until the view is created again.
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
 * Today: the hours and minutes passed since midnight, and their share of the day.
 */
public class LifeClockFragmentOne extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lifeclock, container, false);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int hours = now.get(Calendar.HOUR_OF_DAY);
        // The percent below is minutes since midnight over the 1440 of a day: 18:00 gives 1080 ×
        // 100 / 1440 = 75.
        int minutes = now.get(Calendar.MINUTE);
        ((TextView) view.findViewById(R.id.tv_passed)).setText(getString(R.string.lifeclock_today, hours, minutes));
        ((TextView) view.findViewById(R.id.tv_percent)).setText(getString(R.string.lifeclock_percent, (hours * 60 + minutes) * 100f / (24 * 60)));
        return view;
    }
}
