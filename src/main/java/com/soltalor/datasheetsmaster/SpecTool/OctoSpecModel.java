/*
 * Holds the display strings for one part card. SpecActivity builds each one with the no-argument
 * constructor and the setters, and OctoSpecAdapter reads them back through the getters when it
 * binds a row. No field is validated, so any of them can be null, and the adapter treats a null or
 * empty snippet or spec text as absent.
 */
package com.soltalor.datasheetsmaster.SpecTool;

public class OctoSpecModel {
    private  String specTitle;
    private  String specBrand;
    private  String specSnippet;
    private  String specURL;
    /**
     * Multi-line text made of "- name : value" lines, or the placeholder line, built in
     * SpecActivity.
     */
    private  String specItems;

    public OctoSpecModel(String specTitle,  String specBrand, String specSnippet,
                         String specURL, String specItems) {
        this.specTitle = specTitle;
        this.specBrand = specBrand;
        this.specSnippet = specSnippet;
        this.specURL = specURL;
        this.specItems = specItems;

    }

    /**
     * Leaves every field null until the matching setter is called.
     */
    public  OctoSpecModel(){
    }



    public String getSpecTitle() {
        return specTitle;
    }

    public void setSpecTitle(String specTitle) {
        this.specTitle = specTitle;
    }

    public String getSpecBrand() {
        return specBrand;
    }

    public void setSpecBrand(String specBrand) {
        this.specBrand = specBrand;
    }

    public String getSpecSnippet() {
        return specSnippet;
    }

    public void setSpecSnippet(String specSnippet) {
        this.specSnippet = specSnippet;
    }

    public String getSpecURL() {
        return specURL;
    }

    public void setSpecURL(String specURL) {
        this.specURL = specURL;
    }

    public String getSpecItems() {
        return specItems;
    }

    public void setSpecItems(String specItems) {
        this.specItems = specItems;
    }
}
