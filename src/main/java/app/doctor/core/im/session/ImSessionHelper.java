/*
 * Offers one shared instance through a static field; the class declares nothing else.
 */
package app.doctor.core.im.session;

/** Process-wide holder for the IM session; it keeps no state of its own. */
public class ImSessionHelper {
    public static final ImSessionHelper instance = new ImSessionHelper();
}
