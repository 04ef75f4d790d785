/*
 * One-method callback contract with no arguments and no result.
 */
package app.callback;

/** Starts speech input for the current Flutter page. */
public interface VoiceInputListener {
    void startVoiceInput();
}
