package com.soltalor.datasheetsmaster.OctoSearchTool.models;

/* The Model Class of the Octo Search Tool, this holds the Image data object.  */

public class SingleImageModel {
    private String img_name,img_url;

    public SingleImageModel(String img_name,String img_url) {
        this.img_name=img_name;
        this.img_url=img_url;
    }

    public String getImg_name() {
        return img_name;
    }

    public String getImg_url() {
        return img_url;
    }
}
