/*
 * Builds thirty term labels once, in a lazily created singleton, and turns a term's number into
 * months. getTimes hands out the list itself, so changes made through setShowText show for every
 * caller.
 */
package com.melmerix.tools.biz_houseloans.model;

import com.melmerix.tools.biz_houseloans.bean.IUIShowText;

import java.util.ArrayList;
import java.util.List;

/**
 * The repayment terms the spinners offer: 1 to 30 years, shown as "20年(240期)". getRepayCount
 * takes the 1-based number of a term; getDefaultCount is the 0-based position of the 20-year term.
 */
public class RepayTimeManager {
    private static final int MAX_YEARS = 30;
    private static final int DEFAULT_YEARS = 20;
    private static RepayTimeManager manager;

    private final List<IUIShowText> times = new ArrayList<>();

    private RepayTimeManager() {
        for (int years = 1; years <= MAX_YEARS; years++) {
            // Years 1 to 30 give labels from 1年(12期) to 30年(360期); index i holds i + 1 years.
            times.add(new RepayTime(years + "年(" + years * 12 + "期)"));
        }
    }

    /**
     * synchronized so two threads can't each build their own manager.
     */
    public static synchronized RepayTimeManager getManager() {
        if (manager == null) {
            manager = new RepayTimeManager();
        }
        return manager;
    }

    public List<IUIShowText> getTimes() {
        return times;
    }

    public int getDefaultCount() {
        // Gives 19, the index of the 20-year label; a spinner at this position passes 20 to
        // getRepayCount, which gives 240 months.
        return DEFAULT_YEARS - 1;
    }

    /**
     * @param count the term's number, counted from 1
     * @return the months of that term
     */
    public int getRepayCount(int count) {
        return count * 12;
    }

    static class RepayTime implements IUIShowText {
        private String showText;

        RepayTime(String showText) {
            this.showText = showText;
        }

        @Override
        public String getShowText() {
            return showText;
        }

        @Override
        public void setShowText(String text) {
            showText = text;
        }
    }
}
