/*
 * Runs the same inputs through two mortgage screen classes and requires identical text on six
 * progress bars, comparing equal-payment (epi) and equal-principal (ep) repayment. Each test opens
 * a fresh activity per screen. type sets a field's text, click presses a view and idles the main
 * looper so posted work runs, and bars reads the bar labels in a fixed order. The screen name is
 * the message of the list assertions, so a mismatch names the screen that failed. The rate history
 * screen is checked separately for its grouping and its first expanded group.
 */
package com.melmerix.tools.houseloans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.houseloans.ui.RateHistoryActivity;
import com.melmerix.tools.houseloans.ui.widget.ProgressBarWithText;
import com.selladex.assemble.utils.CalendarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The two mortgage screens (this version and the other one) and the rate table. */
@RunWith(RobolectricTestRunner.class)
public class HouseLoansTest {
    /**
     * Both classes must use the same view ids, since every helper looks them up through the shared
     * R.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            com.melmerix.tools.biz_houseloans.ui.HouseLoansMainActivity.class,
            com.melmerix.tools.houseloans.ui.HouseLoansMainActivity.class);

    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs work the click posted to the main thread, such as dialogs and result updates,
        // before anything is read back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String bar(Activity a, int id) {
        return ((ProgressBarWithText) a.findViewById(id)).getTxt();
    }

    private static int progress(Activity a, int id) {
        return ((ProgressBarWithText) a.findViewById(id)).getProgress();
    }

    /** The six bars: first month, total interest, total repayment, each epi then ep. */
    private static List<String> bars(Activity a) {
        return Arrays.asList(bar(a, R.id.pb_epi_month), bar(a, R.id.pb_ep_month),
                bar(a, R.id.pb_epi_total_interest), bar(a, R.id.pb_ep_total_interest),
                bar(a, R.id.pb_epi_total_money), bar(a, R.id.pb_ep_total_money));
    }

