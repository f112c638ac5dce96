/*
 * Builds a read-only Swing panel from a list item's public attributes, one grid row per attribute
 * with the key right-aligned beside its value left-aligned. When the item is null it shows a
 * single "no items" label instead. The components are built once in the constructor, so later
 * changes to the item are not shown.
 */
package gui;

import business.base.IListItem;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * ListPanel.java
 *
 * Shows the public attributes of one list item.
 */
public class ListPanel extends JPanel {
    
    IListItem item;
    
    /** Creates a new instance of ListPanel */
    public ListPanel(IListItem datasource) {
        item = datasource;
        //Vytvoření komponent
        initComponents();          
    }
    
    private void initComponents() {        
        if (item != null) {
            HashMap<String, String> rows = item.getPublicAttributes();

            // One grid row per attribute; an empty map gives zero rows, which GridLayout accepts
            // because the column count is nonzero.
            setLayout(new GridLayout(rows.size(), 2, 30, 3));
            
            // Rows follow the map's iteration order, so a LinkedHashMap such as the one Result
            // returns keeps them in insertion order.
            for (String key: rows.keySet()) {
                JPanel jPanel1 = new JPanel();
                JPanel jPanel2 = new JPanel();
                jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));
                jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

                JLabel jLabel1 = new JLabel();
                jLabel1.setText(key);
                jPanel1.add(jLabel1);

                JLabel jLabel2 = new JLabel();
                // A null value is shown as empty text.
                jLabel2.setText(rows.get(key) != null ? rows.get(key) : "");
                jPanel2.add(jLabel2);

                add(jPanel1);
                add(jPanel2);
            }
        }
        else {
            setLayout(new FlowLayout(FlowLayout.LEFT));
            JLabel jLabel = new JLabel();
            jLabel.setText("Žádné položky");
            
            add(jLabel);
        }        
    }
}
