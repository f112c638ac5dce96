package business.entities;

import business.base.BaseSubject;
import business.base.IHasExam;

/**
 * Subject finished by an exam only.
 */
public class TheoreticalSubject extends BaseSubject implements IHasExam {

    public TheoreticalSubject(String name, String code, int credits) {
        super(name, code, credits);
    }
}
