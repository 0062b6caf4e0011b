/*
 * Lets a user pick a city and enter a pre-tax monthly salary, insurance and housing-fund bases and
 * special deductions, then shows a social insurance table and a month-by-month tax and take-home
 * table. onCreate wires views and listeners, then initCity restores the saved city and fills the
 * bases with its minimums. The city, the two fund rates and specialDeduction are shared fields
 * that the clamps and tables read. Choosing a city resets the form and saves its name. While a
 * base checkbox is unchecked, its field follows the salary within the city's range.
 */
package com.melmerix.tools.salarycalculator.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selladex.assemble.utils.LogUtil;
import com.selladex.shell.advertisement.TTAdManager;
import lib.base.common.util.InputHelper;
import com.selladex.shell.utils.StatisticsUtil;
import lib.feature.app.util.AppUtils;
import lib.salary.core.data.calc.CityManager;
import lib.salary.core.data.calc.TaxCalculator;
import lib.salary.core.data.model.City;

import com.selladex.shell.base.BaseActivity;
import com.smartxtools.calculator.R;

import java.util.Arrays;
import java.util.List;

/**
 * The activity handles its own clicks for the calculate and professional buttons, and item
 * selections of the spinners set up by setupSpinner that keep it as their listener.
 */
public class SalaryCalculatorMainActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private FrameLayout adLayout;

    private Spinner citySpinner;
    /**
     * Current city, set by initCity and on each city selection; clamping, the limit tags and both
     * result tables all read it.
     */
    private City city;
    private Spinner accumulationRateSpinner;
    private Spinner moreAccumulationRateSpinner;
    /**
     * Holds the selected position of the rate spinner, not a parsed label; showSocialTable and
     * TaxCalculator receive this number as the percent rate.
     */
    private float accumulationRate;
    /**
     * Same as accumulationRate, for the supplementary fund spinner; resetForm and
     * resetMoreAccumulation set it back to 0.
     */
    private float moreAccumulationRate;

    //五险一金
    private EditText socialEdit;
    /**
     * socialEdit and accumulationEdit are enabled only while their checkbox is checked; while
     * disabled they are rewritten to follow the salary.
     */
    private EditText accumulationEdit;

    private LinearLayout socialContainer;
    private LinearLayout monthContainer;

    /**
     * minAccumulationTag and minSocialTag show a lower-limit or upper-limit mark when the salary
     * reaches the city's bounds; only the salary watcher updates them.
     */
    private TextView minAccumulationTag;

    private CheckBox socialCheck;
    private TextView minSocialTag;
    private CheckBox accumulationCheck;

    private EditText salaryEdit;

    //专项扣除
    private Spinner zinvSpinner;
    private Spinner jiaoyuSpinner;
    private EditText dabingEdit;
    private Spinner daikuanSpinner;
    private Spinner zhufangSpinner;
    private Spinner laorenSpinner;

    /**
     * Set only as a side effect of getExtraDeductions (3600 or 0) and zeroed by resetForm; each
     * TaxCalculator call gets it apart from the summed deductions.
     */
    private float specialDeduction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_calculator_main);
        StatisticsUtil.onEvent(this, "enter", "salary");
        showToolbar("新个税计算器", false);
        // initViews must run first, because initCity writes into socialEdit and accumulationEdit
        // and moves citySpinner and the rate spinner, which initViews looks up.
        initViews();
        initCity();
        initAd();
    }


    /**
     * Falls back to the first city when loadCityFromLocal returns null. The bases start at the
     * city's minimums, and the housing fund rate follows the city.
     */
    private void initCity() {
        City localCity = loadCityFromLocal();
        if (localCity == null) {
            city = CityManager.getInstance(this).getCity(0);
        } else {
            city = localCity;
            // Only a restored city moves the spinner; the fallback city is at position 0, where
            // the spinner already starts.
            citySpinner.setSelection(CityManager.getInstance(this).indexOfCity(city));
        }
        socialEdit.setText(String.valueOf(city.getSocialMin()));
        accumulationEdit.setText(String.valueOf(city.getAccumulationMin()));
        refreshAccumulationRate();
    }

    private void initViews() {
        adLayout = findViewById(R.id.fl_ad_layout);
        citySpinner = findViewById(R.id.spinner_cities);
        accumulationRateSpinner = findViewById(R.id.spinner_accumulation_rate);
        moreAccumulationRateSpinner = findViewById(R.id.spinner_more_accumulation_rate);
        zinvSpinner = findViewById(R.id.spinner_spinner_zinv);
        jiaoyuSpinner = findViewById(R.id.spinner_jiaoyu);
        daikuanSpinner = findViewById(R.id.spinner_daikuan);
        zhufangSpinner = findViewById(R.id.spinner_zhufang);
        laorenSpinner = findViewById(R.id.spinner_laoren);


        socialContainer = findViewById(R.id.social_container);
        monthContainer = findViewById(R.id.monthContainer);

        socialEdit = findViewById(R.id.et_social);
        accumulationEdit = findViewById(R.id.et_accumulation);
        dabingEdit = findViewById(R.id.et_dabing);
        socialCheck = findViewById(R.id.cb_social);
        accumulationCheck = findViewById(R.id.cb_accumulation);
        salaryEdit = findViewById(R.id.et_loan);
        minSocialTag = findViewById(R.id.tv_social_min_tag);
        minAccumulationTag = findViewById(R.id.tv_accumulation_min_tag);

        findViewById(R.id.btn_calculator).setOnClickListener(this);
        findViewById(R.id.tv_professional).setOnClickListener(this);

        salaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke: disabled base fields are re-clamped to the new salary
                // before the limit tags are updated.
                clampInputs();
                float salary = getSalary();
                // With a minimum of 3000 and a maximum of 20000, a salary of 3000 or less,
                // including -1 from an empty field, shows the lower-limit mark, 8000 shows none,
                // and 20000 or more shows the upper-limit mark.
                if (salary <= city.getSocialMin()) {
                    minSocialTag.setText("(下限)");
                } else if (salary < city.getSocialMax()) {
                    minSocialTag.setText("");
                } else {
                    minSocialTag.setText("(上限)");
                }
                if (salary <= city.getAccumulationMin()) {
                    minAccumulationTag.setText("(下限)");
                } else if (salary < city.getAccumulationMax()) {
                    minAccumulationTag.setText("");
                } else {
                    minAccumulationTag.setText("(上限)");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Checking a box lets the user type a custom base; unchecking returns that base to
        // following the salary.
        socialCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSocialToggled(isChecked);
            }
        });
        accumulationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onAccumulationToggled(isChecked);
            }
        });

        // setupSpinner makes the activity the listener of every spinner, but the two rate spinners
        // have it replaced just below, so the activity's onItemSelected only sees the five
        // deduction spinners.
        setupSpinner(R.array.accumulation_rate, accumulationRateSpinner, "accumulation");
        setupSpinner(R.array.more_accumulation_rate, moreAccumulationRateSpinner, "more_accumulation");
        setupSpinner(R.array.zinv, zinvSpinner, "zinv");
        setupSpinner(R.array.jiaoyu, jiaoyuSpinner, "jiaoyu");
        setupSpinner(R.array.daikuan, daikuanSpinner, "daikuan");
        setupSpinner(R.array.zhufang, zhufangSpinner, "zhufang");
        setupSpinner(R.array.laoren, laorenSpinner, "laoren");

        accumulationRateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the index itself, so position 0 means a rate of 0.
                accumulationRate = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        moreAccumulationRateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                moreAccumulationRate = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The city listener looks the city up by position in CityManager, which relies on
        // getCities listing cities in the same order as getCity indexes them.
        citySpinner.setAdapter(new CityAdapter(this, CityManager.getInstance(this).getCities()));
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                city = CityManager.getInstance(SalaryCalculatorMainActivity.this)
                        .getCity(position);
                // resetForm clears every input and recomputes the bases and housing fund rate for
                // the new city; saveCity then stores its name so the next start restores it.
                resetForm();
                saveCity();
                StatisticsUtil.onEvent(SalaryCalculatorMainActivity.this, "select", city.getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initAd() {
        // Loads a native banner sized 600 by 150 into adLayout.
        new TTAdManager(this).setAdPosition("YOUR_AD_POS_ID").setLayout(adLayout).loadNativeBanner(600, 150);

    }

    /**
     * Reads the name written by saveCity, defaulting to an empty string; initCity treats a null
     * result as no saved city.
     */
    private City loadCityFromLocal() {
        SharedPreferences sp = getSharedPreferences("city_prefs", Context.MODE_PRIVATE);
        LogUtil.d("loadCityFromLocal + " + sp.getString("CUR_CITY_KEY", ""));
        return CityManager.getInstance(this).getCityByName(sp.getString("CUR_CITY_KEY", ""));
    }

    /**
     * The event label is the prefix, an underscore and the label at that position of arrayRes.
     */
    private void logSpecialSelection(String prefix, int arrayRes, int position) {
        StatisticsUtil.onEvent(this, "special", prefix + "_" + getResources().getStringArray(arrayRes)[position]);
    }

    /**
     * Checking enables manual entry and keeps the current value; unchecking disables the field and
     * at once clamps it to the salary.
     */
    private void onAccumulationToggled(boolean isChecked) {
        accumulationEdit.setEnabled(isChecked);
        if (!isChecked) {
            clampToRange(getSalary(), city.getAccumulationMin(), city.getAccumulationMax(), accumulationEdit);
        }
    }

    private void refreshAccumulationRate() {
        // Matches the city's rate string against the labels of R.array.accumulation_rate; the
        // found index becomes both the spinner selection and accumulationRate. If no label
        // matches, indexOf gives -1 and accumulationRate becomes -1.
        String rate = CityManager.getInstance(this).getAccumulationRate(city);
        List<String> rateCollection = Arrays.asList(getResources().getStringArray(R.array.accumulation_rate));
        int rateNumber = rateCollection.indexOf(rate);
        accumulationRateSpinner.setSelection(rateNumber);
        accumulationRate = rateNumber;
    }

    /**
     * Writes the salary, bounded by min and max, into baseEdit. With min 3000 and max 20000: a
     * salary of 2000 or -1 gives "3000.0", 8000 gives "8000.0", and 20000 or 25000 give "20000.0".
     * String.valueOf of a float adds the ".0".
     */
    private void clampToRange(float salary, float min, float max, EditText baseEdit) {
        if (salary < min) {
            baseEdit.setText(String.valueOf(min));
        } else if (salary < max) {
            baseEdit.setText(String.valueOf(salary));
        } else {
            baseEdit.setText(String.valueOf(max));
        }
    }

    /**
     * Only disabled fields are touched, so a base the user typed while its checkbox was checked is
     * kept.
     */
    private void clampInputs() {
        if (!socialEdit.isEnabled()) {
            float salary = getSalary();
            clampToRange(salary, city.getSocialMin(), city.getSocialMax(), socialEdit);
        }
        if (!accumulationEdit.isEnabled()) {
            clampToRange(getSalary(), city.getAccumulationMin(), city.getAccumulationMax(), accumulationEdit);
        }
    }

    private void onSocialToggled(boolean isChecked) {
        socialEdit.setEnabled(isChecked);
        if (!isChecked) {
            clampToRange(getSalary(), city.getSocialMin(), city.getSocialMax(), socialEdit);
        }
    }

    private void resetForm() {
        accumulationRate = 0;
        moreAccumulationRate = 0;
        // Clearing the salary fires the watcher; getSalary then gives -1, so both limit tags show
        // the lower-limit mark.
        salaryEdit.setText("");
        socialEdit.setEnabled(false);
        accumulationEdit.setEnabled(false);

        // setChecked calls the toggle listeners only when the state actually changes, so boxes
        // that were already unchecked are not re-clamped here; clampInputs below covers them.
        socialCheck.setChecked(false);
        accumulationCheck.setChecked(false);

        //重置专项扣除
        zinvSpinner.setSelection(0);
        jiaoyuSpinner.setSelection(0);
        dabingEdit.setText("");
        daikuanSpinner.setSelection(0);
        zhufangSpinner.setSelection(0);
        laorenSpinner.setSelection(0);
        specialDeduction = 0;

        // With the salary empty, getSalary gives -1, so each disabled base is set to the new
        // city's minimum.
        clampInputs();
        // Runs after accumulationRate was zeroed above, so the field ends with the new city's rate
        // index.
        refreshAccumulationRate();
        resetMoreAccumulation();
        // Hides the old results until the next calculation.
        findViewById(R.id.calculator_res_container).setVisibility(View.GONE);
    }

    private void resetMoreAccumulation() {
        moreAccumulationRateSpinner.setSelection(0);
        moreAccumulationRate = 0;
    }

    /**
     * commit writes synchronously, so the name is stored before this method returns.
     */
    private void saveCity() {
        LogUtil.d("saveCity + " + city.getName());
        getSharedPreferences("city_prefs", Context.MODE_PRIVATE).edit()
                .putString("CUR_CITY_KEY", city.getName())
                .commit();
    }


    /**
     * Shows the prefix and the explanation at the same position in arrayRes; that array must be at
     * least as long as the spinner's own array, or the lookup throws.
     */
    private void showToast(String prefix, int arrayRes, int position) {
        Toast.makeText(
                SalaryCalculatorMainActivity.this,
                prefix + ":" + getResources().getStringArray(arrayRes)[position],
                Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * The tag is how the shared onItemSelected tells the spinners apart.
     */
    private void setupSpinner(int resId, Spinner spinner, String tag) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, resId,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        spinner.setTag(tag);
    }

    /**
     * Stops with a toast while CityManager is not loaded or the salary is empty. Otherwise it
     * hides the keyboard, shows the result container and fills the social table before the monthly
     * one.
     */
    private void onCalculate() {
        StatisticsUtil.onEvent(this, "click", "calculator");
        if (!CityManager.getInstance(this).isLoaded()) {
            StatisticsUtil.onEvent(this, "calculator", "not_init");
            Toast.makeText(this, "资源加载中，请稍等", Toast.LENGTH_SHORT).show();
            return;
        }
        float salary = getSalary();
        // Negative here only means the salary field is empty or no number (see getSalary).
        if(salary < 0){
            StatisticsUtil.onEvent(this, "calculator","loan_empty");
            Toast.makeText(this, "税前工资(月薪)不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        StatisticsUtil.onEvent(this, "calculator", "salary_" + salary);
        InputHelper.hideKeyboard(this, salaryEdit);
        Toast.makeText(this, "小主，您的工资单已呈上", Toast.LENGTH_SHORT).show();
        findViewById(R.id.calculator_res_container).setVisibility(View.VISIBLE);
        showSocialTable();
        showMonthlyTable();

    }

    /**
     * Rebuilt from scratch on each call: a header, one row for each month from 1 to 12, and a 13th
     * row with the yearly totals.
     */
    private void showMonthlyTable() {
        monthContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        View yearHead = inflater.inflate(R.layout.salary_item_header, monthContainer, false);
        TextView monthHead = yearHead.findViewById(R.id.month_head);
        TextView taxHead = yearHead.findViewById(R.id.tax_head);
        TextView salaryHead = yearHead.findViewById(R.id.salary_head);
        monthHead.setText("月份");
        taxHead.setText("扣除税");
        salaryHead.setText("到手收入");
        monthContainer.addView(yearHead);
        float salary = getSalary();
        // The personal contribution total from the current bases and rates, the same figure the
        // social table shows in its footer.
        float socialValue = TaxCalculator.getInstance().getPersonalSocialTotal(getSocialBase(), getAccumulationBase(), city, accumulationRate, moreAccumulationRate);
        // This call must come before the TaxCalculator calls, because it also sets
        // specialDeduction, which every call below receives.
        float specialPoints = getExtraDeductions();

        View monthItem;
        for (int i = 1; i <= 13; i++) {
            monthItem = inflater.inflate(R.layout.salary_item, monthContainer, false);
            TextView month = monthItem.findViewById(R.id.month);
            TextView tax = monthItem.findViewById(R.id.tax);
            TextView salaryText = monthItem.findViewById(R.id.salary);
            // The 13th row is the cumulative one; getYearTax and getYearSalary take no month
            // number.
            if (i == 13) {
                month.setText("累计");
                tax.setText(String.format("%.2f", TaxCalculator.getInstance().getYearTax(
                        salary, socialValue, specialPoints, specialDeduction)));
                salaryText.setText(String.format("%.2f", TaxCalculator.getInstance().getYearSalary(
                        salary, socialValue, specialPoints, specialDeduction)));
            } else {
                month.setText(String.format("%d月", i));
                tax.setText(String.format("%.2f", TaxCalculator.getInstance().getMonthTax(
                        salary, i, socialValue, specialPoints, specialDeduction)));
                salaryText.setText(String.format("%.2f", TaxCalculator.getInstance().getMonthSalary(
                        salary, i, socialValue, specialPoints, specialDeduction)));
            }

            monthContainer.addView(monthItem);
        }
        StatisticsUtil.onEvent(this, "calculator", "year_tax_" + TaxCalculator.getInstance().getYearTax(salary,
                socialValue, specialPoints, specialDeduction));
        StatisticsUtil.onEvent(this, "calculator", "year_salary_" + TaxCalculator.getInstance().getYearSalary(salary,
                socialValue, specialPoints, specialDeduction));
    }

    /**
     * Rebuilt on each call. The header and footer reuse the row layout with its own colours, and
     * the footer totals come from TaxCalculator rather than from adding up the rows.
     */
    private void showSocialTable() {
        socialContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        View socialHead = inflater.inflate(R.layout.social_item, socialContainer, false);
        TextView title = socialHead.findViewById(R.id.title);
        TextView personalTag = socialHead.findViewById(R.id.personal_value);
        TextView orgTag = socialHead.findViewById(R.id.org_value);
        title.setText("类别");
        personalTag.setText("个人应缴部分");
        orgTag.setText("单位应缴部分");
        socialContainer.addView(socialHead);
        addSocialRow("养老保险", city.getPensionPersonalRate(), city.getPensionOrgRate(), getSocialBase());
        addSocialRow("医疗保险", city.getMedicalPersonalRate(), city.getMedicalOrgRate(), getSocialBase());
        addSocialRow("失业保险", city.getUnemploymentPersonalRate(), city.getUnemploymentOrgRate(), getSocialBase());
        // Work injury and maternity have no personal share, so their personal rate is passed as 0.
        addSocialRow("工伤保险", 0, city.getInjuryOrgRate(), getSocialBase());
        addSocialRow("生育保险", 0, city.getMaternityOrgRate(), getSocialBase());
        // Both housing fund rows use the accumulation base and the same rate for the person and
        // the employer.
        addSocialRow("住房公积金", accumulationRate, accumulationRate, getAccumulationBase());
        addSocialRow("补充公积金", moreAccumulationRate, moreAccumulationRate, getAccumulationBase());
        View socialFoot = inflater.inflate(R.layout.social_item, socialContainer, false);
        TextView sumTitle = socialFoot.findViewById(R.id.title);
        TextView sumPersonalValue = socialFoot.findViewById(R.id.personal_value);
        TextView sumOrgValue = socialFoot.findViewById(R.id.org_value);
        sumTitle.setText("共计支出");
        sumPersonalValue.setText(String.format(
                "%.2f",
                TaxCalculator.getInstance().getPersonalSocialTotal(getSocialBase(), getAccumulationBase(), city, accumulationRate, moreAccumulationRate)));
        sumOrgValue.setText(String.format(
                "%.2f",
                TaxCalculator.getInstance().getOrgSocialTotal(getSocialBase(), getAccumulationBase(), city, accumulationRate, moreAccumulationRate)));
        socialContainer.addView(socialFoot);
        StatisticsUtil.onEvent(this, "calculator_res", "social_" + TaxCalculator.getInstance().getPersonalSocialTotal(
                getSocialBase(),
                getAccumulationBase(),
                city,
                accumulationRate,
                moreAccumulationRate));
    }

    /**
     * An empty base, or one that is no number such as a lone ".", counts as 0, unlike the salary,
     * which uses -1.
     */
    private float getAccumulationBase() {
        return !InputHelper.isNumber(accumulationEdit.getText()) ?
                0.0f :
                Float.parseFloat(accumulationEdit.getText().toString());
    }

    /**
     * Returns -1 for an empty field, or one that is no number such as a lone ".", so callers can
     * tell "empty" apart from an entered 0.
     * onCalculate rejects only negatives, so 0 is accepted.
     */
    private float getSalary() {
        return !InputHelper.isNumber(salaryEdit.getText()) ?
                -1.0f :
                Float.parseFloat(salaryEdit.getText().toString());
    }

    /**
     * As with getAccumulationBase, an empty or non-numeric field counts as 0.
     */
    private float getSocialBase() {
        return !InputHelper.isNumber(socialEdit.getText()) ?
                0.0f :
                Float.parseFloat(socialEdit.getText().toString());
    }

    /**
     * Each value array is read at the selected position of its matching spinner, so it must line
     * up with the labels that spinner shows; Float.parseFloat throws if an entry is not a number.
     * For example, entries of 1000 and 400 in two spinners and 0 in the rest sum to 1400.
     */
    private float getExtraDeductions() {
        //子女教育扣
        float value = 0;
        value += Float.parseFloat(getResources().getStringArray(R.array.zinv_value)[zinvSpinner.getSelectedItemPosition()]);
        int jiaoyuPosition = jiaoyuSpinner.getSelectedItemPosition();
        // Positions 2 and 3 of the jiaoyu spinner also set specialDeduction to 3600, apart from
        // the jiaoyu value summed below.
        if (jiaoyuPosition == 3 || jiaoyuPosition == 2) {
            specialDeduction = 3600;
        } else {
            specialDeduction = 0;
        }
        value += Float.parseFloat(getResources().getStringArray(R.array.jiaoyu_value)[jiaoyuSpinner.getSelectedItemPosition()]);
        value += Float.parseFloat(getResources().getStringArray(R.array.daikuan_value)[daikuanSpinner.getSelectedItemPosition()]);
        value += Float.parseFloat(getResources().getStringArray(R.array.zhufang_value)[zhufangSpinner.getSelectedItemPosition()]);
        value += Float.parseFloat(getResources().getStringArray(R.array.laoren_value)[laorenSpinner.getSelectedItemPosition()]);
        return value;
    }

    /**
     * The rates are in percent. Each cell shows base * rate / 100 with the rate in red brackets,
     * e.g. base 10000 and rate 8 gives "800.00(8.0)".
     */
    private void addSocialRow(
            String name,
            float personalRate,
            float orgRate,
            float base) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View socialRow = inflater.inflate(R.layout.social_item, socialContainer, false);
        TextView title = socialRow.findViewById(R.id.title);
        TextView personalValue = socialRow.findViewById(R.id.personal_value);
        TextView orgValue = socialRow.findViewById(R.id.org_value);
        // Body rows are drawn black; the header and footer rows keep the layout's colour.
        title.setTextColor(Color.BLACK);
        personalValue.setTextColor(Color.BLACK);
        orgValue.setTextColor(Color.BLACK);
        title.setText(name);
        String personalStr = String.format(
                "%.2f(%.1f)", personalRate * base / 100, personalRate);
        SpannableString personalSpannable = new SpannableString(personalStr);
        // The red span covers the brackets and the rate between them. The end index is exclusive,
        // so indexOf(")") + 1 includes the closing bracket.
        personalSpannable.setSpan(
                new ForegroundColorSpan(Color.RED),
                personalStr.indexOf("("),
                personalStr.indexOf(")") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        personalValue.setText(personalSpannable);

        String orgValueStr = String.format(
                "%.2f(%.1f)", orgRate * base / 100, orgRate);
        SpannableString orgSpannable = new SpannableString(orgValueStr);
        orgSpannable.setSpan(
                new ForegroundColorSpan(Color.RED),
                orgValueStr.indexOf("("),
                orgValueStr.indexOf(")") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orgValue.setText(orgSpannable);

        socialContainer.addView(socialRow);
    }


    @Override
    public void onBackPressed() {
        // Back is handed to AppUtils.handleBack; super.onBackPressed is not called.
        AppUtils.handleBack(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_calculator:
                onCalculate();
                break;
            case R.id.tv_professional:
                Toast.makeText(this, "专业版税法计算器，敬请期待！", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * A missing tag or position 0 returns early, so the first entry of each deduction spinner is
     * silent. Any other choice shows its explanation and logs the label.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.d("item tag = " + parent.getTag() + "id = " + id);
        String tag = (String) parent.getTag();
        if (TextUtils.isEmpty(tag) || position == 0) {
            return;
        }
        switch (tag) {
            case "jiaoyu":
                showToast("继续教育", R.array.jiaoyu_txt, position);
                logSpecialSelection("jiaoyu", R.array.jiaoyu, position);
                break;
            case "daikuan":
                showToast("贷款利息", R.array.daikuan_txt, position);
                logSpecialSelection("daikuan", R.array.daikuan, position);
                break;
            case "zhufang":
                showToast("住房租金", R.array.zhufang_txt, position);
                logSpecialSelection("zhufang", R.array.zhufang, position);
                break;
            case "laoren":
                showToast("赡养老人", R.array.laoren_txt, position);
                logSpecialSelection("laoren", R.array.laoren, position);
                break;
            case "zinv":
                showToast("子女教育", R.array.zinv_txt, position);
                logSpecialSelection("zinv", R.array.zinv, position);
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows city names only. getItem returns null and getItemId returns 0, so the city listener
     * resolves a selection by position through CityManager.
     */
    private static class CityAdapter extends BaseAdapter {

        private List<City> cities;
        private Context context;

        public CityAdapter(Context context, List<City> cities) {
            this.context = context;
            this.cities = cities;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row and its ViewHolder, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.spinner_item, parent, false);
                holder.nameView = convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(cities.get(position).getName());
            return convertView;
        }
    }


    /**
     * Caches the name view of a city row and is stored as that row's tag.
     */
    static class ViewHolder {

        TextView nameView;

    }


    @Override
    protected void onPause() {
        StatisticsUtil.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatisticsUtil.onResume(this);
        super.onResume();
    }
}
