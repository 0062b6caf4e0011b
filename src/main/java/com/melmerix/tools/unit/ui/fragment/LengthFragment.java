/*
 * Length units: the unit_length names with their factors, passed to UnitFragment in order.
 */
package com.melmerix.tools.unit.ui.fragment;

import com.melmerix.tools.unit.R;

public class LengthFragment extends UnitFragment {
    public LengthFragment() {
        super(R.array.unit_length, 1000, 1, 0.1, 0.01, 0.001, 1609.344, 0.3048, 0.0254);
    }
}
