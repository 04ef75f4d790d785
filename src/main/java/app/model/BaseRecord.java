/*
 * Empty base type with no members; ExtendedRecord extends it.
 */
package app.model;

public class BaseRecord {
}
