/*
 * Replaces the factor table with offset formulas, so the super call passes no factors.
 */
package com.melmerix.tools.unit.ui.fragment;

import com.melmerix.tools.unit.R;

/** °C, °F and K, through kelvin. */
public class TemperatureFragment extends UnitFragment {
    public TemperatureFragment() {
        super(R.array.unit_temperature);
    }

    @Override
    protected double toBase(double value, int unit) {
        // 212 °F gives (212 − 32) × 5 / 9 + 273.15 = 373.15 K; any index above 1 counts as kelvin.
        return unit == 0 ? value + 273.15 : unit == 1 ? (value - 32) * 5 / 9 + 273.15 : value;
    }

    @Override
    protected double fromBase(double kelvin, int unit) {
        return unit == 0 ? kelvin - 273.15 : unit == 1 ? (kelvin - 273.15) * 9 / 5 + 32 : kelvin;
    }
}
