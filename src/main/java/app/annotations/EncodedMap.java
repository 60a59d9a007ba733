/*
 * Runtime-visible annotation holding one encoded flag, false unless set explicitly.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedMap {
    boolean encoded() default false;
}
