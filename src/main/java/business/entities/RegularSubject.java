package business.entities;

import business.base.BaseSubject;
import business.base.IHasCredit;
import business.base.IHasExam;

/**
 * Subject finished by a credit and an exam.
 */
public class RegularSubject extends BaseSubject implements IHasCredit, IHasExam {

    public RegularSubject(String name, String code, int credits) {
        super(name, code, credits);
    }
}
