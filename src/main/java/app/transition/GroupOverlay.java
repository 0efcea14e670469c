/*
 * Contract for paired add and remove calls, both requiring a non-null view.
 */
package app.transition;

import android.view.View;

import app.annotation.NonNull;

/**
 * 视图组浮层：加入的视图画在视图组之上，不参与布局。
 */
public interface GroupOverlay {

    void add(@NonNull View view);

    void remove(@NonNull View view);
}
