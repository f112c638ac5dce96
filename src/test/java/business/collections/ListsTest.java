/*
 * Checks the database-backed lists as the program uses them: the singleton StudentList and
 * SubjectList and a student's ResultList, moved through with next, previous and current and
 * changed with saveOrUpdate and remove. Each test stores fresh students and subjects of its own,
 * but the lists and the database are shared by all tests, so rows stay behind between them. The
 * student test therefore expects the row it just stored to be the last one the list reads.
 */
package business.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import business.base.BaseSubject;
import business.entities.LabSubject;
import business.entities.RegularSubject;
import business.entities.Result;
import business.entities.Student;
import business.entities.TheoreticalSubject;

import java.sql.Date;

import org.junit.Test;

/**
 * The lists on the database, as the program calls them.
 */
public class ListsTest {

    /**
     * saveOrUpdate is expected to set the ID (0 before storing) that the assertions later compare.
     */
    private static Student storedStudent() {
        Student student = new Student("Test", "Student", Date.valueOf("2000-01-31"), 4001);
        StudentList.getInstance().saveOrUpdate(student);
        return student;
    }

    /**
     * Returns the same object, so a subject can be built, stored and passed on in one expression.
     */
    private static BaseSubject stored(BaseSubject subject) {
        SubjectList.getInstance().saveOrUpdate(subject);
        return subject;
    }

    @Test
    public void studentIsStoredFoundUpdatedAndRemoved() {
        StudentList list = StudentList.getInstance();
        Student student = storedStudent();
        // Walks to the end of the list; the next assertion expects the student just stored to be
        // last.
        while (list.hasNext()) {
            list.next();
        }
        assertEquals(student.getId(), ((Student) list.current()).getId());
        // The date comes back as ISO text, the same string that was given to Date.valueOf.
        assertEquals("2000-01-31", list.current().getPublicAttributes().get("Datum narození"));
        // Needs at least one other student before the new one; next then moves back onto the new
        // student.
        assertNotEquals(student.getId(), ((Student) list.previous()).getId());
        assertTrue(list.hasNext());
        assertEquals(student.getId(), ((Student) list.next()).getId());

        student.setLastName("Upravený");
        list.saveOrUpdate(student);
        assertEquals("Upravený", ((Student) list.current()).getLastName());

        // Removing the last student leaves no current item and nothing after it.
        list.remove(student);
        assertNull(list.current());
        assertFalse(list.hasNext());
    }

    @Test
    public void resultsAreStoredAndReadBackInOrder() throws Exception {
        Student student = storedStudent();
        ResultList results = student.getResults();
        // A freshly stored student has no results, so there is no current one.
        assertNull(results.current());

        Result result = new Result(stored(new RegularSubject("Chemie", "CHE", 5)));
        result.setCredit();
        result.setExamResult(2);
        results.saveOrUpdate(result);
        // The first result is saved directly with credit and grade, the second comes from
        // registerSubject; both must read back in this order.
        student.registerSubject(stored(new LabSubject("Dílna", "DIL", 2)));

        // The cursor starts before the first result, so the first next gives Chemie.
        assertFalse(results.hasPrevious());
        assertTrue(results.hasNext());
        Result first = (Result) results.next();
        assertEquals("Chemie", first.getSubject().getName());
        assertTrue(first.hasCredit());
        assertEquals(2, first.getExamResult());
        assertEquals("Dílna", ((Result) results.next()).getSubject().getName());
        assertFalse(results.hasNext());
        assertTrue(results.hasPrevious());
    }

    @Test
    public void subjectsAreReadBackAsTheirKind() {
        SubjectList subjects = SubjectList.getInstance();
        // One subject of each kind; each must come back from findById as the same class with the
        // same public attributes.
        BaseSubject[] kinds = {new RegularSubject("Fyzika", "FYZ", 5), new LabSubject("Laboratoř", "LAB", 2), new TheoreticalSubject("Logika", "LOG", 3)};
        for (BaseSubject subject : kinds) {
            BaseSubject found = subjects.findById(stored(subject).getId());
            assertEquals(subject.getClass(), found.getClass());
            assertEquals(subject.getPublicAttributes(), found.getPublicAttributes());
        }
        subjects.remove(kinds[1]);
        // After remove, findById gives null instead of a subject.
        assertNull(subjects.findById(kinds[1].getId()));
    }

    @Test
    public void cancelledSubjectLeavesTheOtherResults() {
        Student student = storedStudent();
        BaseSubject kept = stored(new LabSubject("Dílna", "DIL", 2));
        BaseSubject cancelled = stored(new TheoreticalSubject("Logika", "LOG", 3));
        student.registerSubject(kept);
        student.registerSubject(cancelled);

        student.cancelSubject(cancelled);
        // The results are read again after cancelSubject, so only the kept subject's result may
        // remain.
        ResultList results = student.getResults();
        assertEquals(kept.getId(), ((Result) results.next()).getSubject().getId());
        assertFalse(results.hasNext());
    }
}
