package business.base;

/**
 * Base interface for data collections that provides facilities for bi-directional data iteration.
 */
public interface IList {
    /**
     * Returns the current list item.
     */
    IListItem current();

    /**
     * Moves cursor forward within the list and returns data object previously added
     * in the given direction.
     */
    IListItem next();

    /**
     * Checks if there is still some data object in the given direction within the list.
     */
    boolean hasNext();

    /**
     * Moves cursor back within the list and returns data object previously added
     * in the given direction.
     */
    IListItem previous();

    /**
     * Checks if there is still some data object in the given direction within the list.
     */
    boolean hasPrevious();
}
