// Stand-in for ARouter's @Route (com.alibaba:arouter-annotation) under the obfuscated name that
// module_couldmanager activitys/MainActivity carries; com.alibaba.android.arouter.e.a_2 reads it
// at run time to find the activity of a path.
package f.a.a.a.f.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface d_2 {
    String path();
}
