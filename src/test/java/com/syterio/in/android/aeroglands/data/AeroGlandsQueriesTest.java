/*
 * Checks that AeroGlandsQueries picks its table from the static type fields and the static unit
 * system. Each query result is reduced to one float column from one row and compared with a fixed
 * value. Setup links the application data and builds a new query object before each test. Teardown
 * closes that object's helper and writes every static back, because statics outlive a single test
 * and a choice left over would change which table the next test reads.
 */
package com.syterio.in.android.aeroglands.data;

import android.app.Application;
import android.database.Cursor;

import com.syterio.in.android.aeroglands.start.AndroidData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Each query reads the table its type and unit statics name; the dash is matched as a number. */
@RunWith(RobolectricTestRunner.class)
public class AeroGlandsQueriesTest {

    private AeroGlandsQueries queries;

    @Before
    public void prepareDatabaseAsTheSplashDoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application data is linked before the queries object is built, in the order the
        // method name gives for the splash.
        AndroidData.link(app);
        queries = new AeroGlandsQueries(app);
    }

    @After
    public void resetTableChoice() {
        queries.helper.close();
        // These are the starting values every test here relies on. A test that changes one must
        // not leave it changed for the next test.
        AeroGlandsQueries.as5857Type = "bore";
        AeroGlandsQueries.as4716Type = "bore";
        AeroGlandsQueries.as4832aType = "rod";
        AeroGlandsQueries.as4088eType = "rod";
        AeroGlandsQueries.unitSystem = "metric";
        AeroGlandsQueries.as6235Type = "Int_Pressure";
    }

    /**
     * Reads the named column at the cursor's current row without moving it, then closes the
     * cursor. A wrong column name throws instead of returning a default.
     */
    private static float first(Cursor cursor, String column) {
        float value = cursor.getFloat(cursor.getColumnIndexOrThrow(column));
        cursor.close();
        return value;
    }

    @Test
    public void as4716ReadsTheTableOfItsTypeAndUnit() {
        // With the defaults of bore and metric, dash 012 reads 12.852. Switching only the type to
        // rod changes the value for the same dash. Then switching the unit to inch gives 0.374
        // from the rod inch table.
        assertEquals(12.852f, first(queries.queryAs4716("012"), "Bore_Dia"), 0f);
        AeroGlandsQueries.as4716Type = "rod";
        assertEquals(9.5f, first(queries.queryAs4716("012"), "Bore_Dia"), 0f);
        AeroGlandsQueries.unitSystem = "inch";
        assertEquals(0.374f, first(queries.queryAs4716("012"), "Bore_Dia"), 0f);
        // An unknown dash yields an empty cursor rather than an exception, so callers must check
        // the count before reading.
        Cursor missing = queries.queryAs4716("013");
        assertEquals(0, missing.getCount());
        missing.close();
    }

    @Test
    public void otherStandardsReadTheTablesTheirStaticsName() {
        // All three types are changed before any query runs, so each query must read its own
        // static and no other.
        AeroGlandsQueries.as6235Type = "Ext_Pressure";
        AeroGlandsQueries.as4832aType = "piston";
        AeroGlandsQueries.as5857Type = "rod";
        assertEquals(18.593f, first(queries.queryAs6235("120"), "Groove_Outer_Min"), 0f);
        assertEquals(23.749f, first(queries.queryAs4832A("120"), "C_Piston_diameter_min"), 0f);
        assertEquals(18.974f, first(queries.queryAs5857("120"), "Bore_Dia"), 0f);
        // For AS4088E only the unit changes; its type stays at the default rod.
        AeroGlandsQueries.unitSystem = "inch";
        assertEquals(0.748f, first(queries.queryAs4088E("120"), "B_Rod_Dia_Min"), 0f);
    }
}
