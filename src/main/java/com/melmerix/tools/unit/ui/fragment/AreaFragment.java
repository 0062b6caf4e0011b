/*
 * Area units: the unit_area names with their factors, passed to UnitFragment.
 */
package com.melmerix.tools.unit.ui.fragment;

import com.melmerix.tools.unit.R;

public class AreaFragment extends UnitFragment {
    public AreaFragment() {
        super(R.array.unit_area, 1e6, 1e4, 1, 1e-2, 1e-4, 1e-6);
    }
}
