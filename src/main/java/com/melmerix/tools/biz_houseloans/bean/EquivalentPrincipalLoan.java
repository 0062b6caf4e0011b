/*
 * Equal-principal plan: each period repays loan/repayTime of principal plus one period's interest
 * on the balance still owed.
 */
package com.melmerix.tools.biz_houseloans.bean;

import java.util.Date;

public class EquivalentPrincipalLoan extends HouseLoan {

    public EquivalentPrincipalLoan(String name, int decoColor, String description,
                                   float loan, int repayTime, float loanRate, Date firstRepayDay) {
        super(name, decoColor, description, loan, repayTime, loanRate, firstRepayDay);
    }

    @Override
    void calculateInternal() {
        // Interest on a balance that shrinks evenly: loan 1200, rate 0.01 and 12 periods give
        // 13*1200*0.01/2 = 78.
        totalInterest = (repayTime + 1) * loan * loanRate / 2;
        totalPrincipalAndInterest = totalInterest + loan;
    }

    @Override
    public float getMonthRepay(int period) {
        float averageMonthRepay = loan / repayTime;
        // period is 1-based; with those numbers period 1 pays 100+12=112 and period 12 pays
        // 100+1=101.
        float monthRepay = averageMonthRepay + (loan - (period - 1) * averageMonthRepay) * loanRate;
        return monthRepay;
    }
}
