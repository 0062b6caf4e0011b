/*
 * Computes wage tax and take-home pay from a monthly salary held constant across the year. Every
 * figure comes from cumulativeTax, the tax on the first n months together. A month's tax is the
 * difference of two such values, and the yearly tax is the value for twelve.
 */
package lib.salary.core.data.calc;

import lib.salary.core.data.model.City;

/**
 * Individual income tax on wages by the 2019 cumulative withholding: each month the tax due on the
 * year's income so far, less 5,000 a month, social insurance and special deductions, by the seven
 * annual brackets, less the tax already withheld. Amounts in yuan, rates in percent.
 */
public class TaxCalculator {
    /** The basic deduction, per month. */
    public static final double THRESHOLD = 5000;
    /**
     * Upper bounds of the first six brackets on annual taxable income; income above the last falls
     * into the seventh, 45% bracket.
     */
    private static final double[] LIMITS = {36000, 144000, 300000, 420000, 660000, 960000};
    private static final double[] RATES = {3, 10, 20, 25, 30, 35, 45};
    /**
     * Each value removes what a flat rate overcharges on the lower brackets, so rate times income
     * minus it gives the graduated tax: 39000 gives 3900 - 2520 = 1380, the same as 36000 at 3%
     * plus 3000 at 10%.
     */
    private static final double[] QUICK_DEDUCTIONS = {0, 2520, 16920, 31920, 52920, 85920, 181920};

    private static final TaxCalculator INSTANCE = new TaxCalculator();

    public static TaxCalculator getInstance() {
        return INSTANCE;
    }

    /**
     * The person's monthly share: pension, medical and unemployment on the social base, the housing
     * fund and the supplementary fund on the accumulation base.
     */
    public float getPersonalSocialTotal(float socialBase, float accumulationBase, City city,
                                        float accumulationRate, float moreAccumulationRate) {
        float socialRate = city.getPensionPersonalRate() + city.getMedicalPersonalRate()
                + city.getUnemploymentPersonalRate();
        // Rates are percents, hence the division by 100: a base of 10000 at 8 + 2 + 0.5, plus a
        // fund base of 10000 at 7, gives (105000 + 70000) / 100 = 1750.
        return (socialBase * socialRate + accumulationBase * (accumulationRate + moreAccumulationRate)) / 100;
    }

    /**
     * The employer's monthly share: the five insurances on the social base, the two funds at the
     * same rates as the person's on the accumulation base.
     */
    public float getOrgSocialTotal(float socialBase, float accumulationBase, City city,
                                   float accumulationRate, float moreAccumulationRate) {
        float socialRate = city.getPensionOrgRate() + city.getMedicalOrgRate()
                + city.getUnemploymentOrgRate() + city.getInjuryOrgRate() + city.getMaternityOrgRate();
        return (socialBase * socialRate + accumulationBase * (accumulationRate + moreAccumulationRate)) / 100;
    }

    /**
     * The tax withheld in month (1 to 12). specialPoints are the monthly special deductions,
     * specialDeduction a sum taken once in the year, from the first month on.
     */
    public double getMonthTax(float salary, int month, double socialValue, float specialPoints,
                              float specialDeduction) {
        // Example: salary 20000, socialValue 2000, no deductions. The cumulative taxable is 26000
        // by month 2 (tax 780) and 39000 by month 3 (tax 1380), so month 3 withholds 600; month 1
        // subtracts the value for 0 months, which is 0.
        return cumulativeTax(salary, month, socialValue, specialPoints, specialDeduction)
                - cumulativeTax(salary, month - 1, socialValue, specialPoints, specialDeduction);
    }

    /** The take-home pay of month: the salary less social insurance and that month's tax. */
    public double getMonthSalary(float salary, int month, double socialValue, float specialPoints,
                                 float specialDeduction) {
        return salary - socialValue - getMonthTax(salary, month, socialValue, specialPoints, specialDeduction);
    }

    public double getYearTax(float salary, double socialValue, float specialPoints, float specialDeduction) {
        return cumulativeTax(salary, 12, socialValue, specialPoints, specialDeduction);
    }

    public double getYearSalary(float salary, double socialValue, float specialPoints, float specialDeduction) {
        // Because the monthly taxes telescope, this equals the sum of the twelve getMonthSalary
        // values.
        return 12 * (salary - socialValue) - getYearTax(salary, socialValue, specialPoints, specialDeduction);
    }

    private double cumulativeTax(float salary, int months, double socialValue, float specialPoints,
                                 float specialDeduction) {
        if (months <= 0) {
            return 0;
        }
        // specialDeduction is taken once from the running total, so it lowers every cumulative
        // value by the same amount.
        double taxable = months * (salary - socialValue - THRESHOLD - specialPoints) - specialDeduction;
        if (taxable <= 0) {
            return 0;
        }
        int i = 0;
        while (i < LIMITS.length && taxable > LIMITS[i]) {
            i++;
        }
        return taxable * RATES[i] / 100 - QUICK_DEDUCTIONS[i];
    }
}
