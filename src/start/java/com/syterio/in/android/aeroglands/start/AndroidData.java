package com.syterio.in.android.aeroglands.start;

import android.content.Context;
import android.os.Environment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The host's stand-in for Android's {@code /data/data/<package>}: on a device that path is a link to
 * the app's data directory, which is where DatabaseManager copies the database (it names the path
 * itself). Robolectric gives each run a fresh data directory elsewhere, so this makes the same link
 * under {@link Environment#getDataDirectory()} (surefire sets ANDROID_DATA to target/android-data).
 */
public final class AndroidData {

    private AndroidData() {
    }

    public static void link(Context context) throws IOException {
        Path link = Environment.getDataDirectory().toPath().resolve("data").resolve(context.getPackageName());
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, context.getDataDir().toPath());
    }
}
