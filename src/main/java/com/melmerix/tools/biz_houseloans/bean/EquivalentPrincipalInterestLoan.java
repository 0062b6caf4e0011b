/*
 * Equal-installment plan: one fixed payment each period from the annuity formula, with the rate
 * applied per period.
 */
package com.melmerix.tools.biz_houseloans.bean;

import java.util.Date;

public class EquivalentPrincipalInterestLoan extends HouseLoan {
    float monthRepay;

    public EquivalentPrincipalInterestLoan(String name, int decoColor, String description,
                                           float loan, int repayTime, float loanRate, Date firstRepayDay) {
        super(name, decoColor, description, loan, repayTime, loanRate, firstRepayDay);
    }

    @Override
    void calculateInternal() {
        // Example: loan 1000, rate 0.01 and 2 periods give 1000*0.01*1.0201/0.0201 ≈ 507.51 per
        // period, a total of ≈ 1015.02 and interest of ≈ 15.02.
        monthRepay = (float) (loan * loanRate * Math.pow((1.0 + loanRate), repayTime)
                / (Math.pow((1.0 + loanRate), repayTime) - 1));
        totalPrincipalAndInterest = repayTime * monthRepay;
        totalInterest = totalPrincipalAndInterest - loan;
    }

    @Override
    public float getMonthRepay(int period) {
        return monthRepay;
    }
}
