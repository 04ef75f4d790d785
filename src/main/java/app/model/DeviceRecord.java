/*
 * Member-less record; DeviceIdProvider creates one as its records field.
 */
package app.model;

 public class DeviceRecord {
}
