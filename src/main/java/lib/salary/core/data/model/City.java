/*
 * Holds one city's insurance bounds and rates, parsed once from a row of text fields and then read
 * only through getters; nothing changes them afterwards.
 */
package lib.salary.core.data.model;

/**
 * One city's social-insurance and housing-fund figures: the bases' bounds in yuan a month, the
 * rates in percent, and the default housing-fund rate as a position of the accumulation_rate array.
 */
public class City {
    private String name;
    /**
     * Bounds of the monthly base in yuan; this class clamps nothing to them.
     */
    private float socialMin;
    private float socialMax;
    private float accumulationMin;
    private float accumulationMax;
    /**
     * Not a rate: a position in the accumulation_rate string array, which CityManager turns into
     * its text.
     */
    private int accumulationRate;
    /**
     * TaxCalculator sums these rates and divides by 100, so 8 means 8%.
     */
    private float pensionPersonalRate;
    private float pensionOrgRate;
    private float medicalPersonalRate;
    private float medicalOrgRate;
    private float unemploymentPersonalRate;
    private float unemploymentOrgRate;
    /**
     * Only employer rates exist for injury and maternity; the person pays neither.
     */
    private float injuryOrgRate;
    private float maternityOrgRate;

    /**
     * A row of the city data: name, social min and max, accumulation min and max, accumulation
     * rate, then the pension, medical and unemployment rates (personal, employer), the injury and
     * the maternity employer rates.
     */
    public City(String[] row) {
        // Every field is trimmed first, so spaces around commas are allowed; the row needs at
        // least 14 entries, else ArrayIndexOutOfBoundsException, and any non-numeric field throws
        // NumberFormatException.
        name = row[0].trim();
        socialMin = Float.parseFloat(row[1].trim());
        socialMax = Float.parseFloat(row[2].trim());
        accumulationMin = Float.parseFloat(row[3].trim());
        accumulationMax = Float.parseFloat(row[4].trim());
        // Parsed as an integer, so a value such as "7.0" throws here.
        accumulationRate = Integer.parseInt(row[5].trim());
        pensionPersonalRate = Float.parseFloat(row[6].trim());
        pensionOrgRate = Float.parseFloat(row[7].trim());
        medicalPersonalRate = Float.parseFloat(row[8].trim());
        medicalOrgRate = Float.parseFloat(row[9].trim());
        unemploymentPersonalRate = Float.parseFloat(row[10].trim());
        unemploymentOrgRate = Float.parseFloat(row[11].trim());
        injuryOrgRate = Float.parseFloat(row[12].trim());
        maternityOrgRate = Float.parseFloat(row[13].trim());
    }

    public String getName() {
        return name;
    }

    public float getSocialMin() {
        return socialMin;
    }

    public float getSocialMax() {
        return socialMax;
    }

    public float getAccumulationMin() {
        return accumulationMin;
    }

    public float getAccumulationMax() {
        return accumulationMax;
    }

    public int getAccumulationRate() {
        return accumulationRate;
    }

    public float getPensionPersonalRate() {
        return pensionPersonalRate;
    }

    public float getPensionOrgRate() {
        return pensionOrgRate;
    }

    public float getMedicalPersonalRate() {
        return medicalPersonalRate;
    }

    public float getMedicalOrgRate() {
        return medicalOrgRate;
    }

    public float getUnemploymentPersonalRate() {
        return unemploymentPersonalRate;
    }

    public float getUnemploymentOrgRate() {
        return unemploymentOrgRate;
    }

    public float getInjuryOrgRate() {
        return injuryOrgRate;
    }

    public float getMaternityOrgRate() {
        return maternityOrgRate;
    }
}
