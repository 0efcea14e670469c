// Stand-in for the click listener of the SuspensionFab library (com.azhon, not served), under the
// name locallayers/LayerManager imports: reports the item button clicked and its tag.
package app.fab.menu;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public interface FabClickListener {
    void onFabClick(FloatingActionButton button, Object tag);
}
