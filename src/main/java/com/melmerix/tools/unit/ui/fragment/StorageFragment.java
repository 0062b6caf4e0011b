/*
 * Storage units, each 1024 times the one before, converted through the first.
 */
package com.melmerix.tools.unit.ui.fragment;

import com.melmerix.tools.unit.R;

public class StorageFragment extends UnitFragment {
    public StorageFragment() {
        super(R.array.unit_storage, 1, 1024, 1024d * 1024, 1024d * 1024 * 1024, 1024d * 1024 * 1024 * 1024);
    }
}
