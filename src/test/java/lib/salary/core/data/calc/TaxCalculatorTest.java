/*
 * Checks TaxCalculator's cumulative withholding of annual income tax against hand-worked figures:
 * the whole-year tax at every bracket edge, the month-by-month tax and net pay for a fixed salary,
 * and how a once-a-year deduction taken from the first month shifts them.
 */
package lib.salary.core.data.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TaxCalculatorTest {
    private final TaxCalculator calc = TaxCalculator.getInstance();

    /**
     * The year's tax on an annual taxable income T (salary = 5000 + T / 12, nothing else
     * deducted), at each bracket edge and 12 yuan above it.
     */
    @Test
    public void yearTaxAtBracketEdges() {
        // Each edge is paired with one 1-yuan-a-month step above it so the jump to the next rate
        // shows: 144012 × 20% − 16920 = 11882.4 against 11880 at the edge.
        double[][] cases = {
                // T, tax: T * rate - quick deduction
                {36000, 1080}, {36012, 1081.2},          // 3%; 10% - 2520
                {144000, 11880}, {144012, 11882.4},      // 10%; 20% - 16920
                {300000, 43080}, {300012, 43083},        // 20%; 25% - 31920
                {420000, 73080}, {420012, 73083.6},      // 25%; 30% - 52920
                {660000, 145080}, {660012, 145084.2},    // 30%; 35% - 85920
                {960000, 250080}, {960012, 250085.4},    // 35%; 45% - 181920
        };
        for (double[] c : cases) {
            // The salary goes in as float; every salary here is a whole number float holds
            // exactly, for example 5000 + 36012 / 12 = 8001.
            assertEquals("T=" + c[0], c[1], calc.getYearTax((float) (5000 + c[0] / 12), 0, 0, 0), 0.01);
        }
        // under the threshold nothing is due
        assertEquals(0, calc.getYearTax(4800, 0, 0, 0), 0.001);
        assertEquals(0, calc.getMonthTax(4800, 12, 0, 0, 0), 0.001);
    }

    /**
     * Salary 22000, social 1500, deductions 500 a month: 15000 taxable a month. Cumulative
     * T(n) = 15000n; tax(n) = 3% of T up to 36000, then 10% - 2520, then 20% - 16920 above 144000.
     */
    @Test
    public void monthByMonthCumulativeWithholding() {
        double[] expected = {
                450, 450,                               // T 15000, 30000: 3%
                1080,                                   // T 45000: 4500 - 2520 = 1980, less 900
                1500, 1500, 1500, 1500, 1500, 1500,     // 10% of 15000
                2100,                                   // T 150000: 30000 - 16920 = 13080, less 10980
                3000, 3000};                            // 20% of 15000
        double sum = 0;
        for (int m = 1; m <= 12; m++) {
            // Net month pay is salary minus social and tax; the 500 deduction lowers the tax but
            // is not taken from pay.
            assertEquals("month " + m, expected[m - 1], calc.getMonthTax(22000, m, 1500, 500, 0), 0.001);
            assertEquals("month " + m, 22000 - 1500 - expected[m - 1],
                    calc.getMonthSalary(22000, m, 1500, 500, 0), 0.001);
            sum += expected[m - 1];
        }
        // The withholdings add up to the tax on the full year, T = 180000: 20% is 36000, less
        // 16920 gives 19080.
        assertEquals(19080, sum, 0.001);
        assertEquals(19080, calc.getYearTax(22000, 1500, 500, 0), 0.001);
        // 12 × 20500 = 246000, less 19080 gives 226920.
        assertEquals(12 * 20500 - 19080, calc.getYearSalary(22000, 1500, 500, 0), 0.001);
        // a once-a-year deduction of 3600 comes off from the first month: 11400 * 3%, then 450
        assertEquals(342, calc.getMonthTax(22000, 1, 1500, 500, 3600), 0.001);
        // Month 2: cumulative T = 26400 gives 792, less the 342 already withheld.
        assertEquals(450, calc.getMonthTax(22000, 2, 1500, 500, 3600), 0.001);
        // T falls to 176400: 35280 − 16920 = 18360.
        assertEquals(19080 - 720, calc.getYearTax(22000, 1500, 500, 3600), 0.001); // 20% of 3600
    }
}
