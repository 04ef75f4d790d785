/*
 * Wraps a PictureFragment as a PictureViewer.ViewerCallback; it only keeps the fragment reference
 * and declares no methods itself.
 */
package app.viewer.picture;

import com.rallefen.ihdoctor.picturevideoviewer.fragment.PictureFragment;

import app.main.base.viewer.core.PictureViewer;

/**
 * Bridge class between the ViewerCallback and PictureFragment.
 */
public class PictureFragmentBridge implements PictureViewer.ViewerCallback {

    public final PictureFragment fragment;

    public PictureFragmentBridge(PictureFragment fragment) {
        this.fragment = fragment;
    }

}
