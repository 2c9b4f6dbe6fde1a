/*
 * Describes one seller's offer for a part: seller name and URL, product URL, last update, SKU,
 * stock quantity, minimum order quantity and a comma-separated price string. It is read-only after
 * construction, since it has getters and no setters.
 */
package com.soltalor.datasheetsmaster.OctoSearchTool.models;

/* The Model Class of the Octo Search Tool, this holds the Offers data object.  */

public class SingleOfferModel {
    private String sellername,sellerurl,producturl,stock_quanity,last_update,moq,sku,priceitems;

    /**
     * The argument order differs from the field order: last_update, then sku, then stock_quanity,
     * then moq; callers must follow this order.
     */
    public SingleOfferModel(String sellername,String sellerurl,String producturl,String last_update,String sku,String stock_quanity,
                            String moq,String priceitems) {
        this.sellername=sellername;
        this.sellerurl=sellerurl;
        this.producturl=producturl;
        this.stock_quanity=stock_quanity;
        this.last_update=last_update;
        this.moq=moq;
        this.sku=sku;
        this.priceitems=priceitems;
    }

    /**
     * Leaves every field null, and with no setters they stay null.
     */
    public SingleOfferModel(){}

    public String getSellername() {
        return sellername;
    }

    public String getSellerurl() {
        return sellerurl;
    }

    public String getProducturl() {
        return producturl;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getSku() {
        return sku;
    }

    public String getStock_quanity() {
        return stock_quanity;
    }

    public String getMoq() {
        return moq;
    }

    /**
     * The offer adapter splits this string on commas for display and shows fallback text when it
     * is null or empty.
     */
    public String getPriceitems() {
        return priceitems;
    }

}
