/*
 * Names and SQL shared by DBHelper and DBAdapter for one SQLite database file that holds a single
 * table. The column constants are the ContentValues keys in DBAdapter.add and also set the
 * projection order in DBAdapter.retrieve. FavoriteActivity reads the cursor columns by index 0 to
 * 7 in that same order.
 */
package com.soltalor.datasheetsmaster.DatabaseTool;

/**
 * Type of Class: Setting constant value
 **/

public class Constants {
    //============================================================================================= DB name
    static final String DB_NAME = "favor_DB";

    //======================================================================= DB version information
    static final int DB_VERSION = 1;

    //=================================================================================== Table name
    static final String TB_NAME = "favor_TB";

    //======================================================================================= colume
    static final String ROW_ID = "id";
    /**
     * part is the only column declared NOT NULL; every other data column may hold null.
     */
    static final String PART = "part";
    static final String ITEM = "item";
    static final String BRAND = "brand";
    static final String PAGE = "page";
    static final String SIZE = "size";
    static final String PDFCORP = "pdfcorp";
    /**
     * pdfurl holds the address that FavoriteAdapter checks against two hosts, and then either
     * opens in a viewer or hands to DownloadManager.
     */
    static final String PDFURL = "pdfurl";

    //=================================================================================== Generate
    static final String CREATE_TB = "CREATE TABLE " + TB_NAME +
            "(" + ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + PART + " TEXT NOT NULL, "
            + ITEM + " TEXT, "
            + BRAND + " TEXT, "
            + PAGE + " TEXT, "
            + SIZE + " TEXT, "
            + PDFCORP + " TEXT, "
            + PDFURL + " TEXT);";

    //=================================================================================== delete
    static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;
}
