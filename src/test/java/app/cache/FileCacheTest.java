package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        assertEquals(80, cache.store.currentSize.get());
    }
}
