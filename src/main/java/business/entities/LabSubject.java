package business.entities;

import business.base.BaseSubject;
import business.base.IHasCredit;

/**
 * Subject finished by a credit only.
 */
public class LabSubject extends BaseSubject implements IHasCredit {

    public LabSubject(String name, String code, int credits) {
        super(name, code, credits);
    }
}
