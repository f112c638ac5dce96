package gui;

import business.collections.StudentList;
import business.entities.Student;

import gui.exceptions.DataChangeHandler;
import gui.exceptions.EmptyFieldException;
import gui.exceptions.InvalidDataFormatException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The dialog with all components to use while editing Student
 */
public class StudentEditor extends JDialog
{
  
   /**
    * the Student to display in the form. If null the new Student object will be created on save
    */
   Student item;
   
   /**
    * Crates the form for the Student
    * 
    * @param datasource the Student to display
    */
   public StudentEditor(Student datasource)
   {
      item = datasource;
      initComponents();
   }
   
   /**
    * Crates the empty form for the Student
    */
   public StudentEditor()
   {
      item = null;
      initComponents();
   }
   
   private void initComponents()
   {
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      this.getContentPane().setLayout(new BorderLayout());
      this.setTitle(item != null ? "Editace" : "Nový záznam");
      //ListPanel
      listPanel = new JPanel();
      // Four rows of two cells, filled left to right. Each label panel must be added before its
      // field panel to keep the pairs aligned.
      listPanel.setLayout(new GridLayout(4, 2));
      //Row Panel 11
      rowPanel11 = new JPanel();
      rowPanel11.setLayout(new FlowLayout(FlowLayout.RIGHT));
      rowPanel12 = new JPanel();
      rowPanel12.setLayout(new FlowLayout(FlowLayout.LEFT));
      lblName = new JLabel();
      lblName.setText("Jméno:");
      rowPanel11.add(lblName);
      listPanel.add(rowPanel11);
      txtName = new JTextField();
      txtName.setPreferredSize(new Dimension(100,20));
      txtName.addKeyListener(new DataChangeHandler());
      if(item != null) txtName.setText(item.getFirstName());
      rowPanel12.add(txtName);
      listPanel.add(rowPanel12);
      //Row Panel 21
      rowPanel21 = new JPanel();
      rowPanel21.setLayout(new FlowLayout(FlowLayout.RIGHT));
      rowPanel22 = new JPanel();
      rowPanel22.setLayout(new FlowLayout(FlowLayout.LEFT));
      lblSurname = new JLabel();
      lblSurname.setText("Příjmení:");
      rowPanel21.add(lblSurname);
      listPanel.add(rowPanel21);
      txtSurname = new JTextField();
      txtSurname.setPreferredSize(new Dimension(100,20));
      txtSurname.addKeyListener(new DataChangeHandler());
      if(item != null) txtSurname.setText(item.getLastName());
      rowPanel22.add(txtSurname);
      listPanel.add(rowPanel22);
      //Row Panel 31
      rowPanel31 = new JPanel();
      rowPanel31.setLayout(new FlowLayout(FlowLayout.RIGHT));
      rowPanel32 = new JPanel();
      rowPanel32.setLayout(new FlowLayout(FlowLayout.LEFT));
      lblDateOfBirth = new JLabel();
      lblDateOfBirth.setText("Datum narození:");
      rowPanel31.add(lblDateOfBirth);
      listPanel.add(rowPanel31);
      txtDateOfBirth = new JTextField();
      txtDateOfBirth.setPreferredSize(new Dimension(100,20));
      txtDateOfBirth.addKeyListener(new DataChangeHandler());
      // Uses the same pattern as parseDateOfBirth, so a stored date reads back unchanged when
      // saved.
      if(item != null && item.getDateOfBirth() != null) txtDateOfBirth.setText(new SimpleDateFormat("yyyy-MM-dd").format(item.getDateOfBirth()));
      rowPanel32.add(txtDateOfBirth);
      listPanel.add(rowPanel32);
      //Row Panel 41
      rowPanel41 = new JPanel();
      rowPanel41.setLayout(new FlowLayout(FlowLayout.RIGHT));
      rowPanel42 = new JPanel();
      rowPanel42.setLayout(new FlowLayout(FlowLayout.LEFT));
      lblPersonalNumber = new JLabel();
      lblPersonalNumber.setText("Osobní číslo:");
      rowPanel41.add(lblPersonalNumber);
      listPanel.add(rowPanel41);
      txtPersonalNumber = new JTextField();
      txtPersonalNumber.setPreferredSize(new Dimension(100,20));
      txtPersonalNumber.addKeyListener(new DataChangeHandler());
      if(item != null) {
         txtPersonalNumber.setText(Integer.toString(item.getPersonalNumber()));
         // The personal number of an existing student cannot be changed in this form.
         txtPersonalNumber.setEditable(false);
      }
      rowPanel42.add(txtPersonalNumber);
      listPanel.add(rowPanel42);
      //ButtonPanel
      buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout());
      okButton = new JButton();
      okButton.setText("OK");
      okButton.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e)
         {
            StudentEditor.this.saveItem();
         }});
      buttonPanel.add(okButton);
      cancelButton = new JButton();
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e)
         {
            // Cancel only hides the dialog, while closing the window disposes it.
            StudentEditor.this.setVisible(false);
         }});
      buttonPanel.add(cancelButton);
      this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      this.getContentPane().add(listPanel, BorderLayout.CENTER);
      this.setResizable(false);
      // Modal, so a caller's setVisible(true) blocks until OK succeeds or Cancel hides the dialog.
      this.setModal(true);
      // pack must follow all the adds so the size fits the preferred sizes of the text fields.
      this.pack();
   }
   
   /**
    * Saves the item into list
    * 
    * Creates the new student if the item is null or update the item if it was created before for persistance
    */
   public void saveItem()
   {
      try {
      // item is assigned only after createStudent succeeds. After a failed attempt it stays null,
      // so the next OK creates a new student again.
      if(item == null)
             item = createStudent();
         else
            updateStudent(item);
      StudentList.getInstance().saveOrUpdate(item);
      // The dialog closes only after a successful save. On a validation error it stays open with
      // the bad fields marked red.
      this.setVisible(false);
      } catch(EmptyFieldException efex) {
         for(JComponent c : efex.getInvalidFields()) {
            c.setBackground(Color.red);
         }
         JOptionPane.showMessageDialog(this, efex.getMessage());
      } catch(InvalidDataFormatException idfex) {
         for(JComponent c : idfex.getInvalidFields()) {
            c.setBackground(Color.red);
         }
         JOptionPane.showMessageDialog(this, idfex.getMessage());
      }
   }
   
   /**
    * Validates if all fields are non empty
    * 
    * @throws EmptyFieldException when at least one field is empty
    */
   private void validateEmpty() throws EmptyFieldException {
      String eMessage = "";
      List<JComponent> empty = new ArrayList<JComponent>();
      if(txtName.getText().trim().isEmpty()) {
         eMessage += "Name is empty\n";
         empty.add(txtName);
      }
      if(txtSurname.getText().trim().isEmpty()) {
         eMessage += "Surname is empty\n";
         empty.add(txtSurname);
      }
      if(txtDateOfBirth.getText().trim().isEmpty()) {
         eMessage += "Date of birth is empty\n";
         empty.add(txtDateOfBirth);
      }
      if(txtPersonalNumber.getText().trim().isEmpty()) {
         eMessage += "Personal number is empty\n";
         empty.add(txtPersonalNumber);
      }
      if(empty.size() > 0)
         throw new EmptyFieldException(empty, eMessage);
   }

   /**
    * Reads the date of birth from form; a month or day out of range
    * or characters after the date are not accepted
    * 
    * @return the date of birth
    * @throws ParseException when the value is not a valid date
    */
   private Date parseDateOfBirth() throws ParseException
   {
      String text = txtDateOfBirth.getText();
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      // Strict parsing rejects out-of-range values such as "2001-02-30" or month 13, which lenient
      // mode would roll over into a later date.
      format.setLenient(false);
      ParsePosition position = new ParsePosition(0);
      // With a ParsePosition, parse returns null instead of throwing, and leaves the index at 0 on
      // failure. validateEmpty has already ruled out blank text, so a failed parse always leaves
      // unread text and reaches the throw below; null is never returned.
      Date date = format.parse(text, position);
      // parse stops at the first unused character, so "2001-02-03x" would otherwise be accepted.
      // Trailing spaces are still allowed, as in "2001-02-03  ".
      if(!text.substring(position.getIndex()).trim().isEmpty())
         throw new ParseException(text, position.getIndex());
      return date;
   }
   
   /**
    * Reads the values from form and creates
    * new Student object with this values
    * 
    * @return new Student object with data from form
    * @throws EmptyFieldException when some field is empty
    * @throws InvalidDataFormatException when some value in form is not in correct format
    */
   private Student createStudent() throws EmptyFieldException, InvalidDataFormatException 
   {
      // Empty fields are reported first. Format errors are collected only when every field is
      // filled, and all of them are reported in one exception.
      this.validateEmpty();
      String fMessage = "";
      List<JComponent> format = new ArrayList<JComponent>();
      Date dateOfBirth = null;
      try {
         dateOfBirth = parseDateOfBirth();
      } catch(ParseException pe) {
         fMessage += "Invalid date format\n";
         format.add(txtDateOfBirth);
      }
      int personalNumber = -1;
      try{
      // parseInt does not trim, so " 42" is rejected even though validateEmpty accepted it. The -1
      // is never used, because any failure throws below.
      personalNumber = Integer.parseInt(txtPersonalNumber.getText());
      } catch(NumberFormatException pe) {
         fMessage += "Personal number is not a number\n";
         format.add(txtPersonalNumber);
      }
      if(format.size() > 0)
         throw new InvalidDataFormatException(format, fMessage);     
         return new Student(txtName.getText(), txtSurname.getText(), dateOfBirth, personalNumber);
   }
   
   /**
    * Update the data on student from form
    * 
    * @param student to update
    * @return student with updated informations
    * @throws EmptyFieldException when some field is empty
    * @throws InvalidDataFormatException when some value in form is not in correct format
    */
   private Student updateStudent(Student student) throws EmptyFieldException, InvalidDataFormatException 
   {
      this.validateEmpty();
      String fMessage = "";
      List<JComponent> format = new ArrayList<JComponent>();
      Date dateOfBirth = null;
      try {
         dateOfBirth = parseDateOfBirth();
      } catch(ParseException pe) {
         fMessage += "Invalid date format\n";
         format.add(txtDateOfBirth);
      }
      // All checks come before the setters, so a rejected form leaves the student unchanged.
      if(format.size() > 0)
         throw new InvalidDataFormatException(format, fMessage);
         // The personal number is not read here. When editing, its field is read-only, and the
         // number the student already has is kept.
         student.setFirstName(txtName.getText());
         student.setLastName(txtSurname.getText());
         student.setDateOfBirth(dateOfBirth);
         return student;  
   }
   
   /**
    * Field initializers run before the constructor body, so initComponents replaces all of these
    * instances.
    */
   private JPanel buttonPanel = new JPanel();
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
   private JLabel lblName = new JLabel();
   private JLabel lblSurname = new JLabel();
   private JLabel lblDateOfBirth = new JLabel();
   private JLabel lblPersonalNumber = new JLabel();
   private JTextField txtName = new JTextField();
   private JTextField txtSurname = new JTextField();
   private JTextField txtDateOfBirth = new JTextField();
   private JTextField txtPersonalNumber = new JTextField();
   
}
