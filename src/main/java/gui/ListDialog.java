package gui;

import business.base.IList;

import javax.swing.JDialog;

/*
 * ListDialog.java
 *
 * Modal dialog that browses a list through a ButtonPanel.
 */

public class ListDialog extends JDialog {
    ButtonPanel lPanel;
    
    /**
     * Creates a new instance of ListDialog
     */
    public ListDialog(IList datasource) {
        initComponents(datasource);
    }
    
    private void initComponents(IList datasource) {
        lPanel = new ButtonPanel(datasource);
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        getContentPane().add(lPanel, java.awt.BorderLayout.CENTER);
        
        setResizable(false);
        
        setModal(true);
        
        pack();
    }
}
