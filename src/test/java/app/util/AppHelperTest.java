package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

public class AppHelperTest {
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void d1TellsTodayAndThisMonthFromOtherPeriods() {
        Date now = new Date();
        assertTrue(AppHelper.D1(now, "yyyy-MM-dd"));
        assertFalse(AppHelper.D1(new Date(now.getTime() - DAY), "yyyy-MM-dd"));
        assertTrue(AppHelper.D1(now, "yyyy-MM"));
        assertFalse(AppHelper.D1(new Date(now.getTime() - 40 * DAY), "yyyy-MM"));
    }

    @Test
    public void u2ShowsServerTimeToTheMinute() {
        assertEquals("2026-03-05 08:07", AppHelper.U2("2026-03-05 08:07:09"));
        assertEquals("", AppHelper.U2(null));
    }

    @Test
    public void fileCacheValueExpiresAfterItsKeepTime() {
        String fresh = System.currentTimeMillis() + "-60 value";
        String old = (System.currentTimeMillis() - 120_000) + "-60 value";
        assertTrue(AppHelper.o1(fresh.getBytes()));
        assertFalse(AppHelper.c(fresh));
        assertTrue(AppHelper.c(old));
        assertFalse(AppHelper.c("plain value"));
    }
}
