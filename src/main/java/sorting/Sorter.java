/*
 * Contract for types that reorder their own contents using a caller-supplied SortComparator.
 */
package sorting;

public interface Sorter {
    void sort(SortComparator comparator);

}
