/*
 * Holds the seven views of one favorite_item row, looked up once in the constructor so
 * FavoriteAdapter.onBindViewHolder can set text, images and listeners without searching the layout
 * again. Each id has to exist in that layout, or its field stays null and binding fails.
 */
package com.soltalor.datasheetsmaster.DatabaseTool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalor.datasheetsmaster.R;

/**
 * Type of Class: Holder
 **/

public class FavoriteHolder extends RecyclerView.ViewHolder {
    TextView favor_parts;
    TextView favor_item;
    TextView favor_brand;
    TextView favor_pdfcorp;
    TextView favor_page;
    TextView favor_size;
    ImageView favor_Image;

    FavoriteHolder(View itemView) {
        super(itemView);

        //ID binding
        favor_parts = itemView.findViewById(R.id.favor_parts);
        favor_item = itemView.findViewById(R.id.favor_item);
        favor_brand = itemView.findViewById(R.id.favor_brand);
        favor_pdfcorp = itemView.findViewById(R.id.favor_pdfcorp);
        favor_page = itemView.findViewById(R.id.favor_page);
        favor_size = itemView.findViewById(R.id.favor_size);
        favor_Image = itemView.findViewById(R.id.favor_Image);

    }
}
