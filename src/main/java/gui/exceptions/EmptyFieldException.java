/*
 * Checked exception pairing a message with the Swing components found empty, so whoever catches it
 * can get those fields from the getter.
 */
package gui.exceptions;

import java.util.List;

import javax.swing.JComponent;

public class EmptyFieldException extends Exception
{
   private List<JComponent> invalidFields;
   
   public EmptyFieldException(List<JComponent> invalidFields, String message)
   {
      super(message);
      this.invalidFields = invalidFields;
   }
   
   public List<JComponent> getInvalidFields()
   {
      return invalidFields;
   }

}
