/*
 * Mutable holder pairing an interest rate with a string identifier and a business flag.
 */
package com.melmerix.tools.biz_houseloans.bean;

public class RateBean {

    private float rate;
    private boolean isBusiness;
    private String identifier;

    /**
     * The arguments come as rate, identifier, then the flag, which is not the order the fields are
     * declared in.
     */
    public RateBean(float rate, String identifier, boolean isBusiness) {
        this.rate = rate;
        this.isBusiness = isBusiness;
        this.identifier = identifier;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    public void setBusiness(boolean business) {
        isBusiness = business;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
