/*
 * LinearLayoutManager with auto-measure turned on in its only constructor, so a wrap_content list
 * is measured from its laid-out children.
 */
package com.ralravo.locaspacepro.uitls.viewother;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在 ScrollView 中的列表用的布局管理器：列表按全部子项的高度测量（wrap_content 时完全展开）。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
