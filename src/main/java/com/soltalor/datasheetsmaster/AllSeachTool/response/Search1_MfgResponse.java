/*
 * Holds one manufacturer search result as nine string properties, each with a getter and setter
 * that store and return the value unchanged.
 */
package com.soltalor.datasheetsmaster.AllSeachTool.response;

/**
 * Built empty and filled through its setters; nothing here validates or relates the properties,
 * and any property not set stays null.
 */
public class Search1_MfgResponse {
    private String mfg_title;
    private String mfg_part;
    private String mfg_logo;
    private String mfg_desc;
    private String mfg_offerlink;
    private String mfg_dslink;
    private String mfg_rohs;
    private String mfg_pbfree;
    private String mfg_cycle;

    public String getMfg_title() {
        return mfg_title;
    }

    public void setMfg_title(String mfg_title) {
        this.mfg_title = mfg_title;
    }

    public String getMfg_part() {
        return mfg_part;
    }

    public void setMfg_part(String mfg_part) {
        this.mfg_part = mfg_part;
    }

    public String getMfg_logo() {
        return mfg_logo;
    }

    public void setMfg_logo(String mfg_logo) {
        this.mfg_logo = mfg_logo;
    }

    public String getMfg_desc() {
        return mfg_desc;
    }

    public void setMfg_desc(String mfg_desc) {
        this.mfg_desc = mfg_desc;
    }

    public String getMfg_offerlink() {
        return mfg_offerlink;
    }

    public void setMfg_offerlink(String mfg_offerlink) {
        this.mfg_offerlink = mfg_offerlink;
    }

    public String getMfg_dslink() {
        return mfg_dslink;
    }

    public void setMfg_dslink(String mfg_dslink) {
        this.mfg_dslink = mfg_dslink;
    }

    public String getMfg_rohs() {
        return mfg_rohs;
    }

    public void setMfg_rohs(String mfg_rohs) {
        this.mfg_rohs = mfg_rohs;
    }

    public String getMfg_pbfree() {
        return mfg_pbfree;
    }

    public void setMfg_pbfree(String mfg_pbfree) {
        this.mfg_pbfree = mfg_pbfree;
    }

    public String getMfg_cycle() {
        return mfg_cycle;
    }

    public void setMfg_cycle(String mfg_cycle) {
        this.mfg_cycle = mfg_cycle;
    }
}
