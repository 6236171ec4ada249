/*
 * Stores the app's local data in one SQLite database with three tables: user names, dated earnings
 * rows and payout ids. Other screens open it through this helper and write to it directly by table
 * and column name. Raising DATABASE_VERSION drops and recreates every table, so all stored rows
 * are lost.
 */
package com.jalsaria.bigcase.money.scratchcash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

public class DatabaseHelper extends SQLiteOpenHelper {
    //Setting up all the names related to Table
    //table_name
    //master table name and its colomm
    private static final String TABLE_USER = "userMaster";

        /**
         * Any change to this number from an older installed value runs onUpgrade, which wipes all
         * three tables.
         */
        private  static final int DATABASE_VERSION = 11;
    private static final String DATABASE_NAME = "Scratch_n_earn_db_2";

    //transaction table and its coloumns are described below
    private static final String TABLE_TRANSACTION = "_transaction";
    /**
     * Day, month and year are stored as separate integer columns rather than as one timestamp.
     */
    private static final String KEY_DATE = "_DATE";
    private static final String KEY_MONTH = "_MONTH";
    private static final String KEY_YEAR = "_YEAR";
    private static final String KEY_SHARED = "Shared";
    private static final String KEY_AMOUNT = "Amount";

    //amount to payout Table
    private static final String TABLE_PayOUT = "_PayOutransaction";
    private static final String PayOUTKey_TRANS_ID = "Id";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_USER + "(id INTEGER PRIMARY KEY AUTOINCREMENT,_Name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TRANSACTION + " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_DATE + " INTEGER ," +
                KEY_MONTH + " INTEGER ," +
                KEY_YEAR + " INTEGER ," +
                KEY_SHARED + " INTEGER ," +
                KEY_AMOUNT + " INTEGER )");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PayOUT + " (" + PayOUTKey_TRANS_ID + " INTEGER )");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       // There is no migration step: every table is dropped and rebuilt empty by onCreate,
       // whatever the old and new versions are.
       db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRANSACTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PayOUT);
        onCreate(db);
    }

    /**
     * Sums the Amount column over every transaction row, with no filter; an empty table gives 0,
     * and rows of 5 and 20 give 25.
     */
    public int getTotalBalance()
    {
        final SQLiteDatabase database= this.getWritableDatabase();
        final String[] columnsToAccess= {KEY_AMOUNT};

        int resultant=0;

        Cursor data= database.query(TABLE_TRANSACTION,columnsToAccess,null,null,null,null,null);

        while (data.moveToNext())
        {
            resultant+=data.getInt(data.getColumnIndex(KEY_AMOUNT));
        }
        data.close();
        return  resultant;
    }

    /**
     * Stamps the row with today's date from the device calendar and returns the new row id, or -1
     * if SQLite rejects the insert.
     */
    public long insertTransation(int amount, int shared)
    {

        Calendar calendar = Calendar.getInstance();

        int Date_ = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so a row inserted in March stores 2 in _MONTH.
        int MONTH = calendar.get(Calendar.MONTH);
        int YEAR = calendar.get(Calendar.YEAR);


        final SQLiteDatabase db= this.getWritableDatabase();
        final ContentValues values= new ContentValues();
        values.put(KEY_AMOUNT,amount);
        values.put(KEY_DATE,Date_);
        values.put(KEY_MONTH,MONTH);
        values.put(KEY_YEAR,YEAR);
        values.put(KEY_SHARED,shared);
        long id = db.insert(TABLE_TRANSACTION,null,values);
        db.close();
        return id;
    }

}
