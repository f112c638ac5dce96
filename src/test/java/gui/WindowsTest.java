/*
 * Drives the real windows (ListFrame, StudentEditor, ResultEditor) by finding their components by
 * type and button text, then checks what reached the database with direct SQL through SQLManager.
 * Saving and the Detail button run on the event thread through closeDialogOf, which closes any
 * dialog they open and returns its labels, so a message dialog stands for a rejected save and null
 * for a successful one. The start and detail tests expect the sample data, with Jan as the first
 * student and Matematika as that student's first result.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import business.collections.SQLManager;
import business.collections.StudentList;
import business.collections.SubjectList;
import business.entities.RegularSubject;
import business.entities.Result;
import business.entities.Student;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The window jobs, through the windows as the program joins them; every dialog opened is closed.
 */
public class WindowsTest {

    /**
     * Depth-first through the whole component tree in container order; the text field indexes used
     * below depend on this order.
     */
    private static <T extends Component> List<T> components(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(components((Container) component, type));
            }
        }
        return found;
    }

    /**
     * Puts a newline after every label, so contains("Jan\n") matches a label ending in Jan, not
     * one only starting with it.
     */
    private static String labels(Container container) {
        StringBuilder texts = new StringBuilder();
        for (JLabel label : components(container, JLabel.class)) {
            texts.append(label.getText()).append('\n');
        }
        return texts.toString();
    }

    /**
     * First button in search order with exactly this text; otherwise the test fails naming the
     * missing button.
     */
    private static AbstractButton button(Container container, String text) {
        for (AbstractButton button : components(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /**
     * Runs the job on the event thread and closes the dialog that it opens.
     *
     * @return the labels of that dialog, or null when the job opened none.
     */
    private static String closeDialogOf(Runnable job) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // The job runs on the event thread, and the loop below keeps polling until it returns,
        // which covers a job that waits on a dialog it opened.
        SwingUtilities.invokeLater(() -> {
            job.run();
            done.set(true);
        });
        String dialogLabels = null;
        // At most 200 rounds of 50 ms, about 10 seconds. Each round reads every showing dialog and
        // queues its dispose on the event thread; if several show, the last one read is returned.
        for (int i = 0; i < 200 && !done.get(); i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    dialogLabels = labels(window);
                    SwingUtilities.invokeLater(window::dispose);
                }
            }
            Thread.sleep(50);
        }
        // A job still running after the limit fails the test.
        assertTrue("The job did not end", done.get());
        return dialogLabels;
    }

    private static Object studentColumn(String column, int id) {
        HashMap<Integer, Object> params = new HashMap<>();
        params.put(1, id);
        // The column name is joined into the SQL, and the ID is bound as parameter 1; get(0) takes
        // the first column and throws when no row matches.
        return SQLManager.getInstance().executeQuery("SELECT " + column + " FROM APP.STUDENT WHERE ID = ?", params).get(0);
    }

    private static Student storedStudent() {
        Student student = new Student("Eva", "Malá", Date.valueOf("2003-06-30"), 3001);
        StudentList.getInstance().saveOrUpdate(student);
        return student;
    }

    @Test
    public void startShowsFirstStudent() {
        ListFrame frame = new ListFrame(StudentList.getInstance());
        assertTrue(labels(frame).contains("Jan\n"));
        // At the first student there is nothing before, so only Next is enabled.
        assertFalse(button(frame, "Previous").isEnabled());
        assertTrue(button(frame, "Next").isEnabled());
        frame.dispose();
    }

    /**
     * Values fill the text fields in search order: first name, surname, date, personal number. The
     * database check runs only when no dialog appeared and expects Karel and 2000-01-31, so a save
     * meant to succeed must pass those values.
     */
    private static String saveNewStudent(String... values) throws Exception {
        StudentEditor editor = new StudentEditor();
        List<JTextField> fields = components(editor, JTextField.class);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        String message = closeDialogOf(editor::saveItem);
        if (message == null) {
            assertEquals("Karel", studentColumn("FirstName", editor.item.getId()));
            assertEquals(Date.valueOf("2000-01-31"), studentColumn("DateOfBirth", editor.item.getId()));
        }
        editor.dispose();
        return message;
    }

    @Test
    public void newStudentIsStoredOnlyWithValidFields() throws Exception {
        HashMap<Integer, Object> none = new HashMap<>();
        String count = "SELECT COUNT(*) FROM APP.STUDENT";
        // The cast expects the driver to return the count as an Integer.
        int before = (int) SQLManager.getInstance().executeQuery(count, none).get(0);
        // Three bad inputs: a blank surname, a dotted date and a personal number that is not a
        // number; each must be rejected with its message.
        assertTrue(saveNewStudent("Karel", " ", "2000-01-31", "2001").contains("Surname is empty"));
        assertTrue(saveNewStudent("Karel", "Dvořák", "31.1.2000", "2001").contains("Invalid date format"));
        assertTrue(saveNewStudent("Karel", "Dvořák", "2000-01-31", "x").contains("Personal number is not a number"));
        // None of the rejected saves may add a row.
        assertEquals(before, SQLManager.getInstance().executeQuery(count, none).get(0));

        assertNull(saveNewStudent("Karel", "Dvořák", "2000-01-31", "2001"));
        assertEquals(before + 1, SQLManager.getInstance().executeQuery(count, none).get(0));
    }

    @Test
    public void editedStudentIsStored() throws Exception {
        Student student = storedStudent();
        StudentEditor editor = new StudentEditor(student);
        // Index 1 is the surname field.
        components(editor, JTextField.class).get(1).setText("Velká");
        assertNull(closeDialogOf(editor::saveItem));
        assertEquals("Velká", studentColumn("LastName", student.getId()));
        editor.dispose();
    }

    @Test
    public void detailShowsFirstResult() throws Exception {
        ListFrame frame = new ListFrame(StudentList.getInstance());
        // Detail opens a dialog for the first student, which must show that student's first
        // result.
        assertTrue(closeDialogOf(button(frame, "Detail")::doClick).contains("Matematika\n"));
        frame.dispose();
    }

    @Test
    public void editedResultIsStoredOnlyWithNumericGrade() throws Exception {
        Student student = storedStudent();
        RegularSubject subject = new RegularSubject("Fyzika", "FYZ", 5);
        SubjectList.getInstance().saveOrUpdate(subject);
        student.registerSubject(subject);
        // The only result of the student is the one just registered.
        ResultEditor editor = new ResultEditor(student.getId(), (Result) student.getResults().current());
        for (JCheckBox box : components(editor, JCheckBox.class)) {
            box.setSelected(true);
        }
        // Index 1 is the grade field.
        JTextField grade = components(editor, JTextField.class).get(1);
        grade.setText("x");
        assertTrue(closeDialogOf(editor::saveItem).contains("Grade is not a number"));
        // The result is read again from the database, so the rejected save must have stored
        // neither credit nor grade.
        Result stored = (Result) student.getResults().current();
        assertFalse(stored.hasCredit() || stored.hasExamResult());

        grade.setText("1");
        // With a numeric grade the same editor saves both the credit and the grade.
        assertNull(closeDialogOf(editor::saveItem));
        stored = (Result) student.getResults().current();
        assertTrue(stored.hasCredit());
        assertEquals(1, stored.getExamResult());
        editor.dispose();
    }
}
