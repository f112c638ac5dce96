/*
 * Builds a modal dialog that edits one Result for a student: a read-only subject name, a credit
 * checkbox, an exam checkbox and a grade field. Which rows appear depends on whether the subject
 * implements IHasCredit, IHasExam or both. OK runs saveItem, which validates the inputs, writes
 * them into the Result through updateResult and saves it with a ResultList built for studentId.
 * When validation fails it turns the bad fields red and shows a message. Cancel only hides the
 * dialog, so the Result is left unchanged.
 */
package gui;

import business.base.IHasCredit;
import business.base.IHasExam;
import business.collections.ResultList;
import business.entities.Result;

import gui.exceptions.DataChangeHandler;
import gui.exceptions.EmptyFieldException;
import gui.exceptions.InvalidDataFormatException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * ResultEditor.java
 * 
 * Shows the subject name and some info about it (passed the exam, got credit) and allows editing.
 * Self-prevalidates (verifies or does not verify the data entered) and shows its own error messages.
 */
public class ResultEditor extends JDialog {

    /**
     * Null when the one-argument constructor was used; then only the subject row is built.
     */
    Result item;
    /**
     * Passed to ResultList on save to pick which student's list receives the result.
     */
    int studentId;

    /**
     * Creates a new instance of ResultEditor
     */
    public ResultEditor(int studentId, Result datasource) {
        this.item = datasource;
        this.studentId = studentId;
        initComponents();
    }

    /**
     * With no item, both credit and exam are false below, so the dialog shows just an empty
     * subject row.
     */
    public ResultEditor(int studentId) {
        this.item = null;
        this.studentId = studentId;
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());
        setTitle("Editace");

        boolean credit = item != null && item.getSubject() instanceof IHasCredit;
        boolean exam = item != null && item.getSubject() instanceof IHasExam;

        // Rows counted as subject, credit, exam and grade: both flags give 4, credit only gives 2,
        // and exam only gives 3 (subject, exam, grade); with neither flag the value stays 4.
        int rows = 4;
        if (!exam && credit) {
            rows = 2;
        }
        if (exam && !credit) {
            rows = 3;
        }

        listPanel = new JPanel();
        listPanel.setLayout(new GridLayout(rows, 2));

        rowPanel11 = new JPanel();
        rowPanel11.setLayout(new FlowLayout(FlowLayout.RIGHT));

        rowPanel12 = new JPanel();
        rowPanel12.setLayout(new FlowLayout(FlowLayout.LEFT));

        lblSubject = new JLabel();
        lblSubject.setText("Předmět:");
        rowPanel11.add(lblSubject);

        listPanel.add(rowPanel11);

        txtSubject = new JTextField();
        txtSubject.setPreferredSize(new Dimension(100, 20));
        // The subject is shown but cannot be changed here.
        txtSubject.setEditable(false);

        if (item != null) {
            txtSubject.setText(item.getSubject().getName());
        }

        rowPanel12.add(txtSubject);

        listPanel.add(rowPanel12);

        if (credit) {
            rowPanel21 = new JPanel();
            rowPanel21.setLayout(new FlowLayout(FlowLayout.RIGHT));

            rowPanel22 = new JPanel();
            rowPanel22.setLayout(new FlowLayout(FlowLayout.LEFT));

            lblCredit = new JLabel();
            lblCredit.setText("Zápočet:");
            rowPanel21.add(lblCredit);

            listPanel.add(rowPanel21);

            chkCredit = new JCheckBox();
            if (item != null) {
                chkCredit.setSelected(item.hasCredit());
            }
            rowPanel22.add(chkCredit);

            listPanel.add(rowPanel22);
        }

