/*
 * Checks that a Result allows credit calls only for subjects with a credit and exam calls only for
 * subjects with an exam, matching the IHasCredit and IHasExam interfaces each subject class
 * implements. It also checks which public attributes a result shows for each kind, in their fixed
 * order.
 */
package business.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The rules of a result that rest on the kind of its subject.
 */
public class ResultTest {
    /**
     * JUnit 4 makes a new test instance per method, so changes made to these results in one test
     * do not reach the other.
     */
    private final Result regular = new Result(new RegularSubject("Matematika", "MAT", 6));
    private final Result lab = new Result(new LabSubject("Programování", "PRG", 4));
    private final Result theoretical = new Result(new TheoreticalSubject("Filozofie", "FIL", 3));

    @Test
    public void creditAndExamOnlyForSubjectsThatHaveThem() throws Exception {
        regular.setCredit();
        regular.setExamResult(1);
        assertTrue(regular.hasCredit());
        assertEquals(1, regular.getExamResult());
        regular.removeCredit();
        regular.removeExamResult();
        assertFalse(regular.hasCredit());
        // With the grade removed, reading it throws instead of giving a default number.
        assertThrows(Exception.class, regular::getExamResult);

        assertThrows(Exception.class, () -> lab.setExamResult(1));
        assertThrows(Exception.class, lab::removeExamResult);
        assertThrows(Exception.class, theoretical::setCredit);
        assertThrows(Exception.class, theoretical::removeCredit);
    }

    @Test
    public void publicAttributesShowWhatTheSubjectHas() throws Exception {
        // Key sets are copied into lists so the order of the attributes is checked too, not only
        // their names.
        assertEquals(Arrays.asList("Předmět", "Zápočet", "Známka"), new ArrayList<>(regular.getPublicAttributes().keySet()));
        assertEquals(Arrays.asList("Předmět", "Zápočet"), new ArrayList<>(lab.getPublicAttributes().keySet()));
        theoretical.setExamResult(2);
        // The grade is shown as the text "2" next to the subject name.
        assertEquals(Arrays.asList("Filozofie", "2"), new ArrayList<>(theoretical.getPublicAttributes().values()));
    }
}
