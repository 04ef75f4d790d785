/*
 * Delivers the latest raw video frame for one stream to that stream's listener, together with the
 * size and format captured when the task was created. The frame is removed from the shared map
 * before the listener lookup, so each stored frame is handed out at most once, even when nobody is
 * listening.
 */
package com.tencent.rtmp;

import static com.tencent.rtmp.VideoRawDataManager.getListenerMap;
import static com.tencent.rtmp.VideoRawDataManager.getRawDataMap;

import java.lang.ref.WeakReference;

import com.tencent.rtmp.TXLivePlayer.ITXVideoRawDataListener;

public final class VideoRawDataDispatchTask implements Runnable {
	public final String streamId;
	public final int width;
	public final int height;
	public final int format;
	
	public VideoRawDataDispatchTask(String streamId, int width, int height, int format) {
		this.streamId = streamId;
		this.width = width;
		this.height = height;
		this.format = format;
	}

	@Override
	public final void run() {
		if (getRawDataMap() != null && getRawDataMap().containsKey(streamId)) {
			byte[] data = (byte[]) getRawDataMap().remove(streamId);
			
			if (getListenerMap() == null || !getListenerMap().containsKey(streamId)) {
				return;
			}
			
			// The listener is held weakly. If the reference has been cleared, the entry is dropped
			// and this frame is lost.
			WeakReference<ITXVideoRawDataListener> ref = (WeakReference<ITXVideoRawDataListener>)getListenerMap().get(streamId);
			if (ref == null) {
				return;
			}
			ITXVideoRawDataListener listener = ref.get();
			if (listener != null) {
				listener.onVideoRawDataAvailable(data, width, height, format);
			} else {
				// The two-argument remove deletes the entry only while it still holds this
				// reference, so a listener added in the meantime is kept.
				getListenerMap().remove(streamId, ref);
			}
		}
	}

}
