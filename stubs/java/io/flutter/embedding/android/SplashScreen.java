// Stand-in for Flutter's splash screen type.
package io.flutter.embedding.android;

/**
 * No methods in this stub, unlike Flutter's, which declares createSplashView and
 * transitionToFlutter.
 */
public interface SplashScreen {
}
