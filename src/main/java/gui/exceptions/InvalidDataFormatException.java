/*
 * Checked exception pairing a message with the Swing components whose input is badly formatted, so
 * whoever catches it can get them from the getter.
 */
package gui.exceptions;

import java.util.List;

import javax.swing.JComponent;

public class InvalidDataFormatException extends Exception
{
   private List<JComponent> invalidFields;
   
   public InvalidDataFormatException(List<JComponent> invalidFields, String message)
   {
      super(message);
      this.invalidFields = invalidFields;
   }
   
   public List<JComponent> getInvalidFields()
   {
      return invalidFields;
   }

}
