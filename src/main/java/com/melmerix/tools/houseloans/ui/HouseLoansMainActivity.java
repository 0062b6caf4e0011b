/*
 * Calculates mortgage repayments for a commercial loan, a provident-fund loan, or a mix of both,
 * each on its own tab. Each tab's button reads an amount in units of ten thousand, an annual
 * percentage rate, a term chosen in a spinner and a first repayment date, then builds an
 * equal-principal and an equal-principal-and-interest loan with the same inputs. Their monthly,
 * interest and total figures go to three pairs of progress bars shared by all tabs, scaled so the
 * larger value fills its bar. initTabs inflates the tab layouts and looks up the bars, so onCreate
 * runs it before resetProgress and the view setup methods.
 */
package com.melmerix.tools.houseloans.ui;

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

import com.selladex.shell.advertisement.TTAdManager;
import com.selladex.assemble.utils.LogUtil;
import com.selladex.assemble.utils.CalendarUtil;
import lib.base.common.util.InputHelper;
import com.melmerix.tools.biz_houseloans.bean.EquivalentPrincipalInterestLoan;
import com.melmerix.tools.biz_houseloans.bean.EquivalentPrincipalLoan;
import com.melmerix.tools.biz_houseloans.bean.IUIShowText;
import com.melmerix.tools.biz_houseloans.model.RepayTimeManager;
import lib.feature.app.util.AppUtils;

