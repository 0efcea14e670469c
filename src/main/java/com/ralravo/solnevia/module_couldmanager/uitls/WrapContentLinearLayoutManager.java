/*
 * A LinearLayoutManager whose layout pass swallows index errors; all other behaviour is the
 * parent's.
 */
package com.ralravo.solnevia.module_couldmanager.uitls;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The cloud lists' layout manager. Their items are changed on worker threads before the adapter is
 * told, so a layout can find the adapter's count and the list apart; such a layout is dropped
 * (the next notify lays the list out again) instead of crashing the screen.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught, and its stack trace is only printed. Any
            // other layout error still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
