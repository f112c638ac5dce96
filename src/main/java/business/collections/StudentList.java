package business.collections;

import business.base.IList;
import business.base.IListItem;
import business.entities.Student;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Library of {{@link Student student}} objects.
 */
public class StudentList implements IList {
    private final String INSERT_STMT = "INSERT INTO APP.STUDENT (FirstName, LastName, DateOfBirth, PersonalNumber) VALUES (?, ?, ?, ?)";
    private final String UPDATE_STMT = "UPDATE APP.STUDENT SET FirstName = ?, LastName = ?, DateOfBirth = ?, PersonalNumber = ? WHERE ID = ?";
    private final String DELETE_STMT = "DELETE FROM APP.STUDENT WHERE ID = ?";
    private final String SELECT_CURRENT_STMT = "SELECT ID, FirstName, LastName, DateOfBirth, PersonalNumber FROM APP.STUDENT WHERE ID = ?";
    private final String SELECT_NEXT_STMT = "SELECT ID, FirstName, LastName, DateOfBirth, PersonalNumber FROM APP.STUDENT WHERE ID > ? ORDER BY ID";
    private final String SELECT_PREVIOUS_STMT = "SELECT ID, FirstName, LastName, DateOfBirth, PersonalNumber FROM APP.STUDENT WHERE ID < ? ORDER BY ID DESC";
    private final String SELECT_NEXT_COUNT_STMT = "SELECT COUNT(*) FROM APP.STUDENT WHERE ID > ?";
    private final String SELECT_PREVIOUS_COUNT_STMT = "SELECT COUNT(*) FROM APP.STUDENT WHERE ID < ?";
    /**
     * Cursor over all students. 0 means none is chosen yet. Because it lives on the singleton,
     * every caller shares it.
     */
    private int id = 0;
    private static StudentList instance;

    /**
     * Constructor (non-public).
     */
    private StudentList() {
    }

    /**
     * Returns the singleton instance of the list.
     */
    public static StudentList getInstance() {
        // Created on first use. Every later call returns the same object and therefore the same
        // cursor.
        if (instance == null) {
            instance = new StudentList();
        }
        return instance;
    }
    
    /**
     * Inserts / Updates to the database the given {{@link Student student}} object, depending on 
     * whether id property is set or not.
     * 
     * @param student {{@link Student student}} object to handle.
     */
    public void saveOrUpdate(Student student) {
        HashMap<Integer, Object> params = new HashMap<>();
        params.put(1, student.getFirstName());
        params.put(2, student.getLastName());
        // The column takes a java.sql.Date. The birth date's millisecond value is carried over
        // unchanged.
        params.put(3, new Date(student.getDateOfBirth().getTime()));
        params.put(4, student.getPersonalNumber());
        // ID 0 marks an unsaved student. The generated key is stored back, so a second save
        // updates that row.
        if (student.getId() == 0) {
            student.setId(SQLManager.getInstance().executeAutoincrementInsert(INSERT_STMT, params));
        }
        else {
            // The fifth placeholder is the WHERE ID.
            params.put(5, student.getId());
            SQLManager.getInstance().executeUpdate(UPDATE_STMT, params);
        }
    }
    
    /**
     * Deletes from the database the given {{@link Student student}} object.
     * 
     * @param student {{@link Student student}} object to delete.
     */
    public void remove(Student student) {
        HashMap<Integer, Object> params = new HashMap<>();        
        // Deletion is by ID only, so the student must have been saved first to match its row.
        params.put(1, student.getId());
        SQLManager.getInstance().executeUpdate(DELETE_STMT, params);       
    }

    /**
     * Returns a {{@link Student student}} object with the given id got by executing a query from the database.
     * 
     * @param id ID of the {{@link Student student}} to get.
     * @param query query to use.
     * 
     * @return {{@link Student student}} object.
     */
    private Student getById(int id, String query) {
        Student s = null;
        HashMap<Integer, Object> params = new HashMap<>();
        params.put(1, id);
        List<Object> result = SQLManager.getInstance().executeQuery(query, params);
        // Five values, one per selected column, mean a row was found; anything else yields null.
        if(result.size() == 5) {
            // Column 3 comes back as a java.sql.Date and is turned into a java.util.Date.
            // PersonalNumber is read as an int.
            s = new Student((String)result.get(1), (String)result.get(2), new java.util.Date(((Date)result.get(3)).getTime()), (int)result.get(4));
            s.setId((int)result.get(0));
        }
        return s;
    }
 
    /**
     * Returns number of the {{@link Student student}} objects got by executing a query from the database.
     * 
     * @param id ID of the {{@link Student student}} to get.
     * @param query query to use.
     * 
     * @return number of {{@link Student student}} objects.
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
        // Null means the cursor row was deleted or the cursor is 0. The next row is returned
        // instead, which also moves the cursor.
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
        Student s = getById(id, SELECT_NEXT_STMT);
        if (s != null) {
            // The cursor changes only on a hit. Past the last row it stays where it is and null is
            // returned.
            id = s.getId();
        }
        return s;
    }

    /**
     * Checks if there is still some data object in the given direction within the list.
     */
    @Override
    public boolean hasNext() {
        // Counts the rows beyond the cursor, with one query per call.
        return (getCount(id, SELECT_NEXT_COUNT_STMT) > 0);
    }

    /**
     * Moves cursor back within the list and returns data object previously added
     * in the given direction.
     */
    @Override
    public IListItem previous() {
        Student s = getById(id, SELECT_PREVIOUS_STMT);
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
