/*
 * Runtime-visible annotation with a single optional string value, empty unless given.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderValue {
    String value() default "";
}
