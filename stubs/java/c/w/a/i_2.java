// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator under the obfuscated name that
// locallayers/TerrianActivity uses.
package c.w.a;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class i_2 extends DefaultItemAnimator {
}
