/*
 * Base for house-loan repayment plans: stores the inputs and, when they are valid, has the
 * subclass compute total interest and total repayment during construction. Subclasses supply both
 * totals and the per-period payment, and getters expose inputs and results.
 */
package com.melmerix.tools.biz_houseloans.bean;

import android.text.TextUtils;

import com.selladex.assemble.utils.LogUtil;

import java.util.Date;

public abstract class HouseLoan {
    String name;
    int decoColor; // ＣＯＬＯＲ　显示标签的颜色
    String description; // 显示标签的描述字串

    Date firstRepayDay; // 首次还款日期
    int repayTime; //　总还款次数（月）

    float loanRate; // 　贷款利率
    float loan; // 贷款本金

    float totalPrincipalAndInterest; //　　总还款本息和
    float totalInterest; // 所有贷款总利息

    public HouseLoan(String name, int decoColor, String description,
                     float loan, int repayTime, float loanRate, Date firstRepayDay) {
        this.name = name;
        this.decoColor = decoColor;
        this.description = description;
        this.loan = loan;
        this.repayTime = repayTime;
        this.loanRate = loanRate;
        this.firstRepayDay = firstRepayDay;
        // Invalid input skips the calculation and leaves both totals at zero. calculateInternal
        // runs before the subclass constructor body, so any subclass field it sets must have no
        // initializer, or that initializer would overwrite it.
        if (isEnable()) {
            LogUtil.e("isEnable true");
            calculateInternal();
        } else {
            LogUtil.e("isEnable false");
        }
    }

    /**
     * Rejects an empty name or description, a non-positive amount, term or rate, and a missing
     * first repayment date; a zero rate would make the annuity formula divide by zero.
     */
    public boolean isEnable() {
        return !(TextUtils.isEmpty(this.name) || TextUtils.isEmpty(this.description)
                || loan <= 0 || repayTime <= 0 || loanRate <= 0 || firstRepayDay == null);
    }

    public String getName() {
        return name;
    }

    public int getDecoColor() {
        return decoColor;
    }

    public String getDescription() {
        return description;
    }

    public float getTotalInterest() {
        return totalInterest;
    }

    public float getTotalPrincipalAndInterest() {
        return totalPrincipalAndInterest;
    }

    public float getLoan() {
        return loan;
    }

    public int getRepayTime() {
        return repayTime;
    }

    public float getLoanRate() {
        return loanRate;
    }

    public Date getFirstRepayDay() {
        return firstRepayDay;
    }

    abstract void calculateInternal();

    public abstract float getMonthRepay(int period);
}
