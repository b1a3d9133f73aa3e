// Stand-in for the networklibs model of the country lookup's reply.
package com.privoza.networklibs.core.model;

public class Country {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
