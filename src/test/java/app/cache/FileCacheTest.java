/*
 * Robolectric tests of FileCache against a fresh temporary folder for each test, with a 100-byte
 * cap and 40-character values, so two entries fit and a third forces eviction. The short sleeps
 * give each write or read a distinct, later recency, so "oldest" is well defined. writesInTime
 * turns a write that does not finish into a failed assertion rather than a stuck run.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String FORTY = "0123456789012345678901234567890123456789";

    @Test
    public void leastRecentlyUsedEntryGoesWhenTheSizeCapIsPassed() throws Exception {
        FileCache cache = new FileCache(folder.newFolder("cache"), 100, Integer.MAX_VALUE);
        Thread.sleep(100); // the size scan of the empty directory ends first
        cache.writeString("a", FORTY);
        Thread.sleep(10);
        cache.writeString("b", FORTY);
        Thread.sleep(10);
        assertEquals(FORTY, cache.readString("a")); // a is now newer than b
        Thread.sleep(10);
        cache.writeString("c", FORTY); // 120 bytes > 100: the oldest, b, goes

        assertNull(cache.readString("b"));
        assertEquals(FORTY, cache.readString("a"));
        assertEquals(FORTY, cache.readString("c"));
        // b's 40 bytes are taken off: 120 - 40 = 80.
        assertEquals(80, cache.store.currentSize.get());
    }

    @Test
    public void writingAKeyAgainCountsItOnce() throws Exception {
        FileCache cache = new FileCache(folder.newFolder("cache"), 100, Integer.MAX_VALUE);
        Thread.sleep(100);
        cache.writeString("a", FORTY);
        cache.writeString("a", FORTY);
        cache.writeString("b", FORTY); // 80 bytes fit: a stays

        assertEquals(FORTY, cache.readString("a"));
        // Writing a again replaces its 40 bytes rather than adding to them, so 40 + 40 = 80, not
        // 120.
        assertEquals(80, cache.store.currentSize.get());
    }

    /** Writes on a daemon thread; whether the write ended within five seconds. */
    private static boolean writesInTime(FileCache cache, String key, String value) throws Exception {
        Thread writer = new Thread(() -> cache.writeString(key, value));
        writer.setDaemon(true);
        writer.start();
        writer.join(5000);
        return !writer.isAlive();
    }

    @Test
    public void readingAMissingKeyLeavesEvictionWorking() throws Exception {
        FileCache cache = new FileCache(folder.newFolder("cache"), 100, Integer.MAX_VALUE);
        Thread.sleep(100);
        // A miss on an empty cache must not disturb the later eviction of the oldest entry.
        assertNull(cache.readString("x"));
        cache.writeString("a", FORTY);
        Thread.sleep(10);
        cache.writeString("b", FORTY);
        Thread.sleep(10);
        assertTrue(writesInTime(cache, "c", FORTY)); // a goes

        assertNull(cache.readString("a"));
        assertEquals(FORTY, cache.readString("c"));
    }

    @Test
    public void aValueLargerThanTheCapIsStillWritten() throws Exception {
        FileCache cache = new FileCache(folder.newFolder("cache"), 100, Integer.MAX_VALUE);
        Thread.sleep(100);
        // 120 characters exceed the 100 cap on their own; the write must still end, and the value
        // must be readable afterwards.
        assertTrue(writesInTime(cache, "big", FORTY + FORTY + FORTY));

        assertEquals(FORTY + FORTY + FORTY, cache.readString("big"));
    }

    @Test
    public void aDiscardedValueLeavesTheTotals() throws Exception {
        FileCache cache = new FileCache(folder.newFolder("cache"), 100, Integer.MAX_VALUE);
        Thread.sleep(100);
        cache.writeString("old", "0000000000000-0 kept for no time");

        assertNull(cache.readString("old"));
        // Both totals stay at zero, so a value the cache discards is never counted.
        assertEquals(0, cache.store.currentSize.get());
        assertEquals(0, cache.store.currentCount.get());
    }
}
