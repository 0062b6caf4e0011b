/*
 * Runs a house-loan calculator screen with three tabs: business, accumulation and combined. Each
 * tab reads an amount in units of ten thousand, an annual percentage rate, a repayment-count
 * spinner and a first-repayment date. Its calculate button validates the text fields, then builds
 * an EquivalentPrincipalLoan and an EquivalentPrincipalInterestLoan from the same inputs. Their
 * first-month payment, total interest and total repayment go into two rows of ProgressBarWithText
 * views that every tab shares, scaled so the larger value fills the bar. The combined tab sums one
 * loan of each kind per sub-loan, and onCreate must find the shared views before anything
 * refreshes them.
 */
package com.melmerix.tools.biz_houseloans.ui;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.selladex.assemble.utils.CalendarUtil;
import lib.base.common.util.InputHelper;
import com.selladex.assemble.utils.LogUtil;
import com.selladex.shell.advertisement.AdConstant;
import com.selladex.shell.advertisement.TTAdManager;
import com.selladex.shell.base.BaseActivity;
import com.melmerix.tools.biz_houseloans.R;
import com.melmerix.tools.biz_houseloans.bean.EquivalentPrincipalInterestLoan;
import com.melmerix.tools.biz_houseloans.bean.EquivalentPrincipalLoan;
import com.melmerix.tools.biz_houseloans.bean.IUIShowText;
import com.melmerix.tools.biz_houseloans.model.RepayTimeManager;
import com.melmerix.tools.houseloans.ui.RateHistoryActivity;
import com.melmerix.tools.houseloans.ui.widget.ProgressBarWithText;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HouseLoansMainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Input widgets for the three tabs, assigned in initBusiness, initAccumulation and initBlend;
     * the combined tab has two loan, rate and spinner sets but a single first-repayment date
     * field.
     */
    private EditText mBusinessLoan;
    private EditText mBusinessRate;
    private Spinner mBusinessRepayTimesSpinner;
    private EditText mAccumulationLoan;
    private EditText mAccumulationRate;
    private Spinner mAccumulationRepayTimesSpinner;
    private EditText mBlendAccumulationLoan;
    private EditText mBlendAccumulationRate;
    private Spinner mBlendAccumulationRepayTimesSpinner;
    private EditText mBlendBusinessLoan;
    private EditText mBlendBusinessRate;
    private Spinner mBlendBusinessRepayTimesSpinner;
    private Button mBusinessCalculatorBtn;
    private EditText mBusinessFirstRepayDay;
    private Button mAccumulationCalculatorBtn;
    private EditText mAccumulationFirstRepayDay;
    private Button mBlendCalculatorBtn;
    private EditText mBlendFirstRepayDay;

    /**
     * Two result rows shared by all tabs, the Epi bars for the interest loan and the Ep bars for
     * the principal loan; whichever tab was calculated last owns what they show.
     */
    private ProgressBarWithText mEpiMonth, mEpiTotalMoney, mEpiTotalInterest;
    private ProgressBarWithText mEpMonth, mEpTotalMoney, mEpTotalInterest;
    /**
     * Container handed to the ad manager in loadAd; it is assigned in initCommonViews, so loadAd
     * must run after that.
     */
    private FrameLayout fl_ad_layoout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_loans_main);
        showToolbar("房贷计算", false);
        // initCommonViews comes first because it inflates the tab layouts that the init methods
        // below search, and it assigns the bars that initDefault refreshes.
        initCommonViews();
        initDefault();
        initBusiness();
        initAccumulation();
        initBlend();

        loadAd();
    }

    private void loadAd() {
        TTAdManager adManager = new TTAdManager(this);
        // Fixed banner size passed straight to loadNativeBanner; the position constant picks which
        // ad slot is requested.
        int width = 600;
        int height = 150;
        adManager.setAdPosition(AdConstant.POSITION_BANNER_TOP2).setLayout(fl_ad_layoout).loadNativeBanner(width, height);
    }

    /**
     * Passing zeros takes the zero branch in refreshProgressBars, so every bar starts full, totals
     * read 0.00 and the month row reads 0.00 with a 0.00 decrease.
     */
    private void initDefault() {
        refreshMonthProgressBars(0, 0, 0, mEpiMonth, mEpMonth);
        refreshProgressBars(0, 0, mEpiTotalInterest, mEpTotalInterest);
        refreshProgressBars(0, 0, mEpiTotalMoney, mEpTotalMoney);
    }

    private void initCommonViews() {
        fl_ad_layoout = findViewById(R.id.fl_ad_layoout);
        TabHost tabHost = findViewById(R.id.tabhost);
        // setup() must precede addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();
        // The three tab layouts are inflated into the content frame so that setContent can later
        // find R.id.tab_business, tab_accumulation and tab_blend by id.
        LayoutInflater.from(this).inflate(R.layout.tab_business, tabHost.getTabContentView());
        LayoutInflater.from(this).inflate(R.layout.tab_accumulation, tabHost.getTabContentView());
        LayoutInflater.from(this).inflate(R.layout.tab_blend, tabHost.getTabContentView());
        tabHost.addTab(tabHost.newTabSpec("tab_business").setIndicator("商业贷款").setContent(R.id.tab_business));
        tabHost.addTab(tabHost.newTabSpec("tab_accumulation").setIndicator("公积金贷款").setContent(R.id
                .tab_accumulation));
        tabHost.addTab(tabHost.newTabSpec("tab_blend").setIndicator("组合贷款").setContent(R.id.tab_blend));

        mEpiMonth = findViewById(R.id.pb_epi_month);
        mEpiTotalInterest = findViewById(R.id.pb_epi_total_interest);
        mEpiTotalMoney = findViewById(R.id.pb_epi_total_money);
        mEpMonth = findViewById(R.id.pb_ep_month);
        mEpTotalInterest = findViewById(R.id.pb_ep_total_interest);
        mEpTotalMoney = findViewById(R.id.pb_ep_total_money);

        // The two description buttons open a dialog and the rate-history view starts
        // RateHistoryActivity, all through onClick.
        findViewById(R.id.btn_epi_desc).setOnClickListener(this);
        findViewById(R.id.btn_ep_desc).setOnClickListener(this);
        findViewById(R.id.view_rate_history).setOnClickListener(this);
    }

    private void initBusiness() {
        mBusinessLoan = findViewById(R.id.business_loan);
        mBusinessRate = findViewById(R.id.business_loan_rate);
        mBusinessRepayTimesSpinner = findViewById(R.id.business_repaytime);
        // Each spinner gets its own adapter over the manager's time list, and the manager's
        // default count is used directly as the selected position.
        mBusinessRepayTimesSpinner.setAdapter(new SpinnerAdapter(this, RepayTimeManager.getManager().getTimes()));
        mBusinessRepayTimesSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());
        mBusinessFirstRepayDay = findViewById(R.id.et_business_first_repay_day);
        // The date field starts at today, formatted by CalendarUtil; the calculate step later
        // parses this same text back with strToDate, so both must agree on the format.
        Calendar calendar = Calendar.getInstance();
        mBusinessFirstRepayDay.setText(CalendarUtil.convertDateToString(calendar.getTime()));
        mBusinessFirstRepayDay.setOnClickListener(this);
        mBusinessCalculatorBtn = findViewById(R.id.btn_business);
        mBusinessCalculatorBtn.setOnClickListener(this);
    }

    private void initAccumulation() {
        mAccumulationLoan = findViewById(R.id.accumulation_loan);
        mAccumulationRate = findViewById(R.id.accumulation_loan_rate);
        mAccumulationRepayTimesSpinner = findViewById(R.id.accumulation_repaytime);
        mAccumulationRepayTimesSpinner.setAdapter(new SpinnerAdapter(this, RepayTimeManager.getManager().getTimes
                ()));
        mAccumulationRepayTimesSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());
        // Same setup as the business tab: today's date, with the field opening the date picker on
        // click.
        mAccumulationFirstRepayDay = findViewById(R.id.et_accumulation_first_repay_day);
        Calendar calendar = Calendar.getInstance();
        mAccumulationFirstRepayDay.setText(CalendarUtil.convertDateToString(calendar.getTime()));

        mAccumulationFirstRepayDay.setOnClickListener(this);
        mAccumulationCalculatorBtn = findViewById(R.id.btn_accumulation);
        mAccumulationCalculatorBtn.setOnClickListener(this);
    }

    private void initBlend() {
        mBlendAccumulationLoan = findViewById(R.id.blend_accumulation_loan);
        mBlendAccumulationRate = findViewById(R.id.blend_accumulation_loan_rate);
        mBlendAccumulationRepayTimesSpinner = findViewById(R.id.blend_accumulation_repaytime);
        mBlendAccumulationRepayTimesSpinner.setAdapter(new SpinnerAdapter(this, RepayTimeManager.getManager()
                .getTimes()));
        mBlendAccumulationRepayTimesSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());
        // The business half of the combined tab is wired like the accumulation half, with its own
        // spinner and default selection.
        mBlendBusinessLoan = findViewById(R.id.blend_business_loan);
        mBlendBusinessRate = findViewById(R.id.blend_business_loan_rate);
        mBlendBusinessRepayTimesSpinner = findViewById(R.id.blend_business_repaytime);
        mBlendBusinessRepayTimesSpinner.setAdapter(new SpinnerAdapter(this, RepayTimeManager.getManager().getTimes
                ()));
        mBlendBusinessRepayTimesSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());
        mBlendFirstRepayDay = findViewById(R.id.et_blend_first_repay_day);
        Calendar calendar = Calendar.getInstance();
        mBlendFirstRepayDay.setText(CalendarUtil.convertDateToString(calendar.getTime()));
        mBlendFirstRepayDay.setOnClickListener(this);
        mBlendCalculatorBtn = findViewById(R.id.btn_blend);
        mBlendCalculatorBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view; the view id picks the action, and ids not
        // listed are ignored.
        int id = v.getId();
        if (id == R.id.et_business_first_repay_day) {
            selectDate(mBusinessFirstRepayDay);
        } else if (id == R.id.btn_business) {
            calculatorBusiness();
        } else if (id == R.id.et_accumulation_first_repay_day) {
            selectDate(mAccumulationFirstRepayDay);
        } else if (id == R.id.btn_accumulation) {
            calculatorAccumulation();
        } else if (id == R.id.et_blend_first_repay_day) {
            selectDate(mBlendFirstRepayDay);
        } else if (id == R.id.btn_blend) {
            calculatorBlend();
        } else if (id == R.id.btn_epi_desc) {
            showDialog(getString(R.string.epi_desc));
        } else if (id == R.id.btn_ep_desc) {
            showDialog(getString(R.string.ep_desc));
        } else if (id == R.id.view_rate_history) {
            startActivity(new Intent(HouseLoansMainActivity.this, RateHistoryActivity.class));
        }
    }

    /**
     * Shows the given text in a plain dialog whose single negative button only dismisses it.
     */
    private void showDialog(String desc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(desc);
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The picker always opens on today's date, not on the date already in the field; the chosen
     * year, month and day overwrite the calendar, which keeps the current time of day, and are
     * then written back through onSelectFirstRepayDay.
     */
    private void selectDate(final EditText firstRepayDay) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                onSelectFirstRepayDay(firstRepayDay, calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * Formats the picked day in the same way as the initial value, so strToDate can read it back.
     */
    private void onSelectFirstRepayDay(EditText dayView, Calendar day) {
        dayView.setText(CalendarUtil.convertDateToString(day.getTime()));
    }

    private void calculatorBusiness() {
        // Empty or non-numeric fields stop here with a toast, before Float.parseFloat could throw
        // on them.
        if (!checkBusinessParams(mBusinessLoan, mBusinessRate)) {
            return;
        }
        String epTitle = getString(R.string.ep_title);
        String epDesc = getString(R.string.ep_desc);
        int epColor = getResources().getColor(R.color.ep_color);
        String epiTitle = getString(R.string.epi_title);
        String epiDesc = getString(R.string.epi_desc);
        int epiColor = getResources().getColor(R.color.epi_color);
        // The amount field is in units of ten thousand, so an entry of 100 becomes 1,000,000.
        float loanAmount = Float.parseFloat(mBusinessLoan.getText().toString()) * 10000;
        // The spinner position is zero-based and getRepayCount is passed position plus one; with
        // the first item selected it is called with 1.
        int repayTimes = RepayTimeManager.getManager().getRepayCount(mBusinessRepayTimesSpinner
                .getSelectedItemPosition() + 1);
        // An annual percentage is turned into a monthly fraction, so 4.9 becomes 4.9 / 1200, about
        // 0.0040833.
        float monthRate = Float.parseFloat(mBusinessRate.getText().toString()) / 1200;
        Date firstRepayDate = CalendarUtil.strToDate(mBusinessFirstRepayDay.getText().toString());
        EquivalentPrincipalLoan ep = new EquivalentPrincipalLoan(epTitle, epColor, epDesc, loanAmount, repayTimes,
                monthRate, firstRepayDate);
        EquivalentPrincipalInterestLoan epi = new EquivalentPrincipalInterestLoan(epiTitle, epiColor, epiDesc,
                loanAmount, repayTimes, monthRate, firstRepayDate);
        // The third argument is the drop from the first to the second principal-loan payment,
        // shown as the monthly decrease; for example 5000 then 4990 gives 10.
        refreshMonthProgressBars(epi.getMonthRepay(1), ep.getMonthRepay(1), ep.getMonthRepay(1) - ep.getMonthRepay
                (2), mEpiMonth, mEpMonth);
        // Totals are compared between the two loan kinds, so the larger total fills its bar and
        // the other is scaled to it.
        refreshProgressBars(epi.getTotalInterest(), ep.getTotalInterest(), mEpiTotalInterest, mEpTotalInterest);
        refreshProgressBars(epi.getTotalPrincipalAndInterest(), ep.getTotalPrincipalAndInterest(), mEpiTotalMoney,
                mEpTotalMoney);

    }

    /**
     * Same steps as calculatorBusiness, but it reads the accumulation tab's fields and uses the
     * accumulation toasts for validation.
     */
    private void calculatorAccumulation() {
        if (!checkAccumulationParams(mAccumulationLoan, mAccumulationRate)) {
            return;
        }
        String epTitle = getString(R.string.ep_title);
        String epDesc = getString(R.string.ep_desc);
        int epColor = getResources().getColor(R.color.ep_color);
        String epiTitle = getString(R.string.epi_title);
        String epiDesc = getString(R.string.epi_desc);
        int epiColor = getResources().getColor(R.color.epi_color);
        float loanAmount = Float.parseFloat(mAccumulationLoan.getText().toString()) * 10000;
        int repayTimes = RepayTimeManager.getManager().getRepayCount(mAccumulationRepayTimesSpinner
                .getSelectedItemPosition() + 1);
        float monthRate = Float.parseFloat(mAccumulationRate.getText().toString()) / 1200;
        Date firstRepayDate = CalendarUtil.strToDate(mAccumulationFirstRepayDay.getText().toString());
        EquivalentPrincipalLoan ep = new EquivalentPrincipalLoan(epTitle, epColor, epDesc, loanAmount, repayTimes,
                monthRate, firstRepayDate);
        EquivalentPrincipalInterestLoan epi = new EquivalentPrincipalInterestLoan(epiTitle, epiColor, epiDesc,
                loanAmount, repayTimes, monthRate, firstRepayDate);
        refreshMonthProgressBars(epi.getMonthRepay(1), ep.getMonthRepay(1), ep.getMonthRepay(1) - ep.getMonthRepay
                (2), mEpiMonth, mEpMonth);
        refreshProgressBars(epi.getTotalInterest(), ep.getTotalInterest(), mEpiTotalInterest, mEpTotalInterest);
        refreshProgressBars(epi.getTotalPrincipalAndInterest(), ep.getTotalPrincipalAndInterest(), mEpiTotalMoney,
                mEpTotalMoney);
    }


    private void calculatorBlend() {
        // The business fields are checked before the accumulation fields, so only the first empty
        // or unreadable field produces a toast.
        if (!checkBusinessParams(mBlendBusinessLoan, mBlendBusinessRate)) {
            return;
        }
        if (!checkAccumulationParams(mBlendAccumulationLoan, mBlendAccumulationRate)) {
            return;
        }
        String epTitle = getString(R.string.ep_title);
        String epDesc = getString(R.string.ep_desc);
        int epColor = getResources().getColor(R.color.ep_color);
        String epiTitle = getString(R.string.epi_title);
        String epiDesc = getString(R.string.epi_desc);
        int epiColor = getResources().getColor(R.color.epi_color);

        // Both halves use the same ten-thousand unit and percent-to-monthly conversion as the
        // single-loan tabs.
        float accumulationLoanAmount = Float.parseFloat(mBlendAccumulationLoan.getText().toString()) * 10000;
        int accumulationRepayTimes = RepayTimeManager.getManager().getRepayCount
                (mBlendAccumulationRepayTimesSpinner.getSelectedItemPosition() + 1);
        float accumulationMonthRate = Float.parseFloat(mBlendAccumulationRate.getText().toString()) / 1200;

        float businessLoanAmount = Float.parseFloat(mBlendBusinessLoan.getText().toString()) * 10000;
        int businessRepayTimes = RepayTimeManager.getManager().getRepayCount(mBlendBusinessRepayTimesSpinner
                .getSelectedItemPosition() + 1);
        float businessMonthRate = Float.parseFloat(mBlendBusinessRate.getText().toString()) / 1200;

        // One first-repayment date is shared by all four loans built below.
        Date firstRepayDate = CalendarUtil.strToDate(mBlendFirstRepayDay.getText().toString());
        // ep and epi model the accumulation half and ep2 and epi2 the business half, each with its
        // own amount, count and rate.
        EquivalentPrincipalLoan ep = new EquivalentPrincipalLoan(epTitle, epColor, epDesc, accumulationLoanAmount,
                accumulationRepayTimes, accumulationMonthRate, firstRepayDate);
        EquivalentPrincipalLoan ep2 = new EquivalentPrincipalLoan(epTitle, epColor, epDesc, businessLoanAmount,
                businessRepayTimes, businessMonthRate, firstRepayDate);
        EquivalentPrincipalInterestLoan epi = new EquivalentPrincipalInterestLoan(epiTitle, epiColor, epiDesc,
                accumulationLoanAmount, accumulationRepayTimes, accumulationMonthRate, firstRepayDate);
        EquivalentPrincipalInterestLoan epi2 = new EquivalentPrincipalInterestLoan(epiTitle, epiColor, epiDesc,
                businessLoanAmount, businessRepayTimes, businessMonthRate, firstRepayDate);
        // Each figure is the sum of the two halves; the monthly decrease adds the first-to-second
        // drop of each principal loan, so drops of 10 and 15 show as 25.
        refreshMonthProgressBars(epi.getMonthRepay(1) + epi2.getMonthRepay(1), ep.getMonthRepay(1) + ep2
                .getMonthRepay(1), ep.getMonthRepay(1) - ep.getMonthRepay(2) + ep2.getMonthRepay(1) - ep2
                .getMonthRepay(2), mEpiMonth, mEpMonth);
        refreshProgressBars(epi.getTotalInterest() + epi2.getTotalInterest(), ep.getTotalInterest() + ep2
                .getTotalInterest(), mEpiTotalInterest, mEpTotalInterest);
        refreshProgressBars(epi.getTotalPrincipalAndInterest() + epi2.getTotalPrincipalAndInterest(), ep
                .getTotalPrincipalAndInterest() + ep2.getTotalPrincipalAndInterest(), mEpiTotalMoney, mEpTotalMoney);

    }

    /**
     * Empty text, and text that is no number such as a lone ".", is rejected here with the
     * field's toast. Anything else goes straight to Float.parseFloat in the caller.
     */
    private boolean checkBusinessParams(EditText business_loan, EditText business_rate) {
        if (!InputHelper.isNumber(business_loan.getText())) {
            Toast.makeText(this, "商贷金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!InputHelper.isNumber(business_rate.getText())) {
            Toast.makeText(this, "商业贷款利率不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Same rule as checkBusinessParams, with toasts worded for the accumulation fields.
     */
    private boolean checkAccumulationParams(EditText accumulation_loan, EditText accumulation_rate) {
        if (!InputHelper.isNumber(accumulation_loan.getText())) {
            Toast.makeText(this, "公积金金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!InputHelper.isNumber(accumulation_rate.getText())) {
            Toast.makeText(this, "公积金利率不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sizes the month bars through refreshProgressBars, then overwrites the labels that call just
     * set: it writes amounts in yuan instead of ten-thousands, and the principal row also shows
     * deltaEp. Reversing the two steps would leave the ten-thousand labels showing.
     */
    private void refreshMonthProgressBars(float maxEpi, float maxEp, float deltaEp, ProgressBarWithText epiPb,
                                          ProgressBarWithText epPb) {

        refreshProgressBars(maxEpi, maxEp, epiPb, epPb);


        epiPb.setTxt(String.format("￥%.2f元", maxEpi));
        epPb.setTxt(String.format("￥%.2f 每月递减￥%.2f元", maxEp, deltaEp));
    }

    private void refreshProgressBars(float maxEpi, float maxEp, ProgressBarWithText epiPb, ProgressBarWithText epPb) {

        //较大的一方进度条设置为100%，另一方按与较大一方的比例设置
        //如果maxEpi或maxEp为0，直接都设置为100%

        if (maxEpi == 0 || maxEp == 0) {
            //无法计算
            setProgressWithAnim(epiPb, 100);
            setProgressWithAnim(epPb, 100);
        } else {
            // Equal values fall to the else branch, which sets both bars to 100. The cast
            // truncates, so 2999 against 3000 gives 99, not 100.
            if (maxEpi > maxEp) {
                setProgressWithAnim(epiPb, 100);
                setProgressWithAnim(epPb, (int) (100 * maxEp / maxEpi));
            } else {
                LogUtil.e("epi=" + maxEpi + ", ep=" + maxEp);
                // For example, 3000 against 4000 sets the interest-loan bar to 75 and the
                // principal-loan bar to 100.
                setProgressWithAnim(epiPb, (int) (100 * maxEpi / maxEp));
                setProgressWithAnim(epPb, 100);
            }
        }

        // Labels show values divided by ten thousand with two decimals, so 1,234,567 reads as
        // 123.46.
        epiPb.setTxt(String.format("￥%.2f万元", maxEpi / 10000));
        epPb.setTxt(String.format("￥%.2f万元", maxEp / 10000));

    }


    /**
     * Every call starts a new 500 ms animation from 0 to the target, so the bar resets to empty
     * and refills on each refresh; the update listener pushes each animated int into the bar.
     */
    private void setProgressWithAnim(final ProgressBarWithText bar, int progress) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progress).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                bar.setProgress(value);
            }
        });
        valueAnimator.start();
    }


    /**
     * Adapter for the repayment-count spinners: each row shows an item's getShowText.
     */
    static class SpinnerAdapter extends BaseAdapter {

        private List<IUIShowText> items;
        private Context context;

        public SpinnerAdapter(Context context, List<IUIShowText> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the spinner shows no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads from the list directly and never calls getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpinnerHolder holder;
            View itemView;
            // A recycled row already holds its SpinnerHolder in its tag, so only new rows are
            // inflated and searched with findViewById.
            if (convertView == null) {
                holder = new SpinnerHolder();
                itemView = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
                holder.name = itemView.findViewById(R.id.name);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (SpinnerHolder) itemView.getTag();
            }
            // BaseAdapter's drop-down view uses getView by default, so the open list shows the
            // same text as the collapsed spinner.
            holder.name.setText(items.get(position).getShowText());
            return itemView;
        }
    }

    /**
     * Holds the row's TextView so recycled rows skip findViewById.
     */
    static class SpinnerHolder {
        TextView name;
    }



}
