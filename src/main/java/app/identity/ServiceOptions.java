package app.identity;

/** Options of the identity service; none are set by the app. */
public class ServiceOptions {
}
