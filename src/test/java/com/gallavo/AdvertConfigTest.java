/*
 * Checks that the ad configuration is loaded from the test backend for an app id and that the
 * result is reported through a handler's success or fail callback. It also checks that, after a
 * failure, later callers get a new load. Each test clears the process-wide configuration by
 * reflection, starts a load, and runs the main looper until one callback fires before it reads
 * slots through the handler.
 */
package com.gallavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixreto.business.TestSupport;
import com.ixreto.stub.Backend;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Also the example of a caller of the ad library: load the configuration of an app, then ask for
 * the ad of each position once success() is called.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertConfigTest {

    private Backend backend;
    /**
     * Index 0 records success and index 1 records failure, so a test can wait for either one and
     * then tell which arrived.
     */
    private final boolean[] result = new boolean[2];
    private AdvertHandler handler;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // the library keeps one configuration per process; each test loads its own
        Field instance = AdvertConfig.class.getDeclaredField("advertConfig");
        instance.setAccessible(true);
        // A static field is set by reflection with a null target. Without this reset a test would
        // see the configuration loaded by an earlier test.
        instance.set(null, null);
        handler = recording(result);
    }

    /** A handler that notes success in result[0] and failure in result[1]. */
    private static AdvertHandler recording(boolean[] result) {
        return new AdvertHandler() {
            @Override
            public void success() {
                result[0] = true;
            }

            @Override
            public void fail() {
                result[1] = true;
            }
        };
    }

    @Test
    public void loadsTheConfiguredSlots() throws Exception {
        AdvertConfig.getInstance(new AppVo(backend.baseUrl() + "/advert/config", "1001", "00:11:22:33:44:55"), handler);
        TestSupport.waitFor(() -> result[0] || result[1]);
        assertTrue(result[0]);
        AdvertVo top = handler.getAdverConfig().getAdvertising("topBanner");
        assertEquals("top1", top.getAdid());
        assertEquals("app1001", top.getAppid());
        assertEquals("inter-sdk", handler.getAdverConfig().getAdvertising("interAd").getSdk());
        assertNull("an invisible slot gives no ad", handler.getAdverConfig().getAdvertising("bottomBanner"));
        assertNull(handler.getAdverConfig().getAdvertising("splash"));
    }

    @Test
    public void anUnknownAppFails() throws Exception {
        // The backend has no configuration for this app id, so only fail may be called.
        AdvertConfig.getInstance(new AppVo(backend.baseUrl() + "/advert/config", "9999", "00:11:22:33:44:55"), handler);
        TestSupport.waitFor(() -> result[0] || result[1]);
        assertTrue(result[1]);
        assertFalse(result[0]);
    }

    @Test
    public void loadsAgainAfterAFailureAndTellsACallerThatCameWhileLoading() throws Exception {
        String url = backend.baseUrl() + "/advert/config";
        // This load fails first, so the test can show that a failure is not kept for the calls
        // that follow.
        AdvertConfig.getInstance(new AppVo(url, "9999", "00:11:22:33:44:55"), handler);
        TestSupport.waitFor(() -> result[1]);
        boolean[] first = new boolean[2];
        boolean[] second = new boolean[2];
        AdvertHandler waiting = recording(second);
        AdvertConfig.getInstance(new AppVo(url, "1001", "00:11:22:33:44:55"), recording(first));
        // This call comes before the previous load has finished. Both handlers must still be told
        // of success, and the one that waited must see the same slots.
        AdvertConfig.getInstance(new AppVo(url, "1001", "00:11:22:33:44:55"), waiting);
        TestSupport.waitFor(() -> first[0] && second[0]);
        assertEquals("top1", waiting.getAdverConfig().getAdvertising("topBanner").getAdid());
    }
}
