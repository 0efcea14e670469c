/*
 * Receives the full list of selected shares; ShareFragment's host context has to implement it.
 */
package app.share.callback;

import com.ralravo.solnevia.module_uitls.bean.ShareInfo;

import java.util.List;

public interface ShareSelectionListener {
    void onSelectionChanged(List<ShareInfo> selectedShares);
}
