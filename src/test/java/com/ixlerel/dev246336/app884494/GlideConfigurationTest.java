/*
 * Checks that the Glide singleton built for the test application decodes images with
 * PREFER_ARGB_8888, so the app's own Glide configuration has been applied by the time Glide first
 * starts.
 */
package com.ixlerel.dev246336.app884494;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void glideStartedInTheAppTakesTheConfiguredDecodeFormat() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // The format is read from Glide's private field by reflection, so renaming that field
        // breaks this test.
        Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        // Glide 3 decodes to RGB_565 unless a module says otherwise.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(glide));
    }
}
