// Stand-in for the vendor recognition SDK (not served): the document class that the engine reports.
package com.microblink.entities.recognizers.blinkid.generic.classinfo;

public class ClassInfo {
    private final int type;
    private final String isoAlpha2CountryCode;
    private final String region;

    public ClassInfo(int type, String isoAlpha2CountryCode, String region) {
        this.type = type;
        this.isoAlpha2CountryCode = isoAlpha2CountryCode;
        this.region = region;
    }

    public int getType() { return type; }

    public String getIsoAlpha2CountryCode() { return isoAlpha2CountryCode; }

    public String getRegion() { return region; }
}
