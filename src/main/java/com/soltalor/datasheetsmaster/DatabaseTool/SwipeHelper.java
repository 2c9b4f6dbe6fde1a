/*
 * Deletes a list entry when its row is swiped left by passing the row's adapter position to
 * FavoriteAdapter.deletePlanet. Drag directions are declared, but onMove refuses every move, so
 * rows cannot be reordered.
 */
package com.soltalor.datasheetsmaster.DatabaseTool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Type of Class: swipe event listener
 **/

public class SwipeHelper extends ItemTouchHelper.SimpleCallback {
    FavoriteAdapter adapter; //swipe item delete
    Context context;

    /**
     * This constructor leaves adapter null, so a swipe on a helper built this way fails in
     * onSwiped.
     */
    public SwipeHelper(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    public SwipeHelper(FavoriteAdapter adapter) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        adapter.deletePlanet(viewHolder.getAdapterPosition()); // delete selected item position
    }
}
