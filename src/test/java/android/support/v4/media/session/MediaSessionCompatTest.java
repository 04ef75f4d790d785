package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

public class MediaSessionCompatTest {
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void d1TellsTodayAndThisMonthFromOtherPeriods() {
        Date now = new Date();
        assertTrue(MediaSessionCompat.D1(now, "yyyy-MM-dd"));
        assertFalse(MediaSessionCompat.D1(new Date(now.getTime() - DAY), "yyyy-MM-dd"));
        assertTrue(MediaSessionCompat.D1(now, "yyyy-MM"));
        assertFalse(MediaSessionCompat.D1(new Date(now.getTime() - 40 * DAY), "yyyy-MM"));
    }

    @Test
    public void u2ShowsServerTimeToTheMinute() {
        assertEquals("2026-03-05 08:07", MediaSessionCompat.U2("2026-03-05 08:07:09"));
        assertEquals("", MediaSessionCompat.U2(null));
    }

    @Test
    public void fileCacheValueExpiresAfterItsKeepTime() {
        String fresh = System.currentTimeMillis() + "-60 value";
        String old = (System.currentTimeMillis() - 120_000) + "-60 value";
        assertTrue(MediaSessionCompat.o1(fresh.getBytes()));
        assertFalse(MediaSessionCompat.c(fresh));
        assertTrue(MediaSessionCompat.c(old));
        assertFalse(MediaSessionCompat.c("plain value"));
    }
}
