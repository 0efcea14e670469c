package androidhost;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * With ShadowRealTabHost: the real TabSpec (Robolectric's own shadow keeps the indicator and
 * content to itself, so the real TabHost could not use them).
 */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
