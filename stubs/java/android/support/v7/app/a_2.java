// Stand-in for ActionBarDrawerToggle under the obfuscated name the main screen uses, over the
// androidx DrawerLayout: a(View) is onDrawerOpened, b(View) onDrawerClosed. It hands on to
// androidx.appcompat.app.ActionBarDrawerToggle.
package android.support.v7.app;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

public class a_2 extends ActionBarDrawerToggle {

    public a_2(Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, 0, 0);
    }

    /** onDrawerOpened */
    public void a(View drawerView) {
    }

    /** onDrawerClosed */
    public void b(View drawerView) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        b(drawerView);
    }
}
