package com.telnolor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Starts the stubs/ API server on the sample data and points the app at it. */
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and weblink() reports the one it chose.
        server = new ApiServer(0, Path.of("stubs/sample/vouchers.tsv"), Path.of("stubs/sample/pics"));
        // Temp.weblink is static, so it must be set before any screen starts its first request.
        Temp.weblink = server.weblink();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: AsyncTask and Glide results arrive there. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The test fails after 10 s instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idle() runs the posted results on the test thread; the sleep gives the background
            // threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
