/*
 * Plain holder for one saved download row: an int id and seven text values (part, item, brand,
 * page, sizes, pdfcorp, pdfurl), each with a getter and a setter and no checks.
 */
package com.soltalor.datasheetsmaster.DatabaseTool;

/**
 * Type of Class: one saved download row (FavoriteActivity fills it from the DB, FavoriteAdapter shows it)
 **/

public class Planet {
    /**
     * Stays 0 until setId is called; the text fields stay null until they are set.
     */
    private int id;
    private String part;
    private String item;
    private String brand;
    private String page;
    private String sizes;
    private String pdfcorp;
    private String pdfurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public String getPdfcorp() {
        return pdfcorp;
    }

    public void setPdfcorp(String pdfcorp) {
        this.pdfcorp = pdfcorp;
    }

    public String getPdfurl() {
        return pdfurl;
    }

    public void setPdfurl(String pdfurl) {
        this.pdfurl = pdfurl;
    }
}
