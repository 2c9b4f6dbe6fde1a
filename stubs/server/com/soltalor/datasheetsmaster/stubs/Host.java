// Stand-in (stubs/) for what the Android host does and Robolectric leaves to its caller: it starts the stubs/
// server once and points the app at it, lays out external storage as a device does, creates the manifest's
// Picasso provider, and runs the main looper
// until the network's answers have arrived. StartApp and the tests start the app through it.
package com.soltalor.datasheetsmaster.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public final class Host {
    private static PartsServer server;

    private Host() {
    }

    public static PartsServer start() throws Exception {
        if (server == null) {
            server = new PartsServer();
        }
        server.pointApp();
        // As on a device, the public Downloads folder lies in the external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.soltalor.datasheetsmaster.com.squareup.picasso");
        return server;
    }

    /**
     * Runs the main looper and lets the clock go on, as it does on a device, until done is true or
     * ten seconds pass (delayed messages, such as Picasso's batches, wait for the clock).
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
