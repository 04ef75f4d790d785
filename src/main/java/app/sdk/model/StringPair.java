/*
 * Mutable holder of two strings in public fields, both null until assigned.
 */
package app.sdk.model;

public class StringPair {

    public String first;

    public String second;
}
