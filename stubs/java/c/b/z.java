// Stand-in for androidx.annotation.IntRange under the obfuscated name the code imports.
package c.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface z {
    long from() default Long.MIN_VALUE;

    long to() default Long.MAX_VALUE;
}