import com.selladex.shell.base.BaseActivity;
import com.melmerix.tools.houseloans.ui.widget.ProgressBarWithText;
import com.smartxtools.calculator.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HouseLoansMainActivity extends BaseActivity implements View.OnClickListener {

    // 商业贷款
    private Button businessButton;
    /**
     * Amount typed in units of ten thousand; the calculation multiplies it by 10000.
     */
    private EditText businessLoan;
    private EditText businessLoanRate;
    private Spinner businessRepayTimeSpinner;
    /**
     * Holds date text from CalendarUtil, prefilled with today and replaced through the date picker
     * opened by onClick.
     */
    private EditText businessFirstRepayDay;

    // 公积金贷款
    private Button accumulationButton;
    private EditText accumulationLoan;
    private EditText accumulationLoanRate;
    private Spinner accumulationRepayTimeSpinner;
    private EditText accumulationFirstRepayDay;

    // 组合贷款

    private Button blendButton;
    private EditText blendBusinessLoan;
    private EditText blendBusinessLoanRate;
    private Spinner blendBusinessRepayTimeSpinner;
    private EditText blendAccumulationLoan;
    private EditText blendAccumulationLoanRate;
    private Spinner blendAccumulationRepayTimeSpinner;
    /**
     * One first-repayment date serves both parts of the combined loan.
     */
    private EditText blendFirstRepayDay;

    /**
     * The six bars are shared by all three tabs, so each calculation overwrites whatever the last
     * one showed.
     */
    private ProgressBarWithText epiMonthBar;
    private ProgressBarWithText epMonthBar;

    private ProgressBarWithText epiTotalInterestBar;
    private ProgressBarWithText epTotalInterestBar;

    private ProgressBarWithText epiTotalMoneyBar;
    private ProgressBarWithText epTotalMoneyBar;

    /**
     * Looked up in initTabs and filled by showAd.
     */
    private FrameLayout adLayout;

    /**
     * 计算商业贷款
     */
    private void calculateBusiness() {
        // 检查输入
        if (!checkBusinessInputs(businessLoan, businessLoanRate)) {
            return;
        }

        String epTitle = getString(R.string.ep_title);
        String epDesc = getString(R.string.ep_desc);
        int epColor = getResources().getColor(R.color.ep_color);
        String epiTitle = getString(R.string.epi_title);
        String epiDesc = getString(R.string.epi_desc);
        int epiColor = getResources().getColor(R.color.epi_color);

        // Example: an entry of 150 gives 1,500,000.
        float loanAmount = Float.parseFloat(businessLoan.getText().toString()) * 10000;
        // Spinner positions are 0-based while getRepayCount is called with position + 1. The rate
        // below becomes a monthly fraction: 6.55 / 1200 ≈ 0.005458.
        int period = RepayTimeManager.getManager().getRepayCount(businessRepayTimeSpinner.getSelectedItemPosition() + 1);
        // 利率是百分数比如：6.55
        float monthRate = Float.parseFloat(businessLoanRate.getText().toString()) / 1200;
        // The date comes from the field text as written by convertDateToString or setDateText.
        Date firstRepayDay = CalendarUtil.strToDate(businessFirstRepayDay.getText().toString());

        // Both loan objects get identical amount, term, rate and date, so the bars compare only
        // the two repayment methods.
        EquivalentPrincipalLoan ep = new EquivalentPrincipalLoan(
                epTitle
                , epColor
                , epDesc
                , loanAmount
                , period
                , monthRate
                , firstRepayDay);
        EquivalentPrincipalInterestLoan epi = new EquivalentPrincipalInterestLoan(
                epiTitle
                , epiColor
                , epiDesc
                , loanAmount
                , period
                , monthRate
                , firstRepayDay);
        // The equal-principal monthly drop is taken as the gap between its first and second
        // month's payments.
        setResultBars(epi.getMonthRepay(1),
                ep.getMonthRepay(1),
                ep.getMonthRepay(1) - ep.getMonthRepay(2),
                epiMonthBar, epMonthBar);
        // Total interest and total repayment each get their own pair of bars.
        setProgressBars(epi.getTotalInterest(), ep.getTotalInterest(), epiTotalInterestBar, epTotalInterestBar);
        setProgressBars(epi.getTotalPrincipalAndInterest(), ep.getTotalPrincipalAndInterest(), epiTotalMoneyBar, epTotalMoneyBar);
    }

    /**
     * 计算公积金贷款
     */
    private void calculateAccumulation() {
        // 检查输入
        if (!checkAccumulationInputs(accumulationLoan, accumulationLoanRate)) {
            return;
        }

        String epTitle = getString(R.string.ep_title);
        String epDesc = getString(R.string.ep_desc);
        int epColor = getResources().getColor(R.color.ep_color);
        String epiTitle = getString(R.string.epi_title);
        String epiDesc = getString(R.string.epi_desc);
        int epiColor = getResources().getColor(R.color.epi_color);

        // Same parsing as calculateBusiness, applied to the provident-fund fields.
        float loanAmount = Float.parseFloat(accumulationLoan.getText().toString()) * 10000;
        // The spinner position is 0-based and is passed as position + 1.
        int period = RepayTimeManager.getManager().getRepayCount(accumulationRepayTimeSpinner.getSelectedItemPosition() + 1);
        // 利率是百分数比如：6.55
        float monthRate = Float.parseFloat(accumulationLoanRate.getText().toString()) / 1200;
        Date firstRepayDay = CalendarUtil.strToDate(accumulationFirstRepayDay.getText().toString());

        EquivalentPrincipalLoan ep = new EquivalentPrincipalLoan(
                epTitle
                , epColor
                , epDesc
                , loanAmount
                , period
                , monthRate
                , firstRepayDay);
        EquivalentPrincipalInterestLoan epi = new EquivalentPrincipalInterestLoan(
                epiTitle
                , epiColor
                , epiDesc
                , loanAmount
                , period
                , monthRate
                , firstRepayDay);

        // Fills the same shared bars as the commercial tab.
        setResultBars(epi.getMonthRepay(1),
                ep.getMonthRepay(1),
                ep.getMonthRepay(1) - ep.getMonthRepay(2),
                epiMonthBar, epMonthBar);
        setProgressBars(epi.getTotalInterest(), ep.getTotalInterest(), epiTotalInterestBar, epTotalInterestBar);
        setProgressBars(epi.getTotalPrincipalAndInterest(), ep.getTotalPrincipalAndInterest(), epiTotalMoneyBar, epTotalMoneyBar);
    }

    /**
     * 计算组合贷款
     */
    private void calculateBlend() {
        // 检查输入
        if (!checkBusinessInputs(blendBusinessLoan, blendBusinessLoanRate)) {
            // Both parts must be filled in. The first empty or unreadable field shows its toast and
            // stops the calculation.
            return;
        }
        // Runs only after the commercial check passes, so at most one toast appears per click.
        if (!checkAccumulationInputs(blendAccumulationLoan, blendAccumulationLoanRate)) {
            return;
        }

        String epTitle = getString(R.string.ep_title);
        String epDesc = getString(R.string.ep_desc);
        int epColor = getResources().getColor(R.color.ep_color);
        String epiTitle = getString(R.string.epi_title);
        String epiDesc = getString(R.string.epi_desc);
        int epiColor = getResources().getColor(R.color.epi_color);

        // Each part keeps its own amount, term and rate.
        float accumulationLoanAmount = Float.parseFloat(blendAccumulationLoan.getText().toString()) * 10000;
        int accumulationPeriod = RepayTimeManager.getManager().getRepayCount(blendAccumulationRepayTimeSpinner.getSelectedItemPosition() + 1);
        // 利率是百分数比如：6.55
        float accumulationMonthRate = Float.parseFloat(blendAccumulationLoanRate.getText().toString()) / 1200;

        float businessLoanAmount = Float.parseFloat(blendBusinessLoan.getText().toString()) * 10000;
        int businessPeriod = RepayTimeManager.getManager().getRepayCount(blendBusinessRepayTimeSpinner.getSelectedItemPosition() + 1);
        // 利率是百分数比如：6.55
        float businessMonthRate = Float.parseFloat(blendBusinessLoanRate
                .getText().toString()) / 1200;

        // Both dates parse the same field, so the two parts always start on the same day, as
        // separate Date objects.
        Date firstRepayDay = CalendarUtil.strToDate(blendFirstRepayDay.getText().toString());
        Date businessRepayDay = CalendarUtil.strToDate(blendFirstRepayDay.getText().toString());

        // Four loan objects, one per method and part; they share titles and colors and differ only
        // in figures.
        EquivalentPrincipalLoan accumulationEp = new EquivalentPrincipalLoan(
                epTitle
                , epColor
                , epDesc
                , accumulationLoanAmount
                , accumulationPeriod
                , accumulationMonthRate
                , firstRepayDay);
        EquivalentPrincipalInterestLoan accumulationEpi = new EquivalentPrincipalInterestLoan(
                epiTitle
                , epiColor
                , epiDesc
                , accumulationLoanAmount
                , accumulationPeriod
                , accumulationMonthRate
                , firstRepayDay);

        EquivalentPrincipalLoan businessEp = new EquivalentPrincipalLoan(
                epTitle
                , epColor
                , epDesc
                , businessLoanAmount
                , businessPeriod
                , businessMonthRate
                , businessRepayDay);
        EquivalentPrincipalInterestLoan businessEpi = new EquivalentPrincipalInterestLoan(
                epiTitle
                , epiColor
                , epiDesc
                , businessLoanAmount
                , businessPeriod
                , businessMonthRate
                , businessRepayDay);
        // Each figure is the sum over both parts; for example, drops of 10 and 20 in the parts
        // show as a monthly drop of 30.
        setResultBars(
                accumulationEpi.getMonthRepay(1) + businessEpi.getMonthRepay(1),
                accumulationEp.getMonthRepay(1) + businessEp.getMonthRepay(1),
                accumulationEp.getMonthRepay(1) - accumulationEp.getMonthRepay(2)
                        + businessEp.getMonthRepay(1) - businessEp.getMonthRepay(2),
                epiMonthBar, epMonthBar);
        // The totals are summed the same way, part by part.
        setProgressBars(accumulationEpi.getTotalInterest() + businessEpi.getTotalInterest(),
                accumulationEp.getTotalInterest() + businessEp.getTotalInterest(),
                epiTotalInterestBar, epTotalInterestBar);
        setProgressBars(accumulationEpi.getTotalPrincipalAndInterest() + businessEpi.getTotalPrincipalAndInterest(),
                accumulationEp.getTotalPrincipalAndInterest() + businessEp.getTotalPrincipalAndInterest(),
                epiTotalMoneyBar, epTotalMoneyBar);

    }

    /**
     * Returns false after a toast when either field is empty or holds no number, such as a lone
     * ".". The first field is reported with the amount message and the second with the rate
     * message.
     */
    private boolean checkBusinessInputs(EditText loan, EditText rate) {
        if (!InputHelper.isNumber(loan.getText())) {
            Toast.makeText(this, "商贷金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!InputHelper.isNumber(rate.getText())) {
            Toast.makeText(this, "商业贷款利率不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Same check as checkBusinessInputs, with the provident-fund messages.
     */
    private boolean checkAccumulationInputs(EditText loan, EditText rate) {
        if (!InputHelper.isNumber(loan.getText())) {
            Toast.makeText(this, "公积金金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!InputHelper.isNumber(rate.getText())) {
            Toast.makeText(this, "公积金利率不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Fills the provident-fund tab: spinner, today's date and click listeners, all routed through
     * onClick.
     */
    private void initAccumulationViews() {
        accumulationLoan = findViewById(R.id.accumulation_loan);
        accumulationLoanRate = findViewById(R.id.accumulation_loan_rate);

        accumulationRepayTimeSpinner = findViewById(R.id.accumulation_repaytime);
        // Each spinner gets its own adapter over the shared RepayTimeManager list and starts at its
        // default index.
        accumulationRepayTimeSpinner.setAdapter(new RepayTimeAdapter(this,
                RepayTimeManager.getManager().getTimes()));
        // The default count is used as a spinner index; since calculation adds 1, a default index
        // d later reads getRepayCount(d + 1).
        accumulationRepayTimeSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());

        accumulationFirstRepayDay = findViewById(R.id.et_accumulation_first_repay_day);
        Calendar calendar = Calendar.getInstance();
        // Prefilled with today in the convertDateToString format, which calculateAccumulation
        // later hands to strToDate.
        accumulationFirstRepayDay.setText(CalendarUtil.convertDateToString(calendar.getTime()));
        // A click on the date field opens the picker instead of relying on typing.
        accumulationFirstRepayDay.setOnClickListener(this);
        accumulationButton = findViewById(R.id.btn_accumulation);
        accumulationButton.setOnClickListener(this);
    }

    /**
     * Sets up the combined tab with a spinner for each part but a single date field.
     */
    private void initBlendViews() {
        blendAccumulationLoan = findViewById(R.id.blend_accumulation_loan);
        blendAccumulationLoanRate = findViewById(R.id.blend_accumulation_loan_rate);

        blendAccumulationRepayTimeSpinner = findViewById(R.id.blend_accumulation_repaytime);
        // A separate adapter instance over the same shared list, as for the other tabs.
        blendAccumulationRepayTimeSpinner.setAdapter(new RepayTimeAdapter(this,
                RepayTimeManager.getManager().getTimes()));
        blendAccumulationRepayTimeSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());

        blendBusinessLoan = findViewById(R.id.blend_business_loan);
        blendBusinessLoanRate = findViewById(R.id.blend_business_loan_rate);

        blendBusinessRepayTimeSpinner = findViewById(R.id.blend_business_repaytime);
        blendBusinessRepayTimeSpinner.setAdapter(new RepayTimeAdapter(this,
                RepayTimeManager.getManager().getTimes()));
        blendBusinessRepayTimeSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());

        blendFirstRepayDay = findViewById(R.id.et_blend_first_repay_day);
        Calendar calendar = Calendar.getInstance();
        blendFirstRepayDay.setText(CalendarUtil.convertDateToString(calendar.getTime()));
        blendFirstRepayDay.setOnClickListener(this);
        blendButton = findViewById(R.id.btn_blend);
        blendButton.setOnClickListener(this);
    }

    /**
     * Sets up the commercial tab the same way as the provident-fund tab.
     */
    private void initBusinessViews() {
        businessLoan = findViewById(R.id.business_loan);
        businessLoanRate = findViewById(R.id.business_loan_rate);

        businessRepayTimeSpinner = findViewById(R.id.business_repaytime);
        businessRepayTimeSpinner.setAdapter(new RepayTimeAdapter(this, RepayTimeManager.getManager()
                .getTimes()));
        businessRepayTimeSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());

        businessFirstRepayDay = findViewById(R.id.et_business_first_repay_day);
        Calendar calendar = Calendar.getInstance();
        businessFirstRepayDay.setText(CalendarUtil.convertDateToString(calendar.getTime()));
        businessFirstRepayDay.setOnClickListener(this);
        businessButton = findViewById(R.id.btn_business);
        businessButton.setOnClickListener(this);
    }

    private void initTabs() {
        // showAd later uses this layout, so it must be looked up before showAd runs.
        adLayout = findViewById(R.id.fl_ad_layoout);
        TabHost tabHost = findViewById(R.id.tabhost);
        // A TabHost found by id needs setup() before addTab.
        tabHost.setup();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The three tab layouts are inflated into the tab content first, so the setContent ids
        // below can be found.
        inflater.inflate(R.layout.tab_business, tabHost.getTabContentView());
        inflater.inflate(R.layout.tab_accumulation, tabHost.getTabContentView());
        inflater.inflate(R.layout.tab_blend, tabHost.getTabContentView());
        // Tabs appear in the order added, and the first one, commercial, is shown at start.
        tabHost.addTab(tabHost.newTabSpec("tab_business")
                .setIndicator("商业贷款").setContent(R.id.tab_business));
        tabHost.addTab(tabHost.newTabSpec("tab_accumulation")
                .setIndicator("公积金贷款").setContent(R.id.tab_accumulation));
        tabHost.addTab(tabHost.newTabSpec("tab_blend").setIndicator("组合贷款")
                .setContent(R.id.tab_blend));

        // The bars are looked up once here and reused by every calculation and by resetProgress.
        epiMonthBar = findViewById(R.id.pb_epi_month);
        epiTotalInterestBar = findViewById(R.id.pb_epi_total_interest);
        epiTotalMoneyBar = findViewById(R.id.pb_epi_total_money);

        epMonthBar = findViewById(R.id.pb_ep_month);
        epTotalInterestBar = findViewById(R.id.pb_ep_total_interest);
        epTotalMoneyBar = findViewById(R.id.pb_ep_total_money);

        // 注册监听
        findViewById(R.id.btn_epi_desc).setOnClickListener(this);
        // The two description buttons and the rate-history view all go through onClick.
        findViewById(R.id.btn_ep_desc).setOnClickListener(this);
        findViewById(R.id.view_rate_history).setOnClickListener(this);
    }

    /**
     * With all zeros, setProgressBars takes its zero branch, so every bar animates to full and
     * shows ￥0.00.
     */
    private void resetProgress() {
        setResultBars(0, 0, 0, epiMonthBar, epMonthBar);
        setProgressBars(0, 0, epiTotalInterestBar, epTotalInterestBar);
        setProgressBars(0, 0, epiTotalMoneyBar, epTotalMoneyBar);
    }

    private void showAd() {
        // Requests a 600 by 150 native banner into adLayout.
        new TTAdManager(this).setAdPosition("YOUR_PRIMARY_SLOT_ID_LOANS").setLayout(adLayout).loadNativeBanner(600, 150);
    }

    private void setDateText(EditText editText, Calendar calendar) {
        editText.setText(CalendarUtil.convertDateToString(calendar.getTime()));
    }

    /**
     * 设置按钮，横条内容
     *
     * @param epi
     * @param ep
     * @param epiBar
     * @param epBar
     */
    private void setResultBars(float epi, float ep, float monthDecrease,
                               ProgressBarWithText epiBar,
                               ProgressBarWithText epBar) {
        // setProgressBars writes ten-thousand text first; the two setTxt calls below replace it,
        // so monthly bars show plain yuan.
        setProgressBars(epi, ep, epiBar, epBar);
        // Example: 5000 gives "￥5000.00元".
        epiBar.setTxt(String.format("￥%.2f元", epi));
        // The equal-principal bar also shows its monthly drop, as in "￥6000.00 每月递减￥20.00元".
        epBar.setTxt(String.format("￥%.2f 每月递减￥%.2f元", ep, monthDecrease));
    }

    /**
     * 设置横条显示进度
     *
     * @param epi    等额本息
     * @param ep     等额本金
     * @param epiBar
     * @param epBar
     */
    private void setProgressBars(float epi, float ep,
                                 ProgressBarWithText epiBar,
                                 ProgressBarWithText epBar) {
        // If either value is 0, both bars go full and no division by zero happens.
        if (epi != 0 && ep != 0) {
            // The larger value fills its bar and the smaller shows its share: epi 1,200,000 and ep
            // 1,000,000 give 100 and (int)83.33 = 83.
            if (epi > ep) {
                animateProgress(epiBar, 100);
                animateProgress(epBar, (int) (ep * 100 / epi));
            } else {
                LogUtil.d("epi=" + epi + ", ep=" + ep);
                animateProgress(epiBar, (int) (epi * 100 / ep));
                animateProgress(epBar, 100);
            }
        } else {
            animateProgress(epiBar, 100);
            animateProgress(epBar, 100);
        }
        // Values are shown in ten-thousand units: 1,234,567 becomes "￥123.46万元".
        epiBar.setTxt(String.format("￥%.2f万元", epi / 10000));
        epBar.setTxt(String.format("￥%.2f万元", ep / 10000));
    }

    private void showDatePicker(final EditText editText) {
        // The dialog opens on today's date, not the date already in the field, and the callback
        // writes into this same calendar.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        // 设置选择结果
                        calendar.set(Calendar.YEAR, year);
                        // DatePicker reports a 0-based month, which matches Calendar.MONTH, so no
                        // offset is applied.
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Reformats the chosen day into the field so the calculate methods can
                        // parse it.
                        HouseLoansMainActivity.this.setDateText(editText, calendar);
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_loans_main);
        showToolbar("房贷计算", false);
        initTabs();
        // Runs after initTabs, which looked up the bars it resets.
        resetProgress();
        initBusinessViews();
        initAccumulationViews();
        initBlendViews();

        // 插入广告
        showAd();
    }

    /**
     * 显示横条内容渐变时长
     *
     * @param view
     * @param progressValue
     */
    private void animateProgress(final ProgressBarWithText view,
                                 int progressValue) {
        // Starts from 0 on every call, so each recalculation refills the bar from empty over 500
        // ms.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, progressValue).setDuration(500);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so the cast is valid.
                view.setProgress((int) animation.getAnimatedValue());
            }
        });
        progressAnimator.start();
    }

    /**
     * 描述弹框
     *
     * @param desc
     */
    private void showDescDialog(String desc) {
        // A message-only dialog whose single button just dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(desc);
        builder.setNegativeButton("知道了",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to AppUtils.handleBack, without calling super.
        AppUtils.handleBack(this);
    }

    @Override
    public void onClick(View v) {
        // Routes every click registered with this listener by view id; ids not listed do nothing.
        int viewId = v.getId();
        if (viewId == R.id.et_business_first_repay_day) {
            showDatePicker(businessFirstRepayDay);
        } else if (viewId == R.id.btn_business) {
            calculateBusiness();
        } else if (viewId == R.id.et_accumulation_first_repay_day) {
            showDatePicker(accumulationFirstRepayDay);
        } else if (viewId == R.id.btn_accumulation) {
            calculateAccumulation();
        } else if (viewId == R.id.et_blend_first_repay_day) {
            showDatePicker(blendFirstRepayDay);
        } else if (viewId == R.id.btn_blend) {
            calculateBlend();
        } else if (viewId == R.id.btn_epi_desc) {
            showDescDialog(getString(R.string.epi_desc));
        } else if (viewId == R.id.btn_ep_desc) {
            showDescDialog(getString(R.string.ep_desc));
        } else if (viewId == R.id.view_rate_history) {
            // Opens the rate history screen on top of this one.
            startActivity(new Intent(HouseLoansMainActivity.this,
                    RateHistoryActivity.class));
        }

    }

    /**
     * 还款期限下拉适配器
     *
     */
    static class RepayTimeAdapter extends BaseAdapter {
        private Context context;
        /**
         * The list is kept as passed, so each spinner's adapter reads the same RepayTimeManager
         * list.
         */
        private List<IUIShowText> items;

        public RepayTimeAdapter(Context context, List<IUIShowText> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list yields an empty spinner instead of throwing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Callers read the selection by position, through getSelectedItemPosition, rather than
            // through this item.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpinnerViewHolder holder = null;
            // A new row is inflated only when there is no view to reuse, and its holder is stored
            // in the tag.
            if (convertView == null) {
                holder = new SpinnerViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.spinner_item, parent, false);
                holder.nameView = convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                // A reused row already carries its holder in the tag, which saves the findViewById
                // call.
                holder = (SpinnerViewHolder) convertView.getTag();
            }
            // Row text comes from the item's getShowText at this position.
            holder.nameView.setText(items.get(position).getShowText());
            return convertView;
        }
    }

    /**
     * Caches the row's TextView between getView calls.
     */
    static class SpinnerViewHolder {
        TextView nameView;
    }

}
