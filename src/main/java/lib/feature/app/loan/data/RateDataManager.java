/*
 * Reads three parallel string arrays once, at the first getInstance, and turns row i into a
 * business RateBean and an accumulation RateBean sharing date i; the RateBean flag is true for
 * business and false for accumulation. Both lists then live as long as the process.
 */
package lib.feature.app.loan.data;

import android.content.Context;
import android.content.res.Resources;

import com.melmerix.tools.R;
import com.melmerix.tools.biz_houseloans.bean.RateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The benchmark loan rates (over five years), newest first: each a fraction (0.049 is 4.90%)
 * identified by the date it took effect. The two lists share their dates, index by index.
 * The table is the resource arrays loan_rate_dates, loan_business_rates, loan_accumulation_rates.
 */
public class RateDataManager {
    private static RateDataManager instance;

    private final List<RateBean> businessRates = new ArrayList<>();
    private final List<RateBean> accumulationRates = new ArrayList<>();

    private RateDataManager(Context context) {
        Resources res = context.getResources();
        String[] dates = res.getStringArray(R.array.loan_rate_dates);
        String[] business = res.getStringArray(R.array.loan_business_rates);
        String[] accumulation = res.getStringArray(R.array.loan_accumulation_rates);
        // The dates array sets the count; a shorter rate array throws
        // ArrayIndexOutOfBoundsException, and a rate text that is not a number throws
        // NumberFormatException.
        for (int i = 0; i < dates.length; i++) {
            businessRates.add(new RateBean(Float.parseFloat(business[i]), dates[i], true));
            accumulationRates.add(new RateBean(Float.parseFloat(accumulation[i]), dates[i], false));
        }
    }

    public static synchronized RateDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new RateDataManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the manager's own list, so a caller's change shows to every later caller.
     */
    public List<RateBean> getBusinessRates() {
        return businessRates;
    }

    public List<RateBean> getAccumulationRates() {
        return accumulationRates;
    }
}