        if (exam) {
            rowPanel31 = new JPanel();
            rowPanel31.setLayout(new FlowLayout(FlowLayout.RIGHT));

            rowPanel32 = new JPanel();
            rowPanel32.setLayout(new FlowLayout(FlowLayout.LEFT));

            lblExam = new JLabel();
            lblExam.setText("Zkouška:");
            rowPanel31.add(lblExam);

            listPanel.add(rowPanel31);

            chkExam = new JCheckBox();
            // Shows or hides the grade row as the box is clicked. rowPanel42 is assigned further
            // down, but this runs only on a user click after construction, so it is set by then.
            chkExam.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    rowPanel42.setVisible(chkExam.isSelected());
                }
            });

            if (item != null) {
                // setSelected does not fire action events, so the listener above does not run; the
                // grade row's starting visibility is set explicitly further down.
                chkExam.setSelected(item.hasExamResult());
            }
            rowPanel32.add(chkExam);

            listPanel.add(rowPanel32);

            rowPanel41 = new JPanel();
            rowPanel41.setLayout(new FlowLayout(FlowLayout.RIGHT));

            rowPanel42 = new JPanel();
            rowPanel42.setLayout(new FlowLayout(FlowLayout.LEFT));

            lblGrade = new JLabel();
            lblGrade.setText("Známka:");
            rowPanel41.add(lblGrade);

            listPanel.add(rowPanel41);

            txtGrade = new JTextField();
            txtGrade.setPreferredSize(new Dimension(100, 20));
            txtGrade.addKeyListener(new DataChangeHandler());

            // An existing grade is filled in and made read-only, so a grade can only be typed for
            // a result that has none yet. getExamResult cannot throw here because hasExamResult
            // was checked first.
            if (item != null && item.hasExamResult()) {
                try {
                    txtGrade.setText(Integer.toString(item.getExamResult()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                txtGrade.setEditable(false);
            }

            rowPanel42.add(txtGrade);

            listPanel.add(rowPanel42);

            // The grade row starts visible only when a result already exists, matching the
            // checkbox state.
            rowPanel42.setVisible(item != null && item.hasExamResult());
        }

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        okButton = new JButton();
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                saveItem();
            }
        });

        buttonPanel.add(okButton);

        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Hides without calling updateResult, so no edits reach the item; closing the
                // window disposes it instead.
                ResultEditor.this.setVisible(false);
            }
        });

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(listPanel, java.awt.BorderLayout.CENTER); // Add List Panel

        setResizable(false);

        // Because the dialog is modal, a caller's setVisible(true) blocks until OK or Cancel hides
        // it.
        setModal(true);

        // Sizes the window to the components' preferred sizes; since it is not resizable, this is
        // its final size.
        pack();
    }

    //Save result to the student's result list
    public void saveItem() {
        // updateResult checks empty fields and the number format before it changes anything, so a
        // rejected input leaves the Result as it was.
        try {
            if (item != null) {
                updateResult(item);
            }
            // This runs even when item is null, in which case null is passed to saveOrUpdate.
            new ResultList(studentId).saveOrUpdate(item);
            // The dialog closes only after a successful save; on any failure it stays open for
            // correction.
            this.setVisible(false);
        } catch (EmptyFieldException efex) {
            // Each field reported by the exception gets a red background.
            for (JComponent c : efex.getInvalidFields()) {
                c.setBackground(Color.red);
            }
            JOptionPane.showMessageDialog(this, efex.getMessage());
        } catch (InvalidDataFormatException idfex) {
            for (JComponent c : idfex.getInvalidFields()) {
                c.setBackground(Color.red);
            }
            JOptionPane.showMessageDialog(this, idfex.getMessage());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Only the grade is checked, and only when the exam box is ticked. Text is trimmed first, so "
     * " counts as empty.
     */
    private void validateEmpty() throws EmptyFieldException {
        String eMessage = "";
        List<JComponent> empty = new ArrayList<JComponent>();
        
        if (item != null && item.getSubject() instanceof IHasExam && chkExam.isSelected() && txtGrade.getText().trim().isEmpty()) {
            eMessage += "Grade is empty\n";
            empty.add(txtGrade);
        }
        
        if (empty.size() > 0) {
            throw new EmptyFieldException(empty, eMessage);
        }
    }

    /**
     * Runs in three phases in a fixed order: empty check, number-format check, then writing credit
     * and exam into the result. Because of this order, no setter runs unless every check passes.
     */
    private Result updateResult(Result result) throws EmptyFieldException, InvalidDataFormatException, Exception {
        this.validateEmpty();

        String fMessage = "";
        List<JComponent> format = new ArrayList<JComponent>();
        // The placeholder -1 never reaches the result: it is only used when the exam box is
        // ticked, and then parsing has either replaced it or thrown.
        int grade = -1;

        if (result != null && result.getSubject() instanceof IHasExam && chkExam.isSelected()) {
            try {
                // The text is not trimmed here, so " 2" passes validateEmpty but fails parsing
                // with "Grade is not a number". No range is enforced, so "7" is accepted.
                grade = Integer.parseInt(txtGrade.getText());
            } catch (NumberFormatException pe) {
                fMessage += "Grade is not a number\n";
                format.add(txtGrade);
            }
        }

        if (format.size() > 0) {
            throw new InvalidDataFormatException(format, fMessage);
        }

        if (result != null && result.getSubject() instanceof IHasCredit) {
            // The credit checkbox is the only source of truth: unticking it removes credit that
            // was granted earlier.
            if (chkCredit.isSelected()) {
                result.setCredit();
            } else {
                result.removeCredit();
            }
        }

        if (result != null && result.getSubject() instanceof IHasExam) {
            // Unticking the exam box clears the exam flag and leaves the old grade stored inside
            // the Result.
            if (chkExam.isSelected()) {
                result.setExamResult(grade);
            } else {
                result.removeExamResult();
            }
        }

        return result;
    }
    // Variables declaration
    private JPanel buttonPanel = new JPanel();
    /**
     * Field initializers run before the constructor body, so initComponents replaces these
     * placeholders rather than being overwritten by them. Rows that are not built keep unattached
     * placeholder components.
     */
    private JPanel listPanel = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JPanel rowPanel11 = new JPanel();
    private JPanel rowPanel12 = new JPanel();
    private JPanel rowPanel21 = new JPanel();
    private JPanel rowPanel22 = new JPanel();
    private JPanel rowPanel31 = new JPanel();
    private JPanel rowPanel32 = new JPanel();
    private JPanel rowPanel41 = new JPanel();
    private JPanel rowPanel42 = new JPanel();
    private JLabel lblSubject = new JLabel();
    private JLabel lblCredit = new JLabel();
    private JLabel lblExam = new JLabel();
    private JLabel lblGrade = new JLabel();
    private JTextField txtSubject = new JTextField();
    /**
     * Both checkboxes exist even when their rows are not shown, but they are only read when the
     * subject implements the matching interface.
     */
    private JCheckBox chkCredit = new JCheckBox();
    private JCheckBox chkExam = new JCheckBox();
    private JTextField txtGrade = new JTextField();
    // End of variables declaration
}
