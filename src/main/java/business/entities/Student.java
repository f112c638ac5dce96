/*
 * Holds one student record, stored through the DBEntity base and shown in list views as an
 * IListItem. Two students are equal when their personal numbers match, since that final field is
 * the only one equals and hashCode read. The student's results are reached through a ResultList
 * built from the entity id each time it is needed. Registering and cancelling a subject both go
 * through such a list.
 */
package business.entities;

import business.base.BaseSubject;
import business.base.DBEntity;
import business.base.IList;
import business.base.IListItem;
import business.collections.ResultList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class Student extends DBEntity implements IListItem {

    private String firstName;
    private String lastName;
    private Date dateOfBirth;
    /**
     * Fixed at construction because equality and hashing rest on it alone; changing names or the
     * birth date leaves a student's identity unchanged.
     */
    private final int personalNumber;

    public Student(String firstName, String lastName, Date dateOfBirth, int personalNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.personalNumber = personalNumber;
    }

    public Date getDateOfBirth() {
        return this.dateOfBirth;
    }

    public void setDateOfBirth(Date date) {
        this.dateOfBirth = date;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getPersonalNumber() {
        return personalNumber;
    }

    /**
     * Builds a new ResultList keyed by the current id on each call, so nothing is cached on the
     * entity.
     */
    public ResultList getResults() {
        return new ResultList(this.getId());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a Student subclass never equals a plain
        // Student even with the same personal number.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Student other = (Student) obj;
        if (this.personalNumber != other.personalNumber) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Example: personal number 1000 gives 79 * 5 + 1000 = 1395; large numbers wrap around in
        // int arithmetic.
        hash = 79 * hash + this.personalNumber;
        return hash;
    }

    @Override
    public String toString() {
        // A null birth date prints as empty text instead of failing in the formatter.
        return "Student{firstName=" + firstName + "lastName=" + lastName + "dateOfBirth=" + (dateOfBirth != null ? new SimpleDateFormat("yyyy-MM-dd").format(dateOfBirth) : "") + "personalNumber=" + personalNumber + '}';
    }

    public void registerSubject(BaseSubject subject) {
        // Registration happens only when the id is above zero; otherwise the call does nothing.
        if (this.getId() > 0) {
            ResultList results = new ResultList(this.getId());
            results.saveOrUpdate(new Result(subject));
        }
    }

    public void cancelSubject(BaseSubject subject) {
        ResultList results = new ResultList(this.getId());

        results.remove(new Result(subject));
    }

    @Override
    public HashMap<String, String> getPublicAttributes() {
        // LinkedHashMap keeps insertion order, so the attributes come back in the order they are
        // put below.
        HashMap<String, String> map = new LinkedHashMap<String, String>();
        
        map.put("Jméno", this.firstName);
        map.put("Příjmení", this.lastName);
        map.put("Datum narození", this.dateOfBirth != null ? new SimpleDateFormat("yyyy-MM-dd").format(this.dateOfBirth) : "");
        map.put("Osobní číslo", Integer.toString(this.personalNumber));
        
        return map;
    }

    @Override
    public boolean hasSubitems() {
        // Always true, so list views offer this student's results (from getSubitems) as sub-items.
        return true;
    }

    @Override
    public IList getSubitems() {
        return new ResultList(this.getId());
    }
    
    @Override
    public boolean isEditable() {
        return true;
    }
    
    @Override
    public boolean canCreate() {
        return true;
    }
}
