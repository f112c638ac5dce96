package business.base;

/**
 * Base class for data objects stored in the database. An object not stored yet has ID 0.
 */
public abstract class DBEntity {
    private int id = 0;

    /**
     * Returns the database ID of the object.
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the database ID of the object.
     */
    public void setId(int id) {
        this.id = id;
    }
}
