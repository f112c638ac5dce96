package business.collections;

import business.base.BaseSubject;
import business.base.IList;
import business.base.IListItem;
import business.entities.Result;

import java.util.HashMap;
import java.util.List;

/**
 * Data collection that holds {{@link Result result}} objects.
 */
public class ResultList implements IList {
    private final String INSERT_STMT = "INSERT INTO APP.RESULTS (Student_ID, Subject_ID, Exam, Credit, Grade) VALUES (?, ?, ?, ?, ?)";
    private final String UPDATE_STMT = "UPDATE APP.RESULTS SET Student_ID = ?, Subject_ID = ?, Exam = ?, Credit = ?, Grade = ? WHERE ID = ?";
    private final String DELETE_STMT = "DELETE FROM APP.RESULTS WHERE Student_ID = ? AND Subject_ID = ?";
    private final String SELECT_CURRENT_STMT = "SELECT ID, Student_ID, Subject_ID, Exam, Credit, Grade FROM APP.RESULTS WHERE Student_ID = ? AND ID = ?";
    private final String SELECT_NEXT_STMT = "SELECT ID, Student_ID, Subject_ID, Exam, Credit, Grade FROM APP.RESULTS WHERE Student_ID = ? AND ID > ? ORDER BY ID";
    private final String SELECT_PREVIOUS_STMT = "SELECT ID, Student_ID, Subject_ID, Exam, Credit, Grade FROM APP.RESULTS WHERE Student_ID = ? AND ID < ? ORDER BY ID DESC";
    private final String SELECT_NEXT_COUNT_STMT = "SELECT COUNT(*) FROM APP.RESULTS WHERE Student_ID = ? AND ID > ?";
    private final String SELECT_PREVIOUS_COUNT_STMT = "SELECT COUNT(*) FROM APP.RESULTS WHERE Student_ID = ? AND ID < ?";
    /**
     * Cursor over this student's rows. 0 means no row is chosen yet, so the first next() returns
     * the lowest ID above 0.
     */
    private int id = 0;
    private int studentId = 0;

    /**
     * Constructor.
     * 
     * @param studentId ID of the student for the given result list.
     */
    public ResultList(int studentId) {
        this.studentId = studentId;
    }
    
    /**
     * Returns an ID of the student for the given result list.
     */
    public int getStudentId() {
        return studentId;
    }
   
    /**
     * Inserts / Updates to the database the given {{@link Result result}} object, depending on 
     * whether id property is set or not.
     * 
     * @param result {{@link Result result}} object to handle.
     */
    public void saveOrUpdate(Result result) {
        // Keys are the 1-based placeholder positions, so they must follow the column order of the
        // statement being run.
        HashMap<Integer, Object> params = new HashMap<>();
        params.put(1, studentId);
        params.put(2, result.getSubject().getId());
        // Flags are stored as 1/0, and getById treats only 1 as set.
        params.put(3, result.hasExamResult() ? 1 : 0);
        params.put(4, result.hasCredit() ? 1 : 0);
        // Grade is 0 when there is no exam result or when getExamResult throws. On load, Grade is
        // read only when Exam is 1.
        if (result.hasExamResult()) {
            try {
                params.put(5, result.getExamResult());
            }
            catch(Exception ex) {
                params.put(5, 0);
            }
        }
        else {
            params.put(5, 0);
        }
        // ID 0 marks a result not yet stored. The generated key is written back, so a second save
        // updates that row instead of inserting again.
        if (result.getId() == 0) {
            result.setId(SQLManager.getInstance().executeAutoincrementInsert(INSERT_STMT, params));
        }
        else {
            // The ID binds the WHERE clause, the sixth placeholder.
            params.put(6, result.getId());
            SQLManager.getInstance().executeUpdate(UPDATE_STMT, params);
        }
    }
    
    /**
     * Deletes from the database the given {{@link Result result}} object.
     * 
     * @param result {{@link Result result}} object to delete.
     */
    public void remove(Result result) {
        // Rows are matched by student and subject, not by result ID, so every row of this student
        // for that subject is deleted.
        HashMap<Integer, Object> params = new HashMap<>();        
        params.put(1, studentId);
        params.put(2, result.getSubject().getId());
        SQLManager.getInstance().executeUpdate(DELETE_STMT, params);       
    }

    /**
     * Returns a {{@link Result result}} object with the given id got by executing a query from the database.
     * 
     * @param id ID of the {{@link Result result}} to get.
     * @param query query to use.
     * 
     * @return {{@link Result result}} object.
     */
    private Result getById(int id, String query) {
        Result s = null;
        HashMap<Integer, Object> params = new HashMap<>();
        params.put(1, studentId);
        params.put(2, id);
        List<Object> result = SQLManager.getInstance().executeQuery(query, params);
        // A list of six values, one per selected column, counts as a found row; any other size
        // returns null. With ORDER BY, that row is the nearest neighbour of the cursor.
        if(result.size() == 6) {
            // Index 2 is Subject_ID. The subject comes from SubjectList.findById and may be null.
            BaseSubject subject = SubjectList.getInstance().findById((int)result.get(2));
            s = new Result(subject);
            // Failures while applying credit or grade are ignored, leaving the result without that
            // part.
            if ((result.get(4) != null) && ((int)result.get(4) == 1)) {
                try {
                    s.setCredit();
                }
                catch(Exception ex) {}
            }
            if ((result.get(3) != null) && ((int)result.get(3) == 1)) {
                try {
                    s.setExamResult((int)result.get(5));
                }
                catch(Exception ex) {
                }
            }
            s.setId((int)result.get(0));
        }
        return s;
    }
 
    /**
     * Returns number of the {{@link Result result}} objects got by executing a query from the database.
     * 
     * @param id ID of the {{@link Result result}} to get.
     * @param query query to use.
     * 
     * @return number of {{@link Result result}} objects.
     */
     private int getCount(int id, String query) {
        HashMap<Integer, Object> params = new HashMap<>();
        params.put(1, studentId);
        params.put(2, id);
        List<Object> result = SQLManager.getInstance().executeQuery(query, params);
        return (int)result.get(0);
    }
   
    /**
     * Returns the current list item.
     */
    @Override
    public IListItem current() {
        IListItem s;
        // Null means the cursor row was deleted or the cursor is still 0. The next row is returned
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
        Result s = getById(id, SELECT_NEXT_STMT);
        if (s != null) {
            // The cursor moves only when a row is found. Past the last row it stays where it is
            // and null is returned.
            id = s.getId();
        }
        return s;
    }

    /**
     * Checks if there is still some data object in the given direction within the list.
     */
    @Override
    public boolean hasNext() {
        // Counts this student's rows beyond the cursor, with one query per call.
        return (getCount(id, SELECT_NEXT_COUNT_STMT) > 0);
    }

    /**
     * Moves cursor back within the list and returns data object previously added
     * in the given direction.
     */
    @Override
    public IListItem previous() {
        Result s = getById(id, SELECT_PREVIOUS_STMT);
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
