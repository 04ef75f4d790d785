/*
 * Exercises TXLivePublisher under Robolectric: starting, refusing and stopping a push, falling
 * back from hardware to software encoding, and creating a config on preview. Each test gets its
 * publisher from publisher(), whose listener appends every push event code to events. Stream
 * events are injected through TXRtmpApi.onPushEvent. Results are checked only after the main
 * looper has been idled.
 */
package com.tencent.rtmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TXLivePublisherTest {
    /**
     * Push event codes in the order the listener heard them. The disconnect test compares the
     * whole list, so any extra event fails it.
     */
    private final List<Integer> events = new ArrayList<>();
    private final ITXLivePushListener listener = new ITXLivePushListener() {
        @Override
        public void onPushEvent(int event, Bundle params) {
            events.add(event);
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    };

    private TXLivePublisher publisher() {
        TXLivePublisher publisher = new TXLivePublisher(RuntimeEnvironment.getApplication());
        publisher.setPushListener(listener);
        // Runs anything the constructor or setPushListener posted to the main looper before the
        // test begins.
        shadowOf(Looper.getMainLooper()).idle();
        return publisher;
    }

    @Test
    public void disconnectEventStopsPublishingBeforeTheListenerHearsIt() {
        TXLivePublisher publisher = publisher();
        // A non-empty rtmp URL gives 0; the empty-URL test expects -1.
        assertEquals(0, publisher.startPublish("rtmp://127.0.0.1/live/doctor"));
        assertTrue(publisher.isPublishing());

        // Injects event -1307 for the URL being pushed, with false as the second argument and
        // empty params.
        TXRtmpApi.onPushEvent("rtmp://127.0.0.1/live/doctor", false, -1307, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(-1307), events);
        assertFalse(publisher.isPublishing());
        // Stopping a publisher that the event has already stopped still returns 0.
        assertEquals(0, publisher.stopPublish());
    }

    @Test
    public void emptyUrlIsRefused() {
        TXLivePublisher publisher = publisher();
        assertEquals(-1, publisher.startPublish(""));
        assertFalse(publisher.isPublishing());
    }

    @Test
    public void hardwareEncodingOffTheWhitelistFallsBackToSoftwareWithEvent1103() {
        TXLivePublisher publisher = publisher();
        TXLivePushConfig config = new TXLivePushConfig();
        config.setHardwareAcceleration(true);
        publisher.setPublishConfig(config);

        publisher.startPublish("rtmp://127.0.0.1/live/doctor");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.contains(1103));
        // The fallback is written back into the config the publisher returns, so callers can see
        // that hardware encoding was switched off.
        assertFalse(publisher.getPublishConfig().mHardwareAccel);
        publisher.stopPublish();
    }

    @Test
    public void previewWithoutAConfigMakesOne() {
        TXLivePublisher publisher = publisher();
        // setPublishConfig is never called first, so the publisher has no config until preview
        // creates one.
        publisher.startPreview(new TXCloudVideoView(RuntimeEnvironment.getApplication()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(publisher.getPublishConfig());
    }
}
