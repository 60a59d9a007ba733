/*
 * Runtime-visible annotation whose value must be supplied; encoded defaults to false.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedParam {
    boolean encoded() default false;

    String value();
}
