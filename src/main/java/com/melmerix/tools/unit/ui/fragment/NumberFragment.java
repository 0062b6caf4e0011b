/*
 * Converts whole numbers between bases through convert, where from and to are positions 0 to 3 in
 * BASES; no factors are passed to UnitFragment.
 */
package com.melmerix.tools.unit.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.tools.unit.R;

import java.util.Locale;

/** Whole numbers in bases 2, 8, 10 and 16. */
public class NumberFragment extends UnitFragment {
    private static final int[] BASES = {2, 8, 10, 16};

    public NumberFragment() {
        super(R.array.unit_number);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Text input, since hex digits need letters; capitals are requested to match the
        // upper-case output.
        mValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        return view;
    }

    @Override
    protected String convert(String value, int from, int to) {
        // Example: FF from index 3 to index 0 gives 11111111; a digit outside the source base, or
        // a value beyond the long range, throws NumberFormatException.
        return Long.toString(Long.parseLong(value, BASES[from]), BASES[to]).toUpperCase(Locale.US);
    }
}
