// Stand-in for the old support library's FragmentActivity (an Activity), named only so that Glide
// 3.7's with(...) overloads resolve and its classes verify (Glide 3 is built against the support
// library; this app uses androidx, one support library). The app's own code uses
// androidx.fragment.app.FragmentActivity.
package android.support.v4.app;

/**
 * Adds nothing to Activity, so there is no support fragment manager.
 */
public class FragmentActivity extends android.app.Activity {
}
