/*
 * Single-method callback that takes one ScanResult per call.
 */
package app.decode.core;

/** Receives what a decoder finds while it scans a frame. */
public interface ResultCallback {
    void onResult(ScanResult scanResult);
}
