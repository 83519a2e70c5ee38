package com.ixlavik.framework.entities;

import java.util.ArrayList;

/**
 * One region of the site list with its countries.
 */
public class RegionsInfo {
    private ArrayList<CountryInfo> countries;

    public ArrayList<CountryInfo> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<CountryInfo> countries) {
        this.countries = countries;
    }
}
