/*
 * Puts views onto an overlay drawn above a view group: add and remove each hand the view to the
 * inherited overlayViewGroup, and get fetches the overlay for a group through
 * ViewOverlayBase.createFrom.
 */
package app.transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.annotation.NonNull;

/**
  * 视图组的浮层
  */
public class GhostViewHolder extends ViewOverlayBase implements GroupOverlay {
    public GhostViewHolder(Context context, ViewGroup root, View view) {
        super(context, root, view);
    }

    /**
     * The cast throws ClassCastException if createFrom yields an overlay of another type.
     */
    public static GhostViewHolder get(ViewGroup viewGroup) {
       return (GhostViewHolder) ViewOverlayBase.createFrom(viewGroup);
    }

    @Override
    public void remove(@NonNull View view) {
        overlayViewGroup.remove(view);
    }

    @Override
    public void add(@NonNull View view) {
        overlayViewGroup.add(view);
    }
}
