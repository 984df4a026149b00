/*
 * Keeps simulated call, message and video-call settings in a local SQLite database and reads them
 * back as strings. The SQLiteOpenHelper base creates the three tables through onCreate the first
 * time the database is opened. Each add method also reissues its own CREATE TABLE IF NOT EXISTS
 * before inserting, then closes the connection. Readers open the database, walk a Cursor and copy
 * columns into Strings or lists. Rows are matched, read and deleted by the timestamp column that
 * is each table's primary key, so callers must pass back exactly the string they stored.
 */
package com.lanrorex.fakecallsimulator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MySQLiteHelper extends SQLiteOpenHelper {
    /*
                TABLES

    ** CallTable
        call_time
        name
        phone_no
        interface_style
        tone
        voice_path
        vibration_mode
        image_path

    */

    private static final int DATABASE_VERSION = 1;
    /**
     * Name of the database file; together with DATABASE_VERSION it decides whether onCreate or
     * onUpgrade runs on open.
     */
    private static final String DATABASE_NAME = "DBPackageName";

    /**
     * Nothing is opened here: the base constructor only records name and version, and the file is
     * created or upgraded on the first getWritableDatabase call.
     */
    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order fixes the meaning of the positional VALUES lists and cursor indexes below:
        // 0 call_time, 1 name, 2 phone_no, 3 interface_style, 4 tone, 5 voice_path, 6
        // vibration_mode, 7 image_path. call_time is the primary key, so a second row with the
        // same timestamp string is rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS CallTable("+
                "call_time DATETIME DEFAULT CURRENT_TIMESTAMP PRIMARY KEY,"+
                "name VARCHAR,"+
                "phone_no VARCHAR,"+
                "interface_style VARCHAR,"+
                "tone VARCHAR,"+
                "voice_path VARCHAR,"+
                "vibration_mode VARCHAR,"+
                "image_path VARCHAR);"
        );

        // Cursor indexes for this table are 0 message_time, 1 name, 2 phone_no and 3 message_text.
        db.execSQL("CREATE TABLE IF NOT EXISTS MessageTable("+
                "message_time DATETIME DEFAULT CURRENT_TIMESTAMP PRIMARY KEY,"+
                "name VARCHAR,"+
                "phone_no VARCHAR,"+
                "message_text VARCHAR);"
        );
        db.execSQL("CREATE TABLE IF NOT EXISTS VideoCallTable("+
                "call_time DATETIME DEFAULT CURRENT_TIMESTAMP PRIMARY KEY,"+
                "video_number VARCHAR);"
        );
        // Seeds one row so GetVideoCallNumber finds a value on a fresh database; its video_number
        // '1' equals that method's fallback.
        db.execSQL("INSERT INTO VideoCallTable " + "VALUES('23-01-2018','1');");

        LogMessage("table created");
    }

    /**
     * Runs when DATABASE_VERSION is raised above the version stored in the file. Existing
     * CallTable, MessageTable and VideoCallTable rows stay, since onCreate only adds tables that
     * are absent.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS PackageName");
        // create any missing tables
        this.onCreate(db);
    }

    /**
     * Inserts one video-call row with datetime as its primary key. If that datetime is already
     * stored, execSQL throws instead of replacing the row; for example, passing the seeded
     * '23-01-2018' fails.
     */
    public void AddVideoCallData(String datetime,String video_number){
        SQLiteDatabase db  = this.getWritableDatabase();

        // Repeats the table definition so the insert has a table to target even on a database
        // where it is absent.
        db.execSQL("CREATE TABLE IF NOT EXISTS VideoCallTable("+
                "call_time DATETIME DEFAULT CURRENT_TIMESTAMP PRIMARY KEY,"+
                "video_number VARCHAR);"
        );
        // Bound arguments keep quotes in the values from breaking the statement. Without a column
        // list, the two values must follow the declared column order, and the CURRENT_TIMESTAMP
        // default is not used because a value, even null, is given.
        db.execSQL("INSERT INTO VideoCallTable " + "VALUES(?,?);", new Object[]{datetime, video_number});


        // After this close, the next helper call reopens the connection through
        // getWritableDatabase.
        db.close();
        LogMessage("Created successfuly");

    }
    /**
     * Arguments are bound in the declared column order, so swapping two of them stores each in the
     * other's column. call_time is also the key that Get_Image_Path, getCurrentCallData(String)
     * and deleteCallRecord look up.
     */
    public void AddCall_Data(String call_time,String name,String phone_no,String interface_style,String tone,String voice_path,String vibration_mode,String image_path){
        SQLiteDatabase db  = this.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS CallTable("+
                "call_time DATETIME DEFAULT CURRENT_TIMESTAMP PRIMARY KEY,"+
                "name VARCHAR,"+
                "phone_no VARCHAR,"+
                "interface_style VARCHAR,"+
                "tone VARCHAR,"+
                "voice_path VARCHAR,"+
                "vibration_mode VARCHAR,"+
                "image_path VARCHAR);"
        );
        db.execSQL("INSERT INTO CallTable " + "VALUES(?,?,?,?,?,?,?,?);",
                new Object[]{call_time, name, phone_no, interface_style, tone, voice_path, vibration_mode, image_path});

        LogMessage("Data Saved successfuly");

        db.close();
        LogMessage("Created successfuly");
    }

    /**
     * call_time is stored in the message_time column and is the key that getMessageData(String)
     * and deleteSMSRecord later match.
     */
    public void Add_MessageData(String call_time,String name,String phone_no,String message_text){
        SQLiteDatabase db  = this.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS MessageTable("+
                "message_time DATETIME DEFAULT CURRENT_TIMESTAMP PRIMARY KEY,"+
                "name VARCHAR,"+
                "phone_no VARCHAR,"+
                "message_text VARCHAR);"
        );
        db.execSQL("INSERT INTO MessageTable " + "VALUES(?,?,?,?);",
                new Object[]{call_time, name, phone_no, message_text});

        LogMessage("Data Saved successfuly");

        db.close();
        LogMessage("Created successfuly");
    }


    /**
     * Returns image_path of the CallTable row whose call_time equals key, or "empty" when none
     * matches. Because call_time is the primary key, at most one row matches, so the loop body
     * runs at most once.
     */
    public String Get_Image_Path(String key) {
        String image_path="empty";
        String query =  "SELECT * FROM CallTable WHERE call_time=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(key)});
        // With no match, moveToFirst is false and the "empty" default stays. On a match, the
        // concatenation turns a null image_path into the text "null".
        if (cursor.moveToFirst()) {
            do {
                // column 7 is image_path
                image_path= "" + cursor.getString(7);

            } while (cursor.moveToNext());

        }
        db.close();

        cursor.close();
        return image_path;
    }

    /**
     * Each row's four columns are inserted at indexes 0 to 3, pushing earlier rows back. Rows A
     * then B give [B0,B1,B2,B3,A0,A1,A2,A3], so the first four entries are the cursor's last row.
     * With no rows, the list holds only "No Call Schedule", which callers can tell from a real row
     * by its size of 1.
     */
    public List<String> getMessageData(){
        List<String> current_message_data = new ArrayList<>();
        String query = "SELECT * FROM MessageTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                current_message_data.add(0, cursor.getString(0));
                current_message_data.add(1, cursor.getString(1));
                current_message_data.add(2, cursor.getString(2));
                current_message_data.add(3, cursor.getString(3));
            } while (cursor.moveToNext());
            db.close();
        } else {
            current_message_data.add("No Call Schedule");
        }
        cursor.close();
        return current_message_data;
    }

    /**
     * Same layout as getMessageData() but filtered on message_time. As that column is the primary
     * key, a match yields exactly four entries: time, name, phone_no, message_text.
     */
    public List<String> getMessageData(String datetime) {
        List<String> current_message_data = new ArrayList<>();
        String query = "SELECT * FROM MessageTable WHERE message_time=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(datetime)});
        if (cursor.moveToFirst()) {
            do {
                current_message_data.add(0, cursor.getString(0));
                current_message_data.add(1, cursor.getString(1));
                current_message_data.add(2, cursor.getString(2));
                current_message_data.add(3, cursor.getString(3));
            } while (cursor.moveToNext());
            db.close();
        } else {
            current_message_data.add("No Call Schedule");
        }
        cursor.close();
        return current_message_data;
    }

    /**
     * Eight entries per row, with the same front insertion as getMessageData(). With two rows, the
     * cursor's last row fills indexes 0 to 7 and the earlier one 8 to 15. An empty table yields
     * the single entry "No Call Schedule".
     */
    public List<String> getCurrentCallData(){
        List<String> current_call_data = new ArrayList<>();
        String query = "SELECT * FROM CallTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                current_call_data.add(0, cursor.getString(0));
                current_call_data.add(1, cursor.getString(1));
                current_call_data.add(2, cursor.getString(2));
                current_call_data.add(3, cursor.getString(3));
                current_call_data.add(4, cursor.getString(4));
                current_call_data.add(5, cursor.getString(5));
                current_call_data.add(6, cursor.getString(6));
                current_call_data.add(7, cursor.getString(7));



            } while (cursor.moveToNext());
            db.close();
        } else {
            current_call_data.add("No Call Schedule");
        }
        cursor.close();
        return current_call_data;
    }

    /**
     * A match returns the eight CallTable columns in declared order, 0 call_time to 7 image_path;
     * no match returns one "No Call Schedule" entry.
     */
    public List<String> getCurrentCallData(String datetime) {
        List<String> current_call_data = new ArrayList<>();
        String query = "SELECT * FROM CallTable WHERE call_time=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(datetime)});
        if (cursor.moveToFirst()) {
            do {
                current_call_data.add(0, cursor.getString(0));
                current_call_data.add(1, cursor.getString(1));
                current_call_data.add(2, cursor.getString(2));
                current_call_data.add(3, cursor.getString(3));
                current_call_data.add(4, cursor.getString(4));
                current_call_data.add(5, cursor.getString(5));
                current_call_data.add(6, cursor.getString(6));
                current_call_data.add(7, cursor.getString(7));



            } while (cursor.moveToNext());
            db.close();
        } else {
            current_call_data.add("No Call Schedule");
        }
        cursor.close();
        return current_call_data;
    }


    /**
     * Returns video_number of the last row the cursor visits, with a null column turned into
     * "null". The query has no ORDER BY, so with several rows, which one comes last follows
     * SQLite's scan order. An empty table leaves the fallback "1".
     */
    public String GetVideoCallNumber(){
        String videocallnumber = "1";

        String query = "SELECT * FROM VideoCallTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {

                videocallnumber= "" + cursor.getString(1);

            } while (cursor.moveToNext());

        }
        db.close();

        cursor.close();
        return videocallnumber;
    }
    /**
     * Empties VideoCallTable but keeps the table, so GetVideoCallNumber returns its fallback "1"
     * until AddVideoCallData inserts again.
     */
    public void DeleteVideoCallRecordHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM VideoCallTable");
        db.close();
        Log.d("deleteBook", "Deleted successfulys" );
    }
    /**
     * Matching is on the exact stored text, so a call_time written in another format deletes
     * nothing and raises no error.
     */
    public void deleteCallRecord(String call_time){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM CallTable WHERE call_time=?", new Object[]{call_time});
        db.close();
        Log.d("deleteBook", "Deleted successfulys" );
    }
    /**
     * The parameter is compared against message_time, the key given to Add_MessageData.
     */
    public void deleteSMSRecord(String call_time){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM MessageTable WHERE message_time=?", new Object[]{call_time});
        db.close();
        Log.d("deleteBook", "Deleted successfulys" );
    }

    /**
     * Removes every CallTable row but keeps the table, so later inserts need no re-creation.
     */
    public void DeleteAllCallRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM CallTable");
        db.close();

        Log.d("deleteBook", "Deleted successfulys" );
    }
    public void DeleteAllSMSRECORD() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM MessageTable ");
        db.close();
        Log.d("deleteBook", "Deleted successfulys" );
    }


    /**
     * One entry per CallTable row, newest call_time first by descending primary key. get_CallName
     * and get_CallPhone run the same ordered query, so index i in all three lists describes the
     * same row as long as no write happens between the calls.
     */
    public ArrayList<String> get_CallTime(){
        ArrayList<String> column_values = new ArrayList<String>();
        String query = "SELECT  * FROM CallTable ORDER BY call_time DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                column_values.add(cursor.getString(0));
            } while (cursor.moveToNext());
            db.close();
        }

        cursor.close();
        return column_values;
    }
    /**
     * Column 1, name, in the same row order as get_CallTime; a null name becomes a null entry.
     */
    public ArrayList<String> get_CallName(){
        ArrayList<String> column_values = new ArrayList<String>();
        String query = "SELECT  * FROM CallTable ORDER BY call_time DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                column_values.add(cursor.getString(1));
            } while (cursor.moveToNext());
            db.close();
        }

        cursor.close();
        return column_values;
    }
    /**
     * Column 2, phone_no, index-aligned with get_CallTime and get_CallName.
     */
    public ArrayList<String> get_CallPhone(){
        ArrayList<String> column_values = new ArrayList<String>();
        String query = "SELECT  * FROM CallTable ORDER BY call_time DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                column_values.add(cursor.getString(2));
            } while (cursor.moveToNext());
            db.close();
        }

        cursor.close();
        return column_values;
    }

    /**
     * Counterpart of get_CallTime for MessageTable: message_time values newest first,
     * index-aligned with get_SMSName, get_SMSPhone and get_SMSBodyText.
     */
    public ArrayList<String> get_SMSTime(){
        ArrayList<String> column_values = new ArrayList<String>();
        String query = "SELECT  * FROM MessageTable ORDER BY message_time DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                column_values.add(cursor.getString(0));
            } while (cursor.moveToNext());
            db.close();
        }

        cursor.close();
        return column_values;
    }
    public ArrayList<String> get_SMSName(){
        ArrayList<String> column_values = new ArrayList<String>();
        String query = "SELECT  * FROM MessageTable ORDER BY message_time DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                column_values.add(cursor.getString(1));
            } while (cursor.moveToNext());
            db.close();
        }

        cursor.close();
        return column_values;
    }
    public ArrayList<String> get_SMSPhone(){
        ArrayList<String> column_values = new ArrayList<String>();
        String query = "SELECT  * FROM MessageTable ORDER BY message_time DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                column_values.add(cursor.getString(2));
            } while (cursor.moveToNext());
            db.close();
        }

        cursor.close();
        return column_values;
    }
    /**
     * Column 3, message_text. An empty table gives an empty list, not the "No Call Schedule"
     * marker that the getMessageData methods use.
     */
    public ArrayList<String> get_SMSBodyText(){
        ArrayList<String> column_values = new ArrayList<String>();
        String query = "SELECT  * FROM MessageTable ORDER BY message_time DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                column_values.add(cursor.getString(3));
            } while (cursor.moveToNext());
            db.close();
        }

        cursor.close();
        return column_values;
    }

    /**
     * Status lines from onCreate and the add methods go through here at error priority under the
     * tag "Message".
     */
    public void LogMessage(String st){
        Log.e("Message",""+st+"");
    }
}
