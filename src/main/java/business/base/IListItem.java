package business.base;

import java.util.HashMap;

/**
 * Base interface for data objects that can be added to the data collection.
 */
public interface IListItem {
    /**
     * Returns the map with the public properties in the form of {property_name : property_value}.
     * This is especially used by the GUI tables.
     */
    public HashMap<String, String> getPublicAttributes();

    public boolean hasSubitems();
    public IList getSubitems();
    public boolean isEditable();
    public boolean canCreate();
}
