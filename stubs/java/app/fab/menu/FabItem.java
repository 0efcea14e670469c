// Stand-in for the SuspensionFab library's item attributes and their Builder (com.azhon, not
// served), under the name locallayers/LayerManager imports.
package app.fab.menu;

import android.graphics.drawable.Drawable;

public class FabItem {
    /** Colour resource id of the button. */
    public final int backgroundColor;
    public final Drawable icon;
    /** FloatingActionButton size: 0 normal, 1 mini. */
    public final int fabSize;
    public final float elevation;
    public final Object tag;

    FabItem(Builder builder) {
        backgroundColor = builder.backgroundColor;
        icon = builder.icon;
        fabSize = builder.fabSize;
        elevation = builder.elevation;
        tag = builder.tag;
    }

    public static class Builder {
        private int backgroundColor;
        private Drawable icon;
        private int fabSize;
        private float elevation;
        private Object tag;

        public Builder setBackgroundColor(int colorRes) {
            backgroundColor = colorRes;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setFabSize(int fabSize) {
            this.fabSize = fabSize;
            return this;
        }

        public Builder setElevation(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public FabItem build() {
            return new FabItem(this);
        }
    }
}
