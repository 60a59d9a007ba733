/*
 * Abstract raw Comparator with no members of its own. Subclasses supply compare, which Sorter.sort
 * uses as the ordering.
 */
package sorting;

import java.util.Comparator;

public abstract class SortComparator implements Comparator {
}
