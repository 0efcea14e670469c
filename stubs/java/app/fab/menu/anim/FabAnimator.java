// Stand-in for the SuspensionFab library's animation manager (com.azhon, not served), under the
// name locallayers/LayerManager imports: called as the menu opens, for each item shown, and as it
// closes.
package app.fab.menu.anim;

import com.azhon.suspensionfab.SuspensionFab;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.fab.menu.FabConfig;

public abstract class FabAnimator {
    protected final SuspensionFab fab;

    public FabAnimator(SuspensionFab fab) {
        this.fab = fab;
    }

    public abstract void onExpand(FloatingActionButton fab, FabConfig config);

    public abstract void onItemAnimate(FloatingActionButton fab, FabConfig config, boolean isMain);

    public abstract void onCollapse(FloatingActionButton fab, FabConfig config);
}
