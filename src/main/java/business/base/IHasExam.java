package business.base;

/**
 * Base interface allowing student to take exams.
 */
public interface IHasExam {
}
