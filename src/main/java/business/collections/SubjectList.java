package business.collections;

import business.base.BaseSubject;
import business.base.IHasCredit;
import business.base.IHasExam;
import business.base.IList;
import business.base.IListItem;
import business.entities.LabSubject;
import business.entities.RegularSubject;
import business.entities.TheoreticalSubject;

import java.util.HashMap;
import java.util.List;

/**
 * Library of {{@link BaseSubject subject}} objects.
 */
public class SubjectList implements IList {
    private final String INSERT_STMT = "INSERT INTO APP.SUBJECT (SubjectName, Code, Credits, HasCredit, HasExam) VALUES (?, ?, ?, ?, ?)";
    private final String UPDATE_STMT = "UPDATE APP.SUBJECT SET SubjectName = ?, Code = ?, Credits = ?, HasCredit = ?, HasExam = ? WHERE ID = ?";
    private final String DELETE_STMT = "DELETE FROM APP.SUBJECT WHERE ID = ?";
    private final String SELECT_CURRENT_STMT = "SELECT ID, SubjectName, Code, Credits, HasCredit, HasExam FROM APP.SUBJECT WHERE ID = ?";
    private final String SELECT_NEXT_STMT = "SELECT ID, SubjectName, Code, Credits, HasCredit, HasExam FROM APP.SUBJECT WHERE ID > ? ORDER BY ID";
    private final String SELECT_PREVIOUS_STMT = "SELECT ID, SubjectName, Code, Credits, HasCredit, HasExam FROM APP.SUBJECT WHERE ID < ? ORDER BY ID DESC";
    private final String SELECT_NEXT_COUNT_STMT = "SELECT COUNT(*) FROM APP.SUBJECT WHERE ID > ?";
    private final String SELECT_PREVIOUS_COUNT_STMT = "SELECT COUNT(*) FROM APP.SUBJECT WHERE ID < ?";
    /**
     * Cursor over all subjects, shared by every caller through the singleton. 0 means none is
     * chosen yet.
     */
    private int id = 0;
    private static SubjectList instance;

    /**
     * Constructor (non-public).
     */
    private SubjectList() {
    }

    /**
     * Returns the singleton instance of the list.
     */
    public static SubjectList getInstance() {
        // Created on first use. ResultList also reaches subjects through this same instance.
        if (instance == null) {
            instance = new SubjectList();
        }
        return instance;
    }

    /**
     * Inserts / Updates to the database the given {{@link BaseSubject} object, depending on 
     * whether id property is set or not.
     * 
     * @param subject {{@link BaseSubject} object to handle.
     */
    public void saveOrUpdate(BaseSubject subject) {
        HashMap<Integer, Object> params = new HashMap<>();
        params.put(1, subject.getName());
        params.put(2, subject.getCode());
        params.put(3, subject.getCredits());
        // The subject kind is stored as two Y/N flags taken from the marker interfaces. getById
        // rebuilds the class from this pair, so a new subject type needs its own flag combination
        // there.
        params.put(4, subject instanceof IHasCredit ? "Y" : "N");
        params.put(5, subject instanceof IHasExam ? "Y" : "N");
        // ID 0 marks an unsaved subject. The generated key is written back, so a second save
        // updates that row.
        if (subject.getId() == 0) {
            subject.setId(SQLManager.getInstance().executeAutoincrementInsert(INSERT_STMT, params));
        }
        else {
            params.put(6, subject.getId());
            SQLManager.getInstance().executeUpdate(UPDATE_STMT, params);
        }
    }
    
    /**
     * Deletes from the database the given {{@link BaseSubject subject} object.
     * 
     * @param subject {{@link BaseSubject subject} object to delete.
     */
    public void remove(BaseSubject subject) {
        HashMap<Integer, Object> params = new HashMap<>();        
        // This statement touches only APP.SUBJECT. Result rows that name the subject are not
        // removed here.
        params.put(1, subject.getId());
        SQLManager.getInstance().executeUpdate(DELETE_STMT, params);       
    }

