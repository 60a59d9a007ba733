/*
 * Declares describeTo, through which an object writes itself into a Description.
 */
package matcher;

public interface SelfDescribing {
    void describeTo( Description description);
}
