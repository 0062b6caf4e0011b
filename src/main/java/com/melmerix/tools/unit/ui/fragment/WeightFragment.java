/*
 * Weight units over the second as base, factors 1000 down to 0.45359237.
 */
package com.melmerix.tools.unit.ui.fragment;

import com.melmerix.tools.unit.R;

public class WeightFragment extends UnitFragment {
    public WeightFragment() {
        super(R.array.unit_weight, 1000, 1, 0.001, 1e-6, 0.5, 0.45359237);
    }
}
