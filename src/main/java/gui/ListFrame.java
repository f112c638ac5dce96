package gui;

import business.base.IList;

import javax.swing.JFrame;

/*
 * ListFrame.java
 *
 * Frame that browses a list through a ButtonPanel; closing it exits the application.
 */
public class ListFrame extends JFrame {
    
    ButtonPanel lPanel;
    
    /**
     * Creates a new instance of ListFrame
     */
    public ListFrame(IList datasource) {
        initComponents(datasource);
    }
    
    private void initComponents(IList datasource) {
        lPanel = new ButtonPanel(datasource);
        
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        
        getContentPane().add(lPanel, java.awt.BorderLayout.CENTER);
        
        setResizable(false);
        
        pack();
    }
    
}
