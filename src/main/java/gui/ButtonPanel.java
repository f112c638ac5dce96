/*
 * Shows the current item of an IList in a ListPanel and lets the user step through the list.
 * Previous and Next move the list's cursor, swap in a new ListPanel for the new item, repack the
 * enclosing window and re-enable the buttons from hasPrevious and hasNext. Edit, New and Detail
 * buttons are added only when the item current at construction allows them. They open editors or a
 * ListDialog of sub-items. The datasource cursor is the shared state: every handler reads
 * current() at click time.
 */
package gui;

import business.base.IList;
import business.collections.ResultList;
import business.collections.StudentList;
import business.entities.Result;
import business.entities.Student;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/*
 * ButtonPanel.java
 *
 * Shows the current item of a list with Previous, Next and optional Edit, New and Detail buttons.
 */
public class ButtonPanel extends JPanel {

    /**
     * Its cursor position decides which item is shown.
     */
    IList datasource;

    private JPanel buttonPanel;
    private JButton previousButton;
    private JButton nextButton;

    /**
     * Replaced on each move or edit; it must always be the component in the centre so remove()
     * takes out the old view.
     */
    private ListPanel listPanel;

    /**
     * Creates a new instance of ButtonPanel
     */
    public ButtonPanel(final IList datasource) {
        this.datasource = datasource;
        initComponents();
        // Must follow initComponents, which creates the buttons it enables.
        refreshButtons();
    }

    private void initComponents() {
        buttonPanel = new JPanel();
        // current() may be null for an empty list; the checks below allow for that.
        listPanel = new ListPanel(datasource.current());
        previousButton = new JButton();
        nextButton = new JButton();

        setLayout(new BorderLayout());

        previousButton.setText("Previous");
        previousButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Old view is removed before the new one is added; add without a constraint places
                // it in the BorderLayout centre.
                remove(listPanel);
                listPanel = new ListPanel(datasource.previous());
                add(listPanel);

                eventRepack(e);
            }
        });

        buttonPanel.add(previousButton);

        nextButton.setText("Next");
        nextButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                remove(listPanel);
                listPanel = new ListPanel(datasource.next());
                add(listPanel);

                eventRepack(e);
            }
        });

        buttonPanel.add(nextButton);

        // Decided once from the item current at construction; moving to a non-editable item later
        // keeps the button.
        if (datasource.current() != null && datasource.current().isEditable()) {
            JButton editButton = new JButton();
            editButton.setText("Edit");
            editButton.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The view is rebuilt from current() once the editor's setVisible call
                    // returns, so it shows whatever the item holds at that point.
                    if (datasource.current() instanceof Student) {
                        StudentEditor sEditor = new StudentEditor((Student) datasource.current());
                        sEditor.setVisible(true);
                        remove(listPanel);
                        listPanel = new ListPanel(datasource.current());
                        add(listPanel);
                    } else if (datasource instanceof ResultList && datasource.current() instanceof Result) {
                        // The editor gets the owning student id from the ResultList along with the
                        // item.
                        ResultEditor rEditor = new ResultEditor(((ResultList) datasource).getStudentId(), (Result) datasource.current());
                        rEditor.setVisible(true);
                        remove(listPanel);
                        listPanel = new ListPanel(datasource.current());
                        add(listPanel);
                    }

                    eventRepack(e);
                }
            });

            buttonPanel.add(editButton);
        }

        // With a current item, the item decides; with an empty list, only a StudentList gets New.
        // Example: an empty ResultList shows no New button.
        if (datasource.current() != null ? datasource.current().canCreate() : datasource instanceof StudentList) {
            JButton newButton = new JButton();
            newButton.setText("New");
            newButton.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    if (datasource instanceof StudentList) {
                        StudentEditor sEditor = new StudentEditor();
                        sEditor.setVisible(true);
                    } else if (datasource instanceof ResultList && datasource.current() instanceof Result) {
                        ResultEditor rEditor = new ResultEditor(((ResultList) datasource).getStudentId());
                        rEditor.setVisible(true);
                    }

                    // Only the Previous and Next states are refreshed here; the shown item is not
                    // rebuilt and the window is not repacked.
                    refreshButtons();
                }
            });

            buttonPanel.add(newButton);
        }

        if (datasource.current() != null && datasource.current().hasSubitems()) {
            JButton detailButton = new JButton();
            detailButton.setText("Detail");
            detailButton.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    ListDialog lDialog;

                    // Sub-items are fetched from the item current at click time, so Detail follows
                    // navigation.
                    lDialog = new ListDialog(datasource.current().getSubitems());
                    lDialog.setVisible(true);
                }
            });

            buttonPanel.add(detailButton);
        }

        add(buttonPanel, BorderLayout.PAGE_END);
        add(listPanel, BorderLayout.CENTER);
    }

    private void eventRepack(ActionEvent e) {
        if (e.getSource() instanceof JButton) {
            JButton button = (JButton) e.getSource();
            Container c;
            // Climbs parents until it reaches a Window or a container with no parent; if the panel
            // sits in no window, nothing is packed.
            for (c = button.getParent(); c.getParent() != null && !(c instanceof Window); c = c.getParent()) {
                // move up inside window tree;
            }
            if (c instanceof Window) {
                Window w = (Window) c;
                w.pack();
            }
        }

        // Runs after every move so Previous and Next match the new cursor position.
        refreshButtons();
    }

    private void refreshButtons() {
        previousButton.setEnabled(datasource.hasPrevious());
        nextButton.setEnabled(datasource.hasNext());
    }
}
