/*
 * Volume units; the second, with factor 1, is the base.
 */
package com.melmerix.tools.unit.ui.fragment;

import com.melmerix.tools.unit.R;

public class VolumeFragment extends UnitFragment {
    public VolumeFragment() {
        super(R.array.unit_volume, 1000, 1, 0.1, 0.001);
    }
}
