/*
 * Keeps a thread-safe registry of globe controls and finds a control by its native pointer.
 * Controls are only ever added, never removed, and lookup is a linear scan under the list's own
 * lock.
 */
package com.SolneVia.Globe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 控件管理类
// 这是给框架内部使用的，不对外提供
public class LSJControlManager {
    public List<LSJGlobeControl> controlList = null;

    public LSJControlManager() {
        controlList = Collections.synchronizedList(new ArrayList<LSJGlobeControl>());
    }

    public void AddControl(LSJGlobeControl pControl) {
        // The lock is the same monitor that synchronizedList uses internally, so the add cannot
        // interleave with a lookup in progress.
        synchronized (controlList) {
            controlList.add(pControl);
        }
    }

    /**
     * Returns the first control whose isInnerPointer matches, or null if none does; with
     * duplicates, the earliest added wins.
     */
    public LSJGlobeControl FindControlByInnerPointer(long iInnerObject) {
        // The explicit lock is required because synchronizedList guards only single calls, not the
        // size-then-get loop below.
        synchronized (controlList) {
            LSJGlobeControl pControl = null;
            int size = controlList.size();
            for (int i = 0; i < size; i++) {
                LSJGlobeControl tmpControl = controlList.get(i);
                if (tmpControl.isInnerPointer(iInnerObject)) {
                    pControl = tmpControl;
                    break;
                }
            }

            return pControl;
        }
    }
}
