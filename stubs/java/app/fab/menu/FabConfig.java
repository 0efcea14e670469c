// Stand-in for the SuspensionFab library's item settings (com.azhon, not served), under the name
// locallayers/LayerManager imports; handed to a FabAnimator with the button it animates.
package app.fab.menu;

public class FabConfig {
    public final FabItem item;

    public FabConfig(FabItem item) {
        this.item = item;
    }
}
