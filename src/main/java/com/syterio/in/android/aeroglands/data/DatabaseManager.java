package com.syterio.in.android.aeroglands.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Owns the asset-backed helper; subclasses run their queries through database, which open
 * assigns.
 */
public class DatabaseManager {

    protected AssetDatabaseHelper helper;
    protected SQLiteDatabase database;

    public class AssetDatabaseHelper extends SQLiteOpenHelper{

        private static final String DATABASE_NAME = "AeroGlands.sqlite";

        private static final int DATABASE_VERSION = 3;

        /**
         * checkDatabase and copyDatabase use this path, while the version reset deletes
         * context.getDatabasePath(DATABASE_NAME); both must name the same file.
         */
        private final String DB_PATH = Environment.getDataDirectory()+"/data/com.syterio.in.android.aeroglands/databases/";

        private SQLiteDatabase database;

        private final Context context;

        private boolean copyOnClose;

        public AssetDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
            // Runs in the constructor, before any open, so the asset copy is in place before the
            // helper opens the file.
            prepareDatabase();
        }

        private void prepareDatabase() {
            boolean dbExist = checkDatabase();
            // Compare Against the Shared Preferences Version Number
            if (dbExist) {
                //Get shared preferences
                SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                // A missing key reads as 1, which differs from DATABASE_VERSION 3, so a file from
                // before the version was stored is deleted and copied again from the asset.
                int storedVersion = sPrefs.getInt("db_ver", 1);
                if (DATABASE_VERSION != storedVersion) { //Update version database after update
                    boolean deleted;
                    deleted = context.getDatabasePath(DATABASE_NAME).delete();
                    // If the delete fails, the old file is kept and no copy is made.
                    if (!deleted) return;
                }
            }
            // Checked again because the file may have just been deleted.
            dbExist = checkDatabase();
            if(!dbExist) {
                try { copyDatabaseIfMissing(); } catch (IOException e) { return; }
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("db_ver", DATABASE_VERSION).apply();
            }
        }

        @Override
        public synchronized void close() {
            // Closes the handle from openExistingDatabase as well as the helper's own.
            if(database != null)
                database.close();

            super.close();
            // An upgrade copies the asset only now, when no connection holds the file; an
            // IOException is dropped.
            if (copyOnClose) {
                copyOnClose = false;
                try {
                    copyDatabase();
                } catch (IOException e) {
                }
            }
        }

        /**
         * Left empty because tables and rows come from the copied asset, not from SQL.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {}

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Keeps all data in the one file that copyDatabase overwrites.
            db.disableWriteAheadLogging(); // To Stop WAL Files of same DB being Created
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The file is open here, so the asset is copied over it when the helper closes.
            if (newVersion > oldVersion){
                copyOnClose = true;
                this.onCreate(db);
            }
        }


        /**
         * Checks only that the file exists, not its contents.
         */
        private boolean checkDatabase() {
            try {
                String myPath = DB_PATH + DATABASE_NAME;
                File dbFile = new File(myPath);
                return dbFile.exists();
            } catch(SQLiteException e) {
                return false;
            }
        }

        /**
         * Overwrites any file at DB_PATH, copying in 1024-byte chunks until read returns -1.
         */
        private void copyDatabase() throws IOException {

            //Open your local db as the input stream
            InputStream myInput = context.getAssets().open(DATABASE_NAME);

            // Path to the just created empty db
            String outFileName = DB_PATH + DATABASE_NAME;

            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer))>0) {
                myOutput.write(buffer, 0, length);
            }

            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }

        public void openExistingDatabase(){
            database = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS
                            | SQLiteDatabase.OPEN_READWRITE);
            this.getWritableDatabase();
            close();

        }

        public void copyDatabaseIfMissing() throws IOException {
            boolean dbExist = checkDatabase();
            if (!dbExist){
                // Opening first lets the helper create the database directory and an empty file,
                // which copyDatabase then overwrites; the finally close drops the helper's handle
                // to it.
                this.getWritableDatabase();
                try {
                    copyDatabase();
                }
                finally {
                    close();
                }
            }
        }
    }


    public DatabaseManager(Context context) {
        this.helper = new AssetDatabaseHelper(context);
    }

    /**
     * Called before every query; the helper keeps its open database, so repeat calls return the
     * same one.
     */
    public DatabaseManager open() {
        database=helper.getReadableDatabase();
        return this;
    }



}
