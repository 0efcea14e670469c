// Stand-in for SuspensionFab (com.azhon, not served): a main floating button that opens a column
// of item buttons above it; clicking an item closes the column and reports the item's tag to the
// FabClickListener. Built on material's FloatingActionButton.
package com.azhon.suspensionfab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import app.fab.menu.FabClickListener;
import app.fab.menu.FabConfig;
import app.fab.menu.FabItem;
import app.fab.menu.anim.FabAnimator;

public class SuspensionFab extends LinearLayout implements View.OnClickListener {
    private final FloatingActionButton mainFab;
    private final FabConfig mainConfig = new FabConfig(null);
    private final List<FloatingActionButton> itemFabs = new ArrayList<>();
    private FabClickListener clickListener;
    private FabAnimator animator;
    private boolean expanded;

    public SuspensionFab(Context context) {
        this(context, null);
    }

    public SuspensionFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mainFab = new FloatingActionButton(context);
        mainFab.setImageResource(android.R.drawable.ic_input_add);
        mainFab.setOnClickListener(this);
        addView(mainFab);
    }

    /** addFab: the item buttons, top to bottom above the main button. */
    public void addFab(FabItem... items) {
        for (FabItem item : items) {
            FloatingActionButton fab = new FloatingActionButton(getContext());
            if (item.backgroundColor != 0) {
                fab.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(getContext(), item.backgroundColor)));
            }
            fab.setImageDrawable(item.icon);
            fab.setSize(item.fabSize == 1 ? FloatingActionButton.SIZE_MINI : FloatingActionButton.SIZE_NORMAL);
            fab.setCompatElevation(item.elevation);
            fab.setTag(new FabConfig(item));
            fab.setVisibility(expanded ? VISIBLE : GONE);
            fab.setOnClickListener(this);
            addView(fab, getChildCount() - 1);
            itemFabs.add(fab);
        }
    }

    public void setFabClickListener(FabClickListener listener) {
        clickListener = listener;
    }

    public void setAnimationManager(FabAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onClick(View v) {
        if (v == mainFab) {
            setExpanded(!expanded);
            return;
        }
        setExpanded(false);
        if (clickListener != null) {
            clickListener.onFabClick((FloatingActionButton) v, ((FabConfig) v.getTag()).item.tag);
        }
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        for (FloatingActionButton fab : itemFabs) {
            fab.setVisibility(expand ? VISIBLE : GONE);
            if (animator != null) {
                animator.onItemAnimate(fab, (FabConfig) fab.getTag(), false);
            }
        }
        if (animator != null) {
            animator.onItemAnimate(mainFab, mainConfig, true);
            if (expand) {
                animator.onExpand(mainFab, mainConfig);
            } else {
                animator.onCollapse(mainFab, mainConfig);
            }
        }
    }
}
