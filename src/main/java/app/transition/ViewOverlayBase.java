/*
 * Wraps a view group's ViewGroupOverlay and caches the wrapper on the group under a tag key from
 * androidx.transition, so every caller for that group shares one instance.
 */
package app.transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * 视图组浮层的基类：overlayViewGroup 是宿主视图组自带的浮层，每个宿主只建一个。
 */
public class ViewOverlayBase {

    public final ViewGroupOverlay overlayViewGroup;

    public ViewOverlayBase(Context context, ViewGroup hostView, View requestingView) {
        // Every wrapper for the same host holds the overlay object that the host itself returns.
        this.overlayViewGroup = hostView.getOverlay();
    }

    /**
     * Returns the overlay of the view group, creating it on first use; it is kept on the view
     * group's tag so later calls get the same one.
     */
    public static ViewOverlayBase createFrom(ViewGroup viewGroup) {
        Object tag = viewGroup.getTag(androidx.transition.R.id.ghost_view_holder);
        // A tag of any other type under this key is not reused; it is replaced by the new overlay.
        if (tag instanceof ViewOverlayBase) {
            return (ViewOverlayBase) tag;
        }
        ViewOverlayBase overlay = new GhostViewHolder(viewGroup.getContext(), viewGroup, null);
        viewGroup.setTag(androidx.transition.R.id.ghost_view_holder, overlay);
        return overlay;
    }
}
