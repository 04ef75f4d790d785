/*
 * Receives decoded scan results through ResultCallback and passes each one to the viewfinder view
 * by appending it to that view's scanResults collection.
 */
package app.scan.viewfinder;

import com.rallefen.shinowviewutils.qrcode.view.ViewfinderView;

import app.decode.core.ResultCallback;
import app.decode.core.ScanResult;

/**
 * Writes a {@link ScanResult} into the viewfinder view.
 */
public final class ViewfinderResultSink implements ResultCallback {

    /**
     * Set once in the constructor, so every result goes to this same view.
     */
    public final ViewfinderView viewfinderView;

    public ViewfinderResultSink(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void onResult(ScanResult scanResult) {
        viewfinderView.scanResults.add(scanResult);
    }
}
