/*
 * Runs on its own thread and asks a stream-info HTTPS endpoint for the stream's play URLs. It
 * keeps the entry whose stream ID, as the player extracts it, matches the target ID without regard
 * to case. Each attempt posts a JSON body built from the constructor fields. A match posts an
 * AccelerateSuccessTask to the player's handler and ends the thread. If five attempts find no
 * match, an AccelerateFailTask is posted instead, so the listener is told once, on the handler's
 * thread.
 */
package com.tencent.rtmp;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.tencent.rtmp.TXLivePlayer.AccelerateUrlListener;

public final class AccelerateStreamFetcher extends Thread {
	public final TXLivePlayer player;
	public final int bizId;
	public final String txSecret;
	public final String txTime;
	public final String streamId;
	public final String sessionId;
	public final String targetStreamId;
	/**
	 * The posted tasks read this listener and do nothing when it is null.
	 */
	public final AccelerateUrlListener callback;
	
	public AccelerateStreamFetcher(TXLivePlayer player, int bizId, String streamId, String txSecret, String txTime, String sessionId, String targetStreamId, AccelerateUrlListener callback){
		this.player = player;
		this.bizId = bizId;
		this.txSecret = txSecret;
		this.txTime = txTime;
		this.streamId = streamId;
		this.sessionId = sessionId;
		this.targetStreamId = targetStreamId;
		this.callback = callback;
	}
	
	@Override public final void run() {
		int maxRetryCount = 5;
		// Counts down from 5 to 1, so there are at most five requests; retryIndex is used only in
		// the log line.
		for (int retryIndex = maxRetryCount; retryIndex > 0; retryIndex--) {
			// 发送请求请求，获取相关信息
			try {
				JSONObject req = new JSONObject();
				req.put("bizid", this.bizId);
				req.put("stream_id", this.streamId);
				req.put("txSecret", this.txSecret);
				req.put("txTime", this.txTime);
				req.put("session_id", this.sessionId);
				String sendData = req.toString();
				URL getStreamUrl = new URL("https://livepull.myqcloud.com/getstreaminfos");
				HttpsURLConnection conn = (HttpsURLConnection) getStreamUrl.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				// Connect and read are each capped at 5000 ms. A stalled attempt ends in the catch
				// below instead of blocking the thread.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Charsert", "UTF-8");
				conn.setRequestProperty("Content-Type", "text/plain;");
				conn.setRequestProperty("Content-Length", String.valueOf(sendData.length()));
				
				TXLog.d("TXLivePlayer", "getAccelerateStreamPlayUrl: sendHttpRequest[ stream_id = " + this.streamId + "]" + " retryIndex = " + retryIndex);
				
				OutputStream os = conn.getOutputStream();
				DataOutputStream dos = new DataOutputStream(os);
				dos.write(sendData.getBytes());
				
				// 接收回包
				String strResponse = "";
				// Lines are joined without separators, which is harmless for JSON because line
				// breaks there are only whitespace.
				BufferedReader responseReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String tempLine = "";
				while ((tempLine = responseReader.readLine()) != null) {  
					strResponse += tempLine;  
				} 
				
				TXLog.d("TXLivePlayer", "getAccelerateStreamPlayUrl: receive response, strResponse = " + strResponse);
				
				JSONTokener jsonTokener = new JSONTokener(strResponse);
				// A reply that is not a JSON object throws a ClassCastException, and the catch
				// treats it as a failed attempt.
				JSONObject jsonResponse = (JSONObject) jsonTokener.nextValue();
				// A reply without "code" keeps -1, which counts as failure and leads to another
				// try.
				int retCode = -1;
				if (jsonResponse.has("code"))
					retCode = jsonResponse.getInt("code");
				if (jsonResponse.has("message"))
					jsonResponse.getString("message");
				
				if (retCode == 0) {
					// If "stream_infos" is absent this throws, and the catch turns that into
					// another retry.
					JSONArray streamArray = jsonResponse.getJSONArray("stream_infos");
					if (streamArray != null) {
						for (int i = 0; i < streamArray.length(); i++) {
							JSONObject stream = (JSONObject)streamArray.get(i);
							if (stream != null) {
								final String accelerateURL = stream.getString("rtmp_url");
								String urlStreamId = player.getStreamIDByStreamUrl(accelerateURL);
								// Only the target stream's URL is accepted, compared without case,
								// so a target "abc" matches an extracted ID "ABC".
								if (urlStreamId != null && urlStreamId.equalsIgnoreCase(this.targetStreamId)) {
									// 通知主线程去重新启播新的URL
									player.mHandler.post(new AccelerateSuccessTask(this,accelerateURL));
									return;
								} 
							}
						}
					}
				}
				
				// Waits one second before the next attempt. An exception skips this pause, so a
				// failed request is retried at once.
				Thread.sleep(1000);
			} catch (Exception e) {
				TXLog.e("TXLivePlayer", "getAccelerateStreamPlayUrl exception");
				e.printStackTrace();
			}
		}
		
		// 超过重试次数，还是没有获取到URL，放弃继续获取
		player.mHandler.post(new AccelerateFailTask(this));
	}
}
