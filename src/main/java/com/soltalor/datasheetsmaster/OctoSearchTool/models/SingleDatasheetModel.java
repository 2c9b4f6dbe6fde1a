/*
 * Describes one datasheet entry: type, URL, name, last update, page and size, all held as strings.
 * It also carries a copy of its parent result's header fields. The fields are set through the
 * ten-argument constructor, or through the empty constructor followed by the setters. It holds no
 * logic beyond field access.
 */
package com.soltalor.datasheetsmaster.OctoSearchTool.models;

/* The Model Class of the Octo Search Tool, this holds the Datasheet data object.  */

public class SingleDatasheetModel {
    /**
     * All six values are text as received; page and size are not checked or converted to numbers.
     */
    private String ds_type,ds_url,ds_name,ds_lastupdate,ds_page,ds_size;

    /**
     * Copies of the owning result's header, repeated in each item; a setter here changes only this
     * item.
     */
    private String headerTitle;
    private String headerBrand;
    private String headerSnippet;
    private String headerURL;

    /**
     * The four header values come first, then type, URL, name, last update, page and size; the
     * fields are assigned in a different order, but each one gets its own argument.
     */
    public SingleDatasheetModel(String headerTitle,String headerBrand,String headerSnippet,String headerURL,
                                String ds_type,String ds_url,String ds_name,String ds_lastupdate,String ds_page,String ds_size) {
        this.ds_type=ds_type;
        this.ds_url=ds_url;
        this.ds_name=ds_name;
        this.ds_lastupdate=ds_lastupdate;
        this.ds_page=ds_page;
        this.ds_size=ds_size;

        this.headerTitle=headerTitle;
        this.headerBrand=headerBrand;
        this.headerSnippet=headerSnippet;
        this.headerURL=headerURL;
    }

    /**
     * Leaves every field null until the matching setters are called.
     */
    public SingleDatasheetModel(){}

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
     * Returns the stored value as is, so callers must handle null when the empty constructor was
     * used.
     */
    public String getDs_type() {
        return ds_type;
    }

    public void setDs_type(String ds_type) {
        this.ds_type = ds_type;
    }

    public String getDs_url() {
        return ds_url;
    }

    public void setDs_url(String ds_url) {
        this.ds_url = ds_url;
    }

    public String getDs_name() {
        return ds_name;
    }

    public void setDs_name(String ds_name) {
        this.ds_name = ds_name;
    }

    public String getDs_lastupdate() {
        return ds_lastupdate;
    }

    public void setDs_lastupdate(String ds_lastupdate) {
        this.ds_lastupdate = ds_lastupdate;
    }

    public String getDs_page() {
        return ds_page;
    }

    public void setDs_page(String ds_page) {
        this.ds_page = ds_page;
    }

    public String getDs_size() {
        return ds_size;
    }

    public void setDs_size(String ds_size) {
        this.ds_size = ds_size;
    }
}
