package business.base;

/**
 * Base interface allowing student to collect credits.
 */
public interface IHasCredit {
}
