package app.model;

/**
 * EnterpriseCertStorage stores one as selfContact, which both key tasks require to be non-null.
 */
public class ExtendedRecord extends BaseRecord {
}
