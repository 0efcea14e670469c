// Stand-in for androidx.fragment.app.FragmentPagerAdapter under the obfuscated name that
// MarkerFeatureActicity extends; getItem is called a(int) there. It hands on to the androidx adapter.
package c.n.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class k_2 extends FragmentPagerAdapter {

    public k_2(FragmentManager fm) {
        super(fm);
    }

    /** getItem(int) */
    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
