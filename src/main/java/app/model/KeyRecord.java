package app.model;

/**
 * Has no members; EnterpriseCertStorage assigns a fresh one in initStorage.
 */
public class KeyRecord {
}
