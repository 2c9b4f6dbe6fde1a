/*
 * Holds one search result: a header made of title, brand, snippet and URL, plus four item lists
 * for datasheets, offers, images and component documents. It is a plain mutable holder with no
 * logic. It can be filled at once through the full constructor, or left empty and set field by
 * field through the setters.
 */
package com.soltalor.datasheetsmaster.OctoSearchTool.models;

import java.util.ArrayList;

/* The Model Class of the Octo Search Tool, this holds the result data object.  */
public class OctoDataModel {

    private String headerTitle;
    private String headerBrand;
    private String headerSnippet;
    private String headerURL;
    /**
     * This list and the three below are stored and returned as the same list objects, so any edit
     * made through a getter changes this model's contents.
     */
    private ArrayList<SingleDatasheetModel> datasheetItemsInSection;
    private ArrayList<SingleOfferModel> offerItemsInSection;
    private ArrayList<SingleImageModel> imageItemsInSection;
    private ArrayList<SingleCompDocModel> compdocItemsInSection;

    /**
     * Arguments go header fields first, then the lists in the order datasheets, offers, images,
     * component documents; swapping two lists of different item types will not compile.
     */
    public OctoDataModel(String headerTitle,String headerBrand,String headerSnippet,String headerURL,ArrayList<SingleDatasheetModel> datasheetItemsInSection,
                         ArrayList<SingleOfferModel> offerItemsInSection,ArrayList<SingleImageModel> imageItemsInSection,ArrayList<SingleCompDocModel> compdocItemsInSection) {
        this.headerTitle = headerTitle;
        this.headerBrand = headerBrand;
        this.headerSnippet = headerSnippet;
        this.headerURL = headerURL;
        this.datasheetItemsInSection = datasheetItemsInSection;
        this.offerItemsInSection = offerItemsInSection;
        this.imageItemsInSection = imageItemsInSection;
        this.compdocItemsInSection = compdocItemsInSection;

    }

    /**
     * Leaves every header and every list null; callers must set what they later read, since the
     * getters return null, not empty lists.
     */
    public OctoDataModel(){
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderBrand() {
        return headerBrand;
    }

    public void setHeaderBrand(String headerBrand) {
        this.headerBrand = headerBrand;
    }

    public String getHeaderSnippet() {
        return headerSnippet;
    }

    public void setHeaderSnippet(String headerSnippet) {
        this.headerSnippet = headerSnippet;
    }

    public String getHeaderURL() {
        return headerURL;
    }

    public void setHeaderURL(String headerURL) {
        this.headerURL = headerURL;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if it was never set.
     */
    public ArrayList<SingleDatasheetModel> getDatasheetItemsInSection() {
        return datasheetItemsInSection;
    }

    public void setDatasheetItemsInSection(ArrayList<SingleDatasheetModel> datasheetItemsInSection) {
        this.datasheetItemsInSection = datasheetItemsInSection;
    }

    public ArrayList<SingleOfferModel> getOfferItemsInSection() {
        return offerItemsInSection;
    }

    public void setOfferItemsInSection(ArrayList<SingleOfferModel> offerItemsInSection) {
        this.offerItemsInSection = offerItemsInSection;
    }

    public ArrayList<SingleImageModel> getImageItemsInSection() {
        return imageItemsInSection;
    }

    public void setImageItemsInSection(ArrayList<SingleImageModel> imageItemsInSection) {
        this.imageItemsInSection = imageItemsInSection;
    }

    public ArrayList<SingleCompDocModel> getCompdocItemsInSection() {
        return compdocItemsInSection;
    }

    public void setCompdocItemsInSection(ArrayList<SingleCompDocModel> compdocItemsInSection) {
        this.compdocItemsInSection = compdocItemsInSection;
    }
}
