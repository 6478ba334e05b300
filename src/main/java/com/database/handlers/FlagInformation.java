package com.database.handlers;

/**
 * One country's facts, as LoadDB inserts them and DatabaseHandler stores them: name, currency,
 * calling code, internet code, population and capital, all strings.
 */
public class FlagInformation {

    private String mName;
    private String mCurrency;
    private String mCallingCode;
    private String mInternet;
    private String mPopulation;
    private String mCapital;

    public FlagInformation() {
    }

    public FlagInformation(String name, String currency, String callingCode, String internet,
                           String population, String capital) {
        mName = name;
        mCurrency = currency;
        mCallingCode = callingCode;
        mInternet = internet;
        mPopulation = population;
        mCapital = capital;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public String getCallingCode() {
        return mCallingCode;
    }

    public void setCallingCode(String callingCode) {
        mCallingCode = callingCode;
    }

    public String getInternet() {
        return mInternet;
    }

    public void setInternet(String internet) {
        mInternet = internet;
    }

    public String getPopulation() {
        return mPopulation;
    }

    public void setPopulation(String population) {
        mPopulation = population;
    }

    public String getCapital() {
        return mCapital;
    }

    public void setCapital(String capital) {
        mCapital = capital;
    }
}
