/*
 * Plain JUnit tests of AppHelper's static helpers, with no Android runner: matching a date to the
 * current period by a date pattern, cutting a server timestamp down to minutes, and reading the
 * save-time header that file-cache values carry.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

public class AppHelperTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void isInCurrentPeriodTellsTodayAndThisMonthFromOtherPeriods() {
        Date now = new Date();
        assertTrue(AppHelper.isInCurrentPeriod(now, "yyyy-MM-dd"));
        // One day back always has a different day under "yyyy-MM-dd".
        assertFalse(AppHelper.isInCurrentPeriod(new Date(now.getTime() - DAY), "yyyy-MM-dd"));
        assertTrue(AppHelper.isInCurrentPeriod(now, "yyyy-MM"));
        // 40 days back is always in another month, since no month has 40 days. One day back could
        // still fall in the current month.
        assertFalse(AppHelper.isInCurrentPeriod(new Date(now.getTime() - 40 * DAY), "yyyy-MM"));
    }

    @Test
    public void formatServerTimeShowsServerTimeToTheMinute() {
        assertEquals("2026-03-05 08:07", AppHelper.formatServerTime("2026-03-05 08:07:09"));
        assertEquals("", AppHelper.formatServerTime(null));
    }

    @Test
    public void fileCacheValueExpiresAfterItsKeepTime() {
        // A header is the save time in milliseconds, a dash and a keep time. The old value was
        // saved 120,000 ms ago with a keep time of 60, so it is expired when the keep time is read
        // as seconds, while the fresh value is not.
        String fresh = System.currentTimeMillis() + "-60 value";
        String old = (System.currentTimeMillis() - 120_000) + "-60 value";
        assertTrue(AppHelper.hasSaveTimeHeader(fresh.getBytes()));
        assertFalse(AppHelper.isExpired(fresh));
        assertTrue(AppHelper.isExpired(old));
        // A value without a header never counts as expired.
        assertFalse(AppHelper.isExpired("plain value"));
    }
}
