/*
 * Adds no methods; here a Matcher is only SelfDescribing.
 */
package matcher;

public interface Matcher extends SelfDescribing {
}
