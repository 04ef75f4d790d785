package app.doctor.core.im.session;

/** Process-wide holder MApplication touches while setting up IM; it keeps no state of its own. */
public class ImSessionHelper {
    public static final ImSessionHelper instance = new ImSessionHelper();
}
