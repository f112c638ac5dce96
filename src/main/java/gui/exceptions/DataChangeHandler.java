package gui.exceptions;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

/**
 * Returns the field to white color when a key event occurs in it
 */
public class DataChangeHandler implements KeyListener
{
   public void keyTyped(KeyEvent e)
   {
      ((JComponent)e.getSource()).setBackground(Color.WHITE);
   }
   
   public void keyPressed(KeyEvent e)
   {
      ((JComponent)e.getSource()).setBackground(Color.WHITE);
   }
   
   public void keyReleased(KeyEvent e)
   {
      ((JComponent)e.getSource()).setBackground(Color.WHITE);
   }

}
