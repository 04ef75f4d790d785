/*
 * Remembers the last reported video size per stream and raises push event 2009 only when a report
 * differs. A stream with no entry counts as 0×0, so a first report of 0×0 raises nothing.
 * clearVideoSize forgets a stream, so its next non-zero report counts as a change.
 */
package com.tencent.rtmp;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

public final class VideoSizeObserver {
	public static final class VideoSize {
		public int width = 0;
		public int height = 0;
		
		public VideoSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
	
	private static ConcurrentHashMap<String, VideoSize> sizeMap = new ConcurrentHashMap<String, VideoSize>();
	
	public static void onVideoSizeChanged(String stream, int width, int height) {
		if (stream == null || stream.isEmpty()) {
			return;
		}
		
		int old_width = 0;
		int old_height = 0;
		if (sizeMap.containsKey(stream)) {
			VideoSize old_size = sizeMap.get(stream);
			old_width = old_size.width;
			old_height = old_size.height;
		}

		// For example, a stored 640×360 and a report of 640×480 differ in height, so the entry is
		// replaced and the event is sent.
		if (old_width != width || old_height != height) {
			TXLog.i("com.tencent.rtmp.TXVideoSizeChangeObserver", "video size change. old:[" + old_width + "*" + old_height + "], new:[" + width + "*" + height + "]");
			
			sizeMap.put(stream, new VideoSize(width, height));
			Bundle bundle = new Bundle();
			// The description string travels in the bundle as is, next to the new width and
			// height.
			bundle.putString("EVT_DESCRIPTION", "分辨率改变");
			bundle.putInt("EVT_PARAM1", width);
			bundle.putInt("EVT_PARAM2", height);
			TXRtmpApi.onPushEvent(stream, false, 2009, bundle);
		}
	}
	
	public static void clearVideoSize(String stream) {
		if (stream == null || stream.isEmpty()) {
			return;
		}
		
		sizeMap.remove(stream);
	}
}
