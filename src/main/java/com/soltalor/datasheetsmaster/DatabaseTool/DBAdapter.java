/*
 * Wraps the single favourites table. The constructor builds a DBHelper, and openDB must run before
 * add, retrieve or delete because all three use the db field it sets. closeDB closes that database
 * through the helper. Callers in this package create a fresh adapter for each job: they open it,
 * do one operation and close it. add and delete print any exception and return false instead of
 * throwing, while retrieve lets exceptions reach its caller.
 */
package com.soltalor.datasheetsmaster.DatabaseTool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Type of Class: DB center
 **/

public class DBAdapter {
    DBHelper helper;
    Context c;
    /**
     * Set only by openDB, and it stays null if getWritableDatabase fails; add and delete then
     * catch the resulting exception, while retrieve throws it to the caller.
     */
    SQLiteDatabase db;

    //============================================================================================= DB init
    public DBAdapter(Context c) {
        this.c = c;
        helper = new DBHelper(c);
    }

    public void openDB() {
        try {
            // On first use this creates the file and runs DBHelper.onCreate; when the stored
            // version differs from DB_VERSION it runs onUpgrade instead.
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeDB() {
        try {
            // Closing the helper also closes the database it opened, so any Cursor from retrieve
            // has to be fully read before this runs.
            helper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //============================================================================================= insert item
    public boolean add(String part, String item, String brand, String page, String size, String pdfcorp, String pdfurl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(Constants.PART, part);
            cv.put(Constants.ITEM, item);
            cv.put(Constants.BRAND, brand);
            cv.put(Constants.PAGE, page);
            cv.put(Constants.SIZE, size);
            cv.put(Constants.PDFCORP, pdfcorp);
            cv.put(Constants.PDFURL, pdfurl);

            // The second argument matters only when the values are empty, which never happens here
            // because all seven keys are put, even when a value is null.
            db.insert(Constants.TB_NAME, Constants.ROW_ID, cv);// ROW_ID is primary key value
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //============================================================================================= Retrieve DB data
    public Cursor retrieve() {
        // This projection order fixes the indexes FavoriteActivity.getPlanets reads: 0 is id, 1 is
        // part and so on up to 7 for pdfurl.
        String[] content = {Constants.ROW_ID, Constants.PART, Constants.ITEM, Constants.BRAND, Constants.PAGE, Constants.SIZE, Constants.PDFCORP, Constants.PDFURL};
        // With no selection, grouping or ordering, every row is returned in SQLite's own order;
        // the caller owns the cursor and must close it.
        return db.query(Constants.TB_NAME, content, null, null, null, null, null, null);
    }

    //============================================================================================= Select delete
    public boolean delete(int id) {
        try {
            // The id goes in as a bound ? argument. The method returns true only when at least one
            // row matched, so deleting an id that is already gone gives false.
            String[] whereArgs = {String.valueOf(id)};
            if (db.delete(Constants.TB_NAME, Constants.ROW_ID + " =?", whereArgs) > 0)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
