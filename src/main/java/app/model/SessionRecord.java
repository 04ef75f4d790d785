/*
 * Member-less record; DatabaseStorage.initStorage assigns a fresh one as keyStore.
 */
package app.model;

public class SessionRecord {
}
