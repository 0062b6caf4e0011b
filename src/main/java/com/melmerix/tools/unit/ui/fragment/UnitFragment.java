/*
 * Shows a typed value, in a chosen unit, converted to every other unit of the kind. Subclasses
 * pass a string-array resource of unit names and one factor per name. onCreateView wires the
 * spinner and the text field so that a change to either calls update. update sends the value
 * through toBase and fromBase for each other unit and lists the lines. Subclasses whose units
 * differ by an offset override those two methods instead of giving factors.
 */
package com.melmerix.tools.unit.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmerix.tools.unit.R;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * A value, its unit, and the value in every other unit of the kind. Each unit is its factor
 * times the kind's base unit; a value that is not a number for the kind shows no result.
 */
public abstract class UnitFragment extends Fragment {
    private final int mUnitsRes;
    /**
     * Factor of the unit at each spinner position to the base unit; it needs one entry per name in
     * mUnitsRes, in the same order.
     */
    private final double[] mFactors;
    protected EditText mValue;
    private Spinner mUnit;
    private TextView mResult;
    private String[] mNames;

    protected UnitFragment(int unitsRes, double... factors) {
        mUnitsRes = unitsRes;
        mFactors = factors;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit, container, false);
        mValue = view.findViewById(R.id.et_unit_value);
        mUnit = view.findViewById(R.id.sp_unit);
        mResult = view.findViewById(R.id.tv_unit_result);
        mNames = getResources().getStringArray(mUnitsRes);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mUnit.setAdapter(adapter);
        mUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The spinner also reports its first selection, so the result is drawn once
                // without any input.
                update();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        });
        return view;
    }

    private void update() {
        int from = mUnit.getSelectedItemPosition();
        StringBuilder lines = new StringBuilder();
        try {
            for (int to = 0; to < mNames.length; to++) {
                // The selected unit itself is left out of the list.
                if (to != from) {
                    // The text is parsed again for every target; the first failure ends the whole
                    // loop.
                    String value = convert(mValue.getText().toString().trim(), from, to);
                    lines.append(getString(R.string.unit_result_line, mNames[to], value)).append('\n');
                }
            }
        } catch (NumberFormatException e) {
            // An empty or unparsable field clears every line, so no partial list is ever shown.
            lines.setLength(0);
        }
        mResult.setText(lines.toString().trim());
    }

    /** Throws NumberFormatException when value is not a number for the kind. */
    protected String convert(String value, int from, int to) {
        double result = fromBase(toBase(Double.parseDouble(value), from), to);
        // NaN, infinity or an overflowed result makes new BigDecimal throw NumberFormatException,
        // which update treats as no result. Rounding to 15 significant digits hides binary noise:
        // 99.99999999999999 becomes 100.000000000000, and stripping zeros with toPlainString
        // prints "100" without exponent notation.
        return new BigDecimal(result).round(new MathContext(15)).stripTrailingZeros().toPlainString();
    }

    protected double toBase(double value, int unit) {
        // Amount in the base unit; 3 of storage unit 2 (factor 1048576) is 3145728.
        return value * mFactors[unit];
    }

    protected double fromBase(double value, int unit) {
        // Divides by the target's factor, the inverse of toBase.
        return value / mFactors[unit];
    }
}
