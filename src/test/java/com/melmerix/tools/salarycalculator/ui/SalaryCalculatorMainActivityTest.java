/*
 * Drives the salary calculator screen: each test first picks 上海, then types a salary, changes
 * spinners and checkboxes, and reads back toasts, field texts and the generated rows of the social
 * and monthly tables. select idles the main looper so the spinner's selection listener has run
 * before the next step. type does not idle, so reactions to text changes are checked straight
 * after setText. row joins a row's cells with single spaces, so a whole table row compares as one
 * string.
 */
package com.melmerix.tools.salarycalculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.smartxtools.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The salary calculator with the cities of assets/cities.csv; 上海 (position 1): social base
 * 4927 to 24633, fund base 2480 to 24633, fund 7%; personal / employer rates in percent: pension
 * 8 / 16, medical 2 / 9.5, unemployment 0.5 / 0.5, injury 0 / 0.16, maternity 0 / 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryCalculatorMainActivityTest {
    /**
     * Rebuilt for every test by setUp; savedCityComesBack replaces it with a second instance.
     */
    private SalaryCalculatorMainActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so the layout and
        // its listeners exist before any view is looked up.
        activity = Robolectric.buildActivity(SalaryCalculatorMainActivity.class).setup().get();
        // Position 1 is 上海, and every later expectation uses its bases and rates.
        select(R.id.spinner_cities, 1);
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int editId, String text) {
        ((TextView) activity.findViewById(editId)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the row's three cells. */
    private String row(int containerId, int index) {
        // Each child of the container is read as a ViewGroup of TextViews; the header and totals
        // rows are built the same way, so index 0 is the header.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(containerId)).getChildAt(index);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // No leading space, so a row like "养老保险 1600.00(8.0) 3200.00(16.0)" is the label,
            // personal and employer cells in that order.
            sb.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    /**
     * 上海, salary 20000 (both bases 20000), one child (1000). Personal social 20000 * 10.5% +
     * 20000 * 7% = 3500; employer 20000 * 27.16% + 1400 = 6832. Taxable a month 20000 - 3500 -
     * 5000 - 1000 = 10500; cumulative 10500n: months 1-3 at 3% (315), month 4: 42000 * 10% - 2520
     * - 945 = 735, then 1050 a month; the year 126000 * 10% - 2520 = 10080, take-home 12 * 16500
     * - 10080 = 187920.
     */
    @Test
    public void calculatesSocialAndTwelveMonths() {
        type(R.id.et_loan, "20000");
        // Position 1 of the child-education spinner is one child, the 1000 deduction used in the
        // worked sum; selecting it toasts the rule.
        select(R.id.spinner_spinner_zinv, 1);
        assertEquals("子女教育:每个子女每月定额扣除1000元", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_calculator).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.calculator_res_container).getVisibility());
        // Each cell is the amount with its rate after it, rounded to one decimal, so injury 20000
        // * 0.16% = 32.00 shows 0.2; totals are 1600+400+100+1400 = 3500 and
        // 3200+1900+100+32+200+1400 = 6832.
        String[] social = {"类别 个人应缴部分 单位应缴部分",
                "养老保险 1600.00(8.0) 3200.00(16.0)", "医疗保险 400.00(2.0) 1900.00(9.5)",
                "失业保险 100.00(0.5) 100.00(0.5)", "工伤保险 0.00(0.0) 32.00(0.2)",
                "生育保险 0.00(0.0) 200.00(1.0)", "住房公积金 1400.00(7.0) 1400.00(7.0)",
                "补充公积金 0.00(0.0) 0.00(0.0)", "共计支出 3500.00 6832.00"};
        assertEquals(social.length, ((ViewGroup) activity.findViewById(R.id.social_container)).getChildCount());
        for (int i = 0; i < social.length; i++) {
            assertEquals(social[i], row(R.id.social_container, i));
        }
        // 14 rows: the header, one per month and the 累计 totals row.
        assertEquals(14, ((ViewGroup) activity.findViewById(R.id.monthContainer)).getChildCount());
        assertEquals("月份 扣除税 到手收入", row(R.id.monthContainer, 0));
        assertEquals("1月 315.00 16185.00", row(R.id.monthContainer, 1));
        assertEquals("3月 315.00 16185.00", row(R.id.monthContainer, 3));
        // Month 4 takes the cumulative taxable 4 * 10500 = 42000 past 36000, so the 10% rate less
        // its 2520 quick deduction applies, minus the 945 paid in months 1 to 3.
        assertEquals("4月 735.00 15765.00", row(R.id.monthContainer, 4));
        // From month 5 each month adds 10500 * 10% = 1050, leaving 16500 - 1050 = 15450.
        assertEquals("12月 1050.00 15450.00", row(R.id.monthContainer, 12));
        // Totals: 3 * 315 + 735 + 8 * 1050 = 10080 tax and 12 * 16500 - 10080 = 187920 take-home.
        assertEquals("累计 10080.00 187920.00", row(R.id.monthContainer, 13));
    }

    @Test
    public void emptySalaryShowsNoTable() {
        activity.findViewById(R.id.btn_calculator).performClick();
        // With no salary the click only toasts; the result container stays hidden and no social
        // rows are added.
        assertEquals("税前工资(月薪)不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.calculator_res_container).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.social_container)).getChildCount());

        // a lone decimal point, which the field takes, reads as no salary too
        type(R.id.et_loan, ".");
        // The tag already reads (下限), so the bases react to "." as they do to a salary below the
        // social floor.
        assertEquals("(下限)", text(R.id.tv_social_min_tag));
        // Cleared so the next assertion can only pass on a toast from this second click, not the
        // identical earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_calculator).performClick();
        assertEquals("税前工资(月薪)不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** Bases follow the salary within 上海's bounds unless their box is checked. */
    @Test
    public void basesFollowSalaryWithinBounds() {
        type(R.id.et_loan, "3000");
        // 3000 is below the 4927 social floor but above the 2480 fund floor, so only the social
        // base is clamped and tagged; the fund tag stays empty.
        assertEquals("4927.0 (下限) 3000.0 ", text(R.id.et_social) + " " + text(R.id.tv_social_min_tag)
                + " " + text(R.id.et_accumulation) + " " + text(R.id.tv_accumulation_min_tag));
        type(R.id.et_loan, "30000");
        // 30000 exceeds both ceilings of 24633, so both bases clamp and both tags read (上限).
        assertEquals("24633.0 (上限) 24633.0 (上限)", text(R.id.et_social) + " " + text(R.id.tv_social_min_tag)
                + " " + text(R.id.et_accumulation) + " " + text(R.id.tv_accumulation_min_tag));

        ((CheckBox) activity.findViewById(R.id.cb_social)).setChecked(true);
        // Checking the box makes the social base editable and stops it following the salary; the
        // unchecked fund base still follows.
        assertTrue(activity.findViewById(R.id.et_social).isEnabled());
        type(R.id.et_loan, "10000");
        assertEquals("24633.0", text(R.id.et_social));
        assertEquals("10000.0", text(R.id.et_accumulation));
        ((CheckBox) activity.findViewById(R.id.cb_social)).setChecked(false);
        // Unchecking disables the field again and at once copies the current salary 10000 into it.
        assertFalse(activity.findViewById(R.id.et_social).isEnabled());
        assertEquals("10000.0", text(R.id.et_social));
    }

    @Test
    public void savedCityComesBack() {
        // A second activity in the same test restores the city chosen in setUp, and with it the
        // fund rate, without any selection.
        activity = Robolectric.buildActivity(SalaryCalculatorMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner_cities)).getSelectedItemPosition());
        assertEquals("4927.0", text(R.id.et_social));
        // 7% is 上海's fund rate, set from the restored city.
        assertEquals("7%", ((Spinner) activity.findViewById(R.id.spinner_accumulation_rate)).getSelectedItem());
    }
}