    @Test
    public void businessLoanOverTwentyYears() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity a = open(screen);
            type(a, R.id.business_loan, "100");
            type(a, R.id.business_loan_rate, "4.9");
            click(a, R.id.btn_business);
            // Amounts are in units of ten thousand, and no term is typed, so it stays 240 months.
            // The first ep month is 1000000/240 = 4166.67 principal plus 1000000 × 4.9%/12 =
            // 4083.33 interest, 8250.00 in all, and it falls by 4166.67 × 0.40833% = 17.01 each
            // month. Total ep interest is 4083.33 × 241/2 ≈ 49.20.
            assertEquals(screen.getName(), Arrays.asList("￥6544.44元", "￥8250.00 每月递减￥17.01元",
                    "￥57.07万元", "￥49.20万元", "￥157.07万元", "￥149.20万元"), bars(a));
            // The larger total fills its bar at 100 and the other takes the ratio. 49.20/57.07 ≈
            // 0.862 gives 86, and 149.20/157.07 ≈ 0.9499 gives 94, so the fraction is cut off, not
            // rounded.
            assertEquals(100, progress(a, R.id.pb_epi_total_interest));
            assertEquals(86, progress(a, R.id.pb_ep_total_interest));
            assertEquals(100, progress(a, R.id.pb_epi_total_money));
            assertEquals(94, progress(a, R.id.pb_ep_total_money));
        }
    }

    @Test
    public void accumulationAndBlendLoansAndEmptyInputs() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity a = open(screen);
            type(a, R.id.accumulation_loan, "80");
            type(a, R.id.accumulation_loan_rate, "3.25");
            click(a, R.id.btn_accumulation);
            // 80 at 3.25% over 240 months: 3333.33 principal plus 2166.67 interest makes 5500.00
            // for the first month, falling by 3333.33 × 0.27083% = 9.03.
            assertEquals(screen.getName(), Arrays.asList("￥4537.57元", "￥5500.00 每月递减￥9.03元",
                    "￥28.90万元", "￥26.11万元", "￥108.90万元", "￥106.11万元"), bars(a));

            // an empty rate is refused with its toast, and the bars keep the last result
            List<String> before = bars(a);
            type(a, R.id.accumulation_loan_rate, "");
            click(a, R.id.btn_accumulation);
            assertEquals("公积金利率不能为空", ShadowToast.getTextOfLatestToast());
            // The refused click leaves every bar label as it was.
            assertEquals(before, bars(a));
            // so is a lone decimal point, which the decimal field lets the user type
            type(a, R.id.accumulation_loan_rate, ".");
            // Clears the earlier identical toast, so the next assertion sees a toast from this
            // click and not the one already shown.
            ShadowToast.reset();
            click(a, R.id.btn_accumulation);
            assertEquals("公积金利率不能为空", ShadowToast.getTextOfLatestToast());
            assertEquals(before, bars(a));

            // the blend: 60 at 4.9 plus 40 at 3.25
            type(a, R.id.blend_business_loan, "60");
            type(a, R.id.blend_business_loan_rate, "4.9");
            type(a, R.id.blend_accumulation_loan, "40");
            type(a, R.id.blend_accumulation_loan_rate, "3.25");
            click(a, R.id.btn_blend);
            // Each part is computed at its own rate and the parts are summed. The first ep month
            // is 2500 + 2450 plus 1666.67 + 1083.33, which is 7700.00, and the monthly decrease is
            // 10.21 + 4.51 = 14.72.
            assertEquals(screen.getName(), Arrays.asList("￥6195.45元", "￥7700.00 每月递减￥14.72元",
                    "￥48.69万元", "￥42.58万元", "￥148.69万元", "￥142.58万元"), bars(a));

            before = bars(a);
            // The business amount was never filled on this screen, so the business button is
            // refused. Its toast text differs from the previous one, which proves a new toast
            // appeared.
            click(a, R.id.btn_business);
            assertEquals("商贷金额不能为空", ShadowToast.getTextOfLatestToast());
            assertEquals(before, bars(a));
        }
    }

    @Test
    public void firstRepayDayDescriptionsAndRateTable() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity a = open(screen);
            click(a, R.id.et_blend_first_repay_day);
            // Clicking the first repay day field shows a DatePickerDialog, and confirming it
            // writes the picked day into the field.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2030, Calendar.MARCH, 15);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Calendar day = Calendar.getInstance();
            day.set(2030, Calendar.MARCH, 15);
            // The expected text comes from the same CalendarUtil formatter, so only the chosen day
            // is tested, not the format.
            assertEquals(CalendarUtil.convertDateToString(day.getTime()),
                    ((EditText) a.findViewById(R.id.et_blend_first_repay_day)).getText().toString());

            click(a, R.id.btn_epi_desc);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Each description button shows an alert whose message is its own string resource.
            assertEquals(a.getString(R.string.epi_desc), shadowOf(dialog).getMessage().toString());
            click(a, R.id.btn_ep_desc);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(a.getString(R.string.ep_desc), shadowOf(dialog).getMessage().toString());

            // Only the started intent is checked here; the rate screen itself is covered by the
            // next test.
            click(a, R.id.view_rate_history);
            assertEquals(RateHistoryActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rateTableGroupsByBusinessRateDate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateHistoryActivity.class);
        Activity a = Robolectric.buildActivity(RateHistoryActivity.class, intent).setup().get();
        ExpandableListView list = a.findViewById(R.id.elv_rate);
        // There are nine groups, and only the first is expanded on open.
        assertEquals(9, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));
        // The list has no child views until it is measured and laid out. The 480 by 1600 bounds
        // leave room for the three rows read below.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Row 0 is the first group's header and row 1 its only child, holding the business and
        // accumulation rates. Row 2 is already the second group's header.
        assertEquals("2015-10-24", ((TextView) list.getChildAt(0).findViewById(R.id.label_expand_group)).getText());
        assertEquals("4.90", ((TextView) list.getChildAt(1).findViewById(R.id.business_rate)).getText());
        assertEquals("3.25", ((TextView) list.getChildAt(1).findViewById(R.id.accumulation_rate)).getText());
        assertEquals("2015-08-26", ((TextView) list.getChildAt(2).findViewById(R.id.label_expand_group)).getText());
    }
}
