/*
 * Describes one component document entry: its type, URL, name, last update, page and size, all
 * kept as text. It also carries a copy of its parent result's header (title, brand, snippet, URL),
 * so each item can be shown or acted on without its containing result. It has no logic, only field
 * access.
 */
package com.soltalor.datasheetsmaster.OctoSearchTool.models;

/* The Model Class of the Octo Search Tool, this holds the Comp Doc. data object.  */
public class SingleCompDocModel {
    /**
     * Page and size are plain strings, stored as given with no parsing or unit handling.
     */
    private String cd_type,cd_url,cd_name,cd_lastupdate,cd_page,cd_size;

    /**
     * These header fields repeat the parent result's header in each item; nothing here keeps them
     * in step with that result when either side changes.
     */
    private String headerTitle;
    private String headerBrand;
    private String headerSnippet;
    private String headerURL;

    /**
     * The only constructor, so every instance needs all ten values; the order is the four header
     * fields first, then type, URL, name, last update, page and size.
     */
    public SingleCompDocModel(String headerTitle,String headerBrand,String headerSnippet,String headerURL,String cd_type,String cd_url,String cd_name,String cd_lastupdate,String cd_page,String cd_size) {
        this.cd_type=cd_type;
        this.cd_url=cd_url;
        this.cd_name=cd_name;
        this.cd_lastupdate=cd_lastupdate;
        this.cd_page=cd_page;
        this.cd_size=cd_size;

        this.headerTitle=headerTitle;
        this.headerBrand=headerBrand;
        this.headerSnippet=headerSnippet;
        this.headerURL=headerURL;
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
     * Getters return exactly what was stored, including null.
     */
    public String getCd_type() {
        return cd_type;
    }

    public void setCd_type(String cd_type) {
        this.cd_type = cd_type;
    }

    public String getCd_url() {
        return cd_url;
    }

    public void setCd_url(String cd_url) {
        this.cd_url = cd_url;
    }

    public String getCd_name() {
        return cd_name;
    }

    public void setCd_name(String cd_name) {
        this.cd_name = cd_name;
    }

    public String getCd_lastupdate() {
        return cd_lastupdate;
    }

    public void setCd_lastupdate(String cd_lastupdate) {
        this.cd_lastupdate = cd_lastupdate;
    }

    public String getCd_page() {
        return cd_page;
    }

    public void setCd_page(String cd_page) {
        this.cd_page = cd_page;
    }

    public String getCd_size() {
        return cd_size;
    }

    public void setCd_size(String cd_size) {
        this.cd_size = cd_size;
    }
}
