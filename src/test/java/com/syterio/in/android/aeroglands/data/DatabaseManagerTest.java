/*
 * Checks how the database file in the app's database path is filled from the packaged
 * AeroGlands.sqlite asset. It covers three cases: after a full app start, when a stale file is
 * already there, and when the file carries an older schema version. The asset helper reads the
 * whole asset into memory, so files can be compared with it byte for byte. The tests share the
 * file location and the default shared preferences, which the version checks read.
 */
package com.syterio.in.android.aeroglands.data;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.syterio.in.android.aeroglands.AppDriver;
import com.syterio.in.android.aeroglands.start.AndroidData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The database file comes from the asset AeroGlands.sqlite. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * Bytes that are not a valid database. They show whether a constructor call overwrote the file
     * or left it alone.
     */
    private static final byte[] STALE = "stale".getBytes(StandardCharsets.US_ASCII);

    private static byte[] asset(Application app) throws Exception {
        // try-with-resources closes the asset stream even when reading throws.
        try (InputStream in = app.getAssets().open("AeroGlands.sqlite")) {
            return in.readAllBytes();
        }
    }

    @Test
    public void splashLeavesTheAssetTablesInTheDatabaseFile() throws Exception {
        // The app start is expected to create the file. It is then opened read-only, so the checks
        // cannot change it.
        AppDriver.start();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("AeroGlands.sqlite");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // In SQLite, like ignores case for ASCII letters, so this counts tables whose names begin
        // with AS in any case. 18 is the count the asset is expected to hold.
        Cursor tables = db.rawQuery("select count(*) from sqlite_master where type=? and name like ?", new String[] {"table", "AS%"});
        tables.moveToFirst();
        assertEquals(18, tables.getInt(0));
        tables.close();
        // One known row shows that the data was copied, not only the schema: dash 325 in the
        // metric bore table reads 48.184.
        Cursor row = db.rawQuery("select Bore_Dia from AS4716_bore_metric where Dash_No=?", new String[] {"325"});
        row.moveToFirst();
        assertEquals(48.184f, row.getFloat(0), 0f);
        row.close();
        db.close();
    }

    @Test
    public void staleFileIsCopiedOverUnlessTheStoredVersionMatches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidData.link(app);
        File file = app.getDatabasePath("AeroGlands.sqlite");
        file.getParentFile().mkdirs();
        // The first construction must replace the stale bytes with the asset.
        Files.write(file.toPath(), STALE);
        new AeroGlandsQueries(app);
        assertArrayEquals(asset(app), Files.readAllBytes(file.toPath()));

        // The same stale bytes are written again, and now a second construction must leave them in
        // place. So the first run must have stored something that makes the second skip the copy.
        Files.write(file.toPath(), STALE);
        new AeroGlandsQueries(app);
        assertArrayEquals(STALE, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void upgradeCopiesTheAssetOnceTheFileIsClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidData.link(app);
        File file = app.getDatabasePath("AeroGlands.sqlite");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), asset(app));
        // The file gets user version 1 and is closed, while the preference db_ver holds 3. Opening
        // therefore meets a file older than the stored version. commit writes the preference at
        // once, before the helper reads it.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        old.setVersion(1);
        old.close();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("db_ver", 3).commit();
        // AssetDatabaseHelper is an inner class, so it needs an enclosing AeroGlandsQueries
        // instance, created inline here.
        new AeroGlandsQueries(app).new AssetDatabaseHelper(app).openExistingDatabase();
        assertArrayEquals(asset(app), Files.readAllBytes(file.toPath()));
    }
}