    /**
     * Returns a {{@link BaseSubject subject} by its id got by executing a query from the data list.
     * 
     * @param id ID of the {{@link BaseSubject subject} to find.
     * 
     * @return {{@link BaseSubject subject} object with the given id if found or null, otherwise.
     */
    public BaseSubject findById(int id){
        // Uses the exact-ID query, so the cursor does not move. An unknown ID, or a row whose
        // flags match no subject type, gives null.
        return getById(id, SELECT_CURRENT_STMT);
    }

    /**
     * Returns a {{@link BaseSubject} object with the given id got by executing a query from the database.
     * 
     * @param id ID of the {{@link BaseSubject subject} to get.
     * @param query query to use.
     * 
     * @return {{@link BaseSubject subject} object.
     */
    private BaseSubject getById(int id, String query) {
        BaseSubject s = null;
        HashMap<Integer, Object> params = new HashMap<>();
        params.put(1, id);
        List<Object> result = SQLManager.getInstance().executeQuery(query, params);
        // Six values, one per selected column, mean a row was found; otherwise null is returned.
        if(result.size() == 6) {
            // The flags map Y/Y to RegularSubject, Y/N to LabSubject and N/Y to
            // TheoreticalSubject. Any other pair, including N/N, returns null just as if no row
            // existed.
            if (result.get(4).equals("Y") && result.get(5).equals("Y"))
                s = new RegularSubject((String)result.get(1), (String)result.get(2), (int)result.get(3));
            else if (result.get(4).equals("Y") && result.get(5).equals("N"))
                s = new LabSubject((String)result.get(1), (String)result.get(2), (int)result.get(3));
            else if (result.get(4).equals("N") && result.get(5).equals("Y"))
                s = new TheoreticalSubject((String)result.get(1), (String)result.get(2), (int)result.get(3));
            else
                return null;
            // Index 0 is the ID. It is set after construction because the constructors take only
            // name, code and credits.
            s.setId((int)result.get(0));
        }
        return s;
    }

    /**
     * Returns number of the {{@link BaseSubject subject} objects got by executing a query from the database.
     * 
     * @param id ID of the {{@link BaseSubject subject} to get.
     * @param query query to use.
     * 
     * @return number of {{@link BaseSubject subject} objects.
     */
    private int getCount(int id, String query) {
        HashMap<Integer, Object> params = new HashMap<>();
        params.put(1, id);
        List<Object> result = SQLManager.getInstance().executeQuery(query, params);
        return (int)result.get(0);
    }
   
    /**
     * Returns the current list item.
     */
    @Override
    public IListItem current() {
        IListItem s;
        // Null means the cursor is 0, the cursor row is gone, or its flags match no subject type.
        // The next row is returned instead, and the cursor moves to it.
        if ((s = getById(id, SELECT_CURRENT_STMT)) == null) {
            s = next();
        }
        return s;
    }

    /**
     * Moves cursor forward within the list and returns data object previously added.
     */
    @Override
    public IListItem next() {
        BaseSubject s = getById(id, SELECT_NEXT_STMT);
        if (s != null) {
            // The cursor moves only when a subject is built. A row that maps to null leaves it in
            // place.
            id = s.getId();
        }
        return s;
    }

    /**
     * Checks if there is still some data object in the given direction within the list.
     */
    @Override
    public boolean hasNext() {
        // Counts raw rows, including any whose flags map to no subject type.
        return (getCount(id, SELECT_NEXT_COUNT_STMT) > 0);
    }

    /**
     * Moves cursor back within the list and returns data object previously added
     * in the given direction.
     */
    @Override
    public IListItem previous() {
        BaseSubject s = getById(id, SELECT_PREVIOUS_STMT);
        if (s != null) {
            id = s.getId();
        }
        return s;
   }

    /**
     * Checks if there is still some data object in the given direction within the list.
     */
    @Override
    public boolean hasPrevious() {
        return (getCount(id, SELECT_PREVIOUS_COUNT_STMT) > 0);
    }
}
