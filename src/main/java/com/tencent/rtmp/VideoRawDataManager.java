/*
 * Keeps two static per-stream maps: the newest raw frame and a weak reference to a listener.
 * pushVideoRawData stores a frame, replacing any undelivered one, and also passes it to TXRtmpApi.
 * dispatchVideoRawData then queues a main-thread task that takes the frame out and calls the
 * listener. The maps are created lazily, so both getters return null until the first add or push.
 */
package com.tencent.rtmp;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import com.tencent.rtmp.TXLivePlayer.ITXVideoRawDataListener;

public final class VideoRawDataManager {
	private static Handler handler;
	
	private static ConcurrentHashMap<String, WeakReference<ITXVideoRawDataListener>> listenerMap;
	private static ConcurrentHashMap<String, byte[]> rawDataMap;
	
	public static ConcurrentHashMap getRawDataMap() {
		return rawDataMap;
	}

	public static ConcurrentHashMap getListenerMap() {
		return listenerMap;
	}
	
	/**
	 * Synchronized so two first callers cannot each create the map. A later add for the same key
	 * replaces the earlier listener.
	 */
	public static synchronized void addListener(String player, ITXVideoRawDataListener listener) {
		if (player == null || player.isEmpty() || listener == null) {
			return;
		}
		if (listenerMap == null) {
			listenerMap = new ConcurrentHashMap<String, WeakReference<ITXVideoRawDataListener>>();
		}
		
		listenerMap.put(player, new WeakReference<ITXVideoRawDataListener>(listener));
	}
	
	public static void removeListener(String player) {
		if (player == null || player.isEmpty()) {
			return;
		}
		
		if (listenerMap != null && listenerMap.containsKey(player)) {
			listenerMap.remove(player);
		}
	}
	
	/**
	 * Empty or null frames are ignored. A newer frame for a stream overwrites one that has not yet
	 * been dispatched.
	 */
	public static synchronized void pushVideoRawData(String player, byte[] data) {
		if (player == null || player.isEmpty() || data == null || data.length == 0) {
			return;
		}
		
		if (rawDataMap == null) {
			rawDataMap = new ConcurrentHashMap<String, byte[]>();
		}
		
		rawDataMap.put(player, data);
		TXRtmpApi.addVideoRawData(player, data);
	}

	public static void dispatchVideoRawData(String player, int width, int height, int format) {
		if (player == null || player.isEmpty()) {
			return;
		}
		
		// The handler is bound to the main looper, so every dispatched task runs on the main
		// thread.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		
		handler.post(new VideoRawDataDispatchTask(player, width, height, format));
	}
}
