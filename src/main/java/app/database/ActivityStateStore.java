/*
 * Stores, in one SQLite table, the device-state combinations under which an app's recent activity
 * applies; each row holds an app name plus driver, car and cxc playing state strings. saveIfValid
 * splits a comma-separated state string and keeps entries whose first dash-separated part is a
 * known category code. It then hands them to saveStates, which empties the table before inserting,
 * so after a save the table holds only that save's entries. RecentActivityStore calls the static
 * create and upgrade methods, reads this table by name in its lookup query and clears it when its
 * own rows are deleted.
 */
package app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.util.CommonUtility;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.OlaApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Instrumented
public class ActivityStateStore {
    /**
     * Package-private so RecentActivityStore can name this table in its subquery.
     */
    static final String TABLE_NAME ="recent_activity_state_table";
    
    private static volatile ActivityStateStore instance;
    /**
     * Lazily created with double-checked locking; volatile makes the fully built instance visible
     * to other threads, and the TABLE_NAME string literal serves as the lock.
     */
    public static ActivityStateStore getInstance(){
        if(instance==null){
            synchronized (TABLE_NAME){
                if(instance==null){
                    instance=new ActivityStateStore();
                }
            }
        }
        return instance;
    }
    private ActivityStateStore(){
        
    }
    public static void createTable(SQLiteDatabase database){
        // The UNIQUE constraint over all four text columns with ON CONFLICT REPLACE makes a
        // duplicate combination replace the earlier row instead of failing the insert.
        String sql_create=new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,app_name TEXT,driver_states TEXT,cxc_playing_states TEXT,car_states TEXT, UNIQUE ")
                .append("(app_name,driver_states,cxc_playing_states,car_states) ON CONFLICT REPLACE )").toString();
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql_create);
        } else {
            SQLiteInstrumentation.execSQL(database,
                                sql_create);
        }
    }
    
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored versions 0 to 16 map to cases 1 to 17 and fall through to createTable, so
        // oldVersion 5 gives case 6 and creates the table if absent; version 17 or later does
        // nothing, and newVersion is not read.
        switch(oldVersion+1){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                createTable(db);
                break;
            default: break;
        }
    }
    public void saveStates(String appName,List<String> states){
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                .getDatabase();
        // Clearing first drops the states saved for every app, not just appName.
        clearStates();
        for(String st:states){
            ContentValues values=new ContentValues();
            values.put("app_name", appName);
            // Entries are driver-car-cxc, so "2-NA-1" stores driver 2, car NA and cxc 1; an entry
            // with fewer than three parts throws here, and parts after the third are ignored.
            String[] bits=st.split("-");
            String ds_st=bits[0];
            String car_st=bits[1];
            String cxc_st=bits[2];
            
            values.put("driver_states", ds_st);
            values.put("cxc_playing_states", cxc_st);
            values.put("car_states", car_st);
            if (!(db instanceof SQLiteDatabase)) {
                db.insert(TABLE_NAME,null,values);
            } else {
                SQLiteInstrumentation.insert(db,TABLE_NAME,null,values);
            }
        }
    }
    
    public boolean saveIfValid(String appName,String statesStr){
        // comma-separated entries, each "driver-car-cxc" states
            List<String> states=new ArrayList<String>(Arrays.asList(statesStr.split("\\s*,\\s*")));
            List<String> validStates=new ArrayList<>();
            for(String state:states){
                String[] bits =state.split("-");
                // "3-4" fails the length check, and an empty input gives one empty entry, which
                // fails too.
                if(bits.length>=3 && CommonUtility.isKnownCategoryCode(bits[0])){
                    validStates.add(state);
                }
            }
            // When nothing passes, the stored states are left untouched and false is returned.
            if(validStates.size()>0){
                saveStates(appName,validStates);
                return true;
            }
            return false;
        
        
    }
    
    public void clearStates(){
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                .getDatabase();
        if (!(db instanceof SQLiteDatabase)) {
            db.delete(TABLE_NAME,null,null);
        } else {
            SQLiteInstrumentation.delete(db,TABLE_NAME,null,null);
        }
        
    }
    
}
