/*
 * Checks that the helper's balance is the sum of stored transaction amounts, and that opening a
 * database left at an older version empties its tables and raises the version to 11.
 */
package com.jalsaria.bigcase.money.scratchcash;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void balanceIsTheSumOfTheTransactions() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // A fresh database holds no transactions, so the balance starts at 0.
        assertEquals(0, helper.getTotalBalance());
        helper.insertTransation(7, 0);
        helper.insertTransation(0, 0);
        // 7 + 0 + 3 = 10, whichever value the second argument takes.
        helper.insertTransation(3, 1);

        assertEquals(10, helper.getTotalBalance());
    }

    @Test
    public void versionChangeDropsAndRecreatesTheTables() {
        Context app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("Scratch_n_earn_db_2");
        // The databases directory may not exist yet, and the file cannot be opened inside a
        // missing directory.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Lays down the helper's own tables on the raw file, so each table can be given a row
        // before the upgrade.
        new DatabaseHelper(app).onCreate(old);
        old.execSQL("insert into userMaster (_Name) values ('Asha')");
        old.execSQL("insert into _transaction (Amount) values (50)");
        old.execSQL("insert into _PayOutransaction (Id) values (4)");
        // Version 10 is below the 11 asserted later, so the helper's next open treats the file as
        // outdated.
        old.setVersion(10);
        old.close();

        DatabaseHelper helper = new DatabaseHelper(app);
        // The 50 inserted above is gone after the helper opens the file.
        assertEquals(0, helper.getTotalBalance());
        SQLiteDatabase db = helper.getReadableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "userMaster"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "_PayOutransaction"));
        assertEquals(11, db.getVersion());
    }
}
