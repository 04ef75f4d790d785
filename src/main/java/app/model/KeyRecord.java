package app.model;

/**
 * Has no members; LegacyStorage assigns a fresh one in initStorage.
 */
public class KeyRecord {
}
