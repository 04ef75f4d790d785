/*
 * Checks that CameraSurfaceView, laid out with zero width and 100 pixels of height, still passes
 * that height on to its first child.
 */
package com.selvovel.glxss.common.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraSurfaceViewTest {

    @Test
    public void laidOutWithZeroWidthGivesItsChildItsHeight() {
        // Made in code with null attributes rather than inflated from XML.
        CameraSurfaceView view = new CameraSurfaceView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 0, 100);
        assertEquals(100, view.getChildAt(0).getHeight());
    }
}
