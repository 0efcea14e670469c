/*
 * Single-method callback that receives one share code string.
 */
package app.share.callback;

public interface ShareCopyListener {
    void onShareCodeCopied(String shareCode);
}
