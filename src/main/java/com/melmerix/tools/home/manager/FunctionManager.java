/*
 * Holds two fixed, sorted lists of home-screen tools and serves them by position. A single
 * instance is built lazily by getMgr, and its constructor fills both lists in init. Hidden entries
 * are dropped by addFirstScreen and addSecondScreen, then each list is sorted by Function's own
 * ordering. The icon lists and the route lookups read the same sorted list, so icon i of
 * getFirstScreenIcons matches position i of getRoutePathOfFirstScreen and
 * getFunctionOfFirstScreen.
 */
package com.melmerix.tools.home.manager;

import android.content.Context;

import com.melmerix.tools.R;
import com.melmerix.tools.home.viewmodel.entity.Icon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FunctionManager {

    /**
     * Created on the first getMgr call and reused afterwards; the context passed to any later call
     * is ignored.
     */
    private static FunctionManager sMgr;

    /**
     * Keeps the application context rather than the caller's, since this instance is held in a
     * static field for as long as the process lives.
     */
    private Context mContext;

    private FunctionManager(Context context) {
        mContext = context.getApplicationContext();
        init();
    }

    public static FunctionManager getMgr(Context context) {
        if (sMgr == null) {
            sMgr = new FunctionManager(context);
        }

        return sMgr;
    }

    /**
     * Each list must be created before its add calls, because the add methods append to the field
     * directly.
     */
    private void init() {

        /**
         * first screen
         */
        mFunctionsOfFirstScreen = new ArrayList<>();
        addFirstScreen(
                new Function("个税计算器(2019新)", "tools://salary_calculator", R.drawable.icon_salary_calculator, 5));
        addFirstScreen(new Function("房贷计算器", "tools://houseloans", R.drawable.icon_houseloans, 10));
        addFirstScreen(new Function("语音计算器", "tools://calc", R.drawable.icon_calc, 1));
        addFirstScreen(new Function("进制转换器", "tools://num", R.drawable.icon_num, 3));
        addFirstScreen(new Function("字节计算器", "tools://storage", R.drawable.icon_storage, 17));
        addFirstScreen(new Function("温度计算器", "tools://temp", R.drawable.icon_temp, 21));

        // Sorting only after all adds fixes the positions that the icon list and the route lookups
        // share.
        Collections.sort(mFunctionsOfFirstScreen);

        /**
         * second screen
         */
        mFunctionsOfSecondScreen = new ArrayList<>();
        addSecondScreen(new Function("长度计算器", "tools://length", R.drawable.icon_unit, 13));
        addSecondScreen(new Function("体积计算器", "tools://volume", R.drawable.icon_volume, 16));
        addSecondScreen(new Function("面积计算器", "tools://area", R.drawable.icon_area, 19));
        addSecondScreen(new Function("重量计算器", "tools://weight", R.drawable.icon_weight, 23));

        Collections.sort(mFunctionsOfSecondScreen);
    }

    /**
     * first screen
     */

    private List<Function> mFunctionsOfFirstScreen;

    /**
     * Skips entries whose isHide is true, so a screen may show fewer tools than init lists;
     * anything added after init is appended unsorted.
     */
    public void addFirstScreen(Function function) {
        if (function.isHide()) {
            return;
        }

        mFunctionsOfFirstScreen.add(function);
    }

    public Function getFunctionOfFirstScreen(int position) {

        // Out-of-range positions, including negative ones, give null instead of throwing, so
        // callers must check the result.
        if (position < 0 || position >= mFunctionsOfFirstScreen.size()) {
            return null;
        } else {
            return mFunctionsOfFirstScreen.get(position);
        }
    }

    public String getRoutePathOfFirstScreen(int position) {

        if (position < 0 || position >= mFunctionsOfFirstScreen.size()) {
            return null;
        } else {
            return mFunctionsOfFirstScreen.get(position).getPath();
        }
    }

    /**
     * Builds a new Icon list on each call from the current order of the first-screen list.
     */
    public List<Icon> getFirstScreenIcons() {
        List<Icon> icons = new ArrayList<>();

        for (Function function : mFunctionsOfFirstScreen) {
            Icon icon = new Icon(function.getIcon(), function.getName());
            icons.add(icon);
        }

        return icons;
    }

    /**
     * second screen
     */

    private List<Function> mFunctionsOfSecondScreen;

    /**
     * Applies the same hidden-entry rule as addFirstScreen, to the second-screen list.
     */
    public void addSecondScreen(Function function) {
        if (function.isHide()) {
            return;
        }

        mFunctionsOfSecondScreen.add(function);
    }

    public Function getFunctionOfSecondScreen(int position) {

        if (position < 0 || position >= mFunctionsOfSecondScreen.size()) {
            return null;
        } else {
            return mFunctionsOfSecondScreen.get(position);
        }
    }

    /**
     * Returns null for a position outside the list, as on the first screen.
     */
    public String getRoutePathOfSecondScreen(int position) {

        if (position < 0 || position >= mFunctionsOfSecondScreen.size()) {
            return null;
        } else {
            return mFunctionsOfSecondScreen.get(position).getPath();
        }
    }

    public List<Icon> getSecondScreenIcons() {
        List<Icon> icons = new ArrayList<>();

        for (Function function : mFunctionsOfSecondScreen) {
            Icon icon = new Icon(function.getIcon(), function.getName());
            icons.add(icon);
        }

        return icons;
    }
}
