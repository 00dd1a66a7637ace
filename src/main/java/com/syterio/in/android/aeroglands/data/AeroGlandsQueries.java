/*
 * Looks up one row of a gland-dimension table by dash number and returns it as a cursor. Each
 * method builds the table name from a standard prefix, that standard's static type string and the
 * shared unitSystem, calls open() so the inherited database field is set, runs a raw query and
 * moves to the first row. The static fields are shared by every instance, so changing one changes
 * the table that the next query of that standard reads.
 */
package com.syterio.in.android.aeroglands.data;

import android.content.Context;
import android.database.Cursor;

public class AeroGlandsQueries extends DatabaseManager {
    /**
     * Static and public, so whatever code sets these last decides the table suffix for all later
     * queries, e.g. "bore" with "metric" selects AS5857_bore_metric.
     */
    public static String as5857Type = "bore";
    public static String as4716Type = "bore";
    public static String as4832aType = "rod";
    public static String as4088eType = "rod";
    public static String unitSystem = "metric";
    public static String as6235Type = "Int_Pressure";

    public AeroGlandsQueries(Context context) {
        super(context);
    }


    public Cursor queryAs4088E(String dashNo) {
        // Function to fetch AS4088E record for the selected Dash No.

        Cursor rawCursorAS4088E;

        // open() assigns database from the helper, so it must run before rawQuery or database
        // would still be null.
        this.open();

        // With the defaults and dashNo "012" this reads select * from AS4088E_rod_metric where
        // Dash_No= 012, with dashNo appended unquoted.
        String as4088_query = "select * from AS4088E_"+as4088eType+"_"+unitSystem+" where Dash_No= "+ dashNo;

        rawCursorAS4088E =  database.rawQuery(as4088_query, null);

        if (rawCursorAS4088E != null) {
            // If no row matches, moveToFirst returns false and the cursor is empty, so callers
            // must check before reading columns.
            rawCursorAS4088E.moveToFirst();
        }

        return rawCursorAS4088E;
    }

    public Cursor queryAs4716(String dashNo) {
        // Function to fetch AS4716 record for the selected Dash No.
        Cursor rawCursorAS4716;

        this.open();

        String as4716_query = "select * from AS4716_"+as4716Type+"_"+unitSystem+" where Dash_No= "+ dashNo;
        rawCursorAS4716 = database.rawQuery(as4716_query, null);

        if (rawCursorAS4716 != null) {
            rawCursorAS4716.moveToFirst();
        }

        return rawCursorAS4716;
    }

    public Cursor queryAs4832A(String dashNo) {
        // Function to fetch AS4832A record for the selected Dash No.
        Cursor rawCursorAS4832A;

        this.open();

        String as4832a_query = "select * from AS4832A_"+as4832aType+"_"+unitSystem+" where Dash_No= "+ dashNo;
        rawCursorAS4832A = database.rawQuery(as4832a_query, null);

        if (rawCursorAS4832A != null) {
            rawCursorAS4832A.moveToFirst();
        }

        return rawCursorAS4832A;
    }

    public Cursor queryAs5857(String dashNo) {
        // Function to fetch AS5857 record for the selected Dash No.
        Cursor rawCursorAS5857;

        this.open();

        String as5857_query = "select * from AS5857_"+as5857Type+"_"+unitSystem+" where Dash_No= "+ dashNo;
        rawCursorAS5857 = database.rawQuery(as5857_query, null);

        if (rawCursorAS5857 != null) {
            rawCursorAS5857.moveToFirst();
        }

        return rawCursorAS5857;
    }

    public Cursor queryAs6235(String dashNo) {
        // Function to fetch AS6235 record for the selected Dash No.
        Cursor rawCursorAS6235;

        this.open();

        // The prefix here is AS6235A_, so the defaults give table AS6235A_Int_Pressure_metric.
        String as6235_query = "select * from AS6235A_"+as6235Type+"_"+unitSystem+" where Dash_No= "+ dashNo;
        rawCursorAS6235 = database.rawQuery(as6235_query, null);

        if (rawCursorAS6235 != null) {
            rawCursorAS6235.moveToFirst();
        }
        return rawCursorAS6235;
    }

}
