/*
 * Records one subject's outcome for a student: whether credit was granted, whether an exam result
 * exists, and the grade. The credit and exam setters first check that the subject implements
 * IHasCredit or IHasExam, and throw if it does not, so a result can only hold outcomes its subject
 * supports. Equality and hashing depend on the subject alone, so two results for the same subject
 * count as equal whatever their grades. getPublicAttributes turns the state into ordered
 * label/value rows for display.
 */
package business.entities;

import business.base.BaseSubject;
import business.base.DBEntity;
import business.base.IHasCredit;
import business.base.IHasExam;
import business.base.IList;
import business.base.IListItem;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Result extends DBEntity implements IListItem {
    private final BaseSubject subject;
    /**
     * Marks whether grade holds a valid result; grade keeps its last value when this is cleared.
     */
    private boolean exam;
    private boolean credit;
    private int grade;

    /**
     * Grade starts at the int default 0, but getExamResult still throws until setExamResult sets
     * the flag.
     */
    public Result(BaseSubject subject) {
        this.subject = subject;
        this.exam = false;
        this.credit = false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Result other = (Result) obj;
        // Matches on subject only, and two null subjects also count as equal; exam, credit and
        // grade are ignored.
        if (this.subject != other.subject && (this.subject == null || !this.subject.equals(other.subject))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Uses only the subject, so results that equals treats as the same also get the same hash.
        hash = 29 * hash + (this.subject != null ? this.subject.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "Result{subject=" + subject + "exam=" + exam + "credit=" + credit + "grade=" + grade + '}';
    }

    public BaseSubject getSubject() {
        return subject;
    }

    public boolean hasCredit() {
        return credit;
    }

    public void setCredit() throws Exception {
        if (subject instanceof IHasCredit) {
            this.credit = true;
        } else {
            throw new Exception(String.format("Subject %s has no credit.", subject.getName()));
        }
    }

    public void removeCredit() throws Exception {
        if (subject instanceof IHasCredit) {
            this.credit = false;
        } else {
            throw new Exception(String.format("Subject %s has no credit.", subject.getName()));
        }
    }

    public boolean hasExamResult() {
        return exam;
    }

    /**
     * Throws when the flag is false, even if a grade was stored earlier.
     */
    public int getExamResult() throws Exception {
        if (!exam) {
            throw new Exception(String.format("Subject %s has no exam.", subject.getName()));
        }
        return grade;
    }

    /**
     * Any int is stored as given, with no check on its range.
     */
    public void setExamResult(int grade) throws Exception {
        if (subject instanceof IHasExam) {
            this.exam = true;
            this.grade = grade;
        } else {
            throw new Exception(String.format("Subject %s has no exam.", subject.getName()));
        }
    }

    /**
     * Only clears the flag; the old grade stays in the field but getExamResult no longer returns
     * it.
     */
    public void removeExamResult() throws Exception {
        if (subject instanceof IHasExam) {
            this.exam = false;
        } else {
            throw new Exception(String.format("Subject %s has no exam.", subject.getName()));
        }
    }

    @Override
    public HashMap<String, String> getPublicAttributes() {
        // A LinkedHashMap keeps insertion order, so the subject row comes first, then credit, then
        // grade.
        HashMap<String, String> map = new LinkedHashMap<String, String>();
        
        map.put("Předmět", subject.getName());
        if (subject instanceof IHasCredit) {
            map.put("Zápočet", this.credit ? "Ano" : "Ne");
        }
        if (subject instanceof IHasExam) {
            // Shows "-" when the subject supports an exam but no result is recorded.
            map.put("Známka", this.exam ? Integer.toString(this.grade) : "-");
        }
        
        return map;
    }

    @Override
    public boolean hasSubitems() {
        return false;
    }

    @Override
    public IList getSubitems() {
        throw new UnsupportedOperationException("Has no subitems.");
    }
    
    @Override
    public boolean isEditable() {
        return true;
    }
    
    @Override
    public boolean canCreate() {
        return false;
    }
}
