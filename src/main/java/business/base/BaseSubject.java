/*
 * Holds the fixed name, code and credit count that every subject shares, and exposes them as
 * labelled text attributes. Subjects act as leaf items: they report no subitems, are not editable
 * and cannot be created, and asking for their subitems throws.
 */
package business.base;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Base class for subjects; its subclasses tell by {{@link IHasCredit}} and {{@link IHasExam}}
 * how the subject is finished.
 */
public abstract class BaseSubject extends DBEntity implements IListItem {
    private final String name;
    private final String code;
    private final int credits;

    public BaseSubject(String name, String code, int credits) {
        this.name = name;
        this.code = code;
        this.credits = credits;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getCredits() {
        return credits;
    }

    @Override
    public HashMap<String, String> getPublicAttributes() {
        // A LinkedHashMap keeps insertion order, so the attributes come out as name, code, credits
        // even though the declared return type is HashMap.
        HashMap<String, String> map = new LinkedHashMap<String, String>();
        
        map.put("Název", this.name);
        map.put("Kód", this.code);
        map.put("Kredity", Integer.toString(this.credits));
        
        return map;
    }

    @Override
    public boolean hasSubitems() {
        return false;
    }

    @Override
    public IList getSubitems() {
        throw new UnsupportedOperationException("Has no subitems.");
    }
    
    @Override
    public boolean isEditable() {
        return false;
    }
    
    @Override
    public boolean canCreate() {
        return false;
    }
}
