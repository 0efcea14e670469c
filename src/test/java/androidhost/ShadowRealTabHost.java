package androidhost;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own and never puts their
 * indicators into the TabWidget (the cloud manager colours them through getTabWidget()); this
 * shadow, registered in robolectric.properties in its place, lets the real TabHost run.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
