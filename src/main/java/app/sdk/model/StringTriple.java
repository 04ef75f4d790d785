/*
 * Mutable holder of three strings in public fields, all null until assigned.
 */
package app.sdk.model;

public class StringTriple {

    public String first;

    public String second;

    public String third;
}
