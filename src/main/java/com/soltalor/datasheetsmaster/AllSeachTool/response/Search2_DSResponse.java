/*
 * Holds one datasheet search result; AllSearchPage2.parseJsonResponse fills it from the keys
 * manufacture, partNo, logo, landingURL and description, and its adapter reads it back for each
 * row.
 */
package com.soltalor.datasheetsmaster.AllSeachTool.response;

public class Search2_DSResponse {
    private String ads_mfg;
    private String ads_part;
    private String ads_logo;
    private String ads_desc;
    /**
     * Holds the landingURL value, which the row's PDF action splits on mobile_preview.jsp to build
     * the download address.
     */
    private String ads_offerlink;

    public String getAds_mfg() {
        return ads_mfg;
    }

    public void setAds_mfg(String ads_mfg) {
        this.ads_mfg = ads_mfg;
    }

    public String getAds_part() {
        return ads_part;
    }

    public void setAds_part(String ads_part) {
        this.ads_part = ads_part;
    }

    public String getAds_offerlink() {
        return ads_offerlink;
    }

    public void setAds_offerlink(String ads_offerlink) {
        this.ads_offerlink = ads_offerlink;
    }

    public String getAds_logo() {
        return ads_logo;
    }

    public void setAds_logo(String ads_logo) {
        this.ads_logo = ads_logo;
    }

    public String getAds_desc() {
        return ads_desc;
    }

    public void setAds_desc(String ads_desc) {
        this.ads_desc = ads_desc;
    }
}
