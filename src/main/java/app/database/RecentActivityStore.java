/*
 * Keeps the launch details of an app's most recent activity (name, package, launch intent, icon
 * URL, extras) and decides from the device's current states whether to offer it as a resume card.
 * saveActivity replaces the stored row and, in the same transaction, has ActivityStateStore save
 * the states the activity applies to. getLastActivity later matches the two tables by app name
 * against the current driver, car and cxc playing states. buildRecentCard turns that lookup into a
 * card builder or withdraws existing recentApp cards. Table creation and upgrades here also create
 * and upgrade the state table.
 */
package app.database;

import app.config2.DriverStateMachine;
import app.util.Logger2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.model.RecentActivityModel;

import java.util.HashMap;

@Instrumented
public class RecentActivityStore {
    
    
    private static final String TABLE_NAME="recent_activity_table";
    
    
    private static volatile RecentActivityStore instance;
    /**
     * Same double-checked singleton as ActivityStateStore, locking on this class's own table name
     * literal.
     */
    public static RecentActivityStore getInstance(){
        if(instance==null){
            synchronized (TABLE_NAME){
                if(instance==null){
                    instance=new RecentActivityStore();
                }
            }
        }
        return instance;
    }
    private RecentActivityStore(){
        
        
    }
    
    public static void createTable(SQLiteDatabase database){
        String sql_create=new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,app_name TEXT,pkg_name TEXT,launch_intent TEXT,")
                .append("icon_url TEXT,extras TEXT )").toString();
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql_create);
        } else {
            SQLiteInstrumentation.execSQL(database,
                                sql_create);
        }
        // A fresh database gets both tables from this one call.
        ActivityStateStore.createTable(database);
        
    }
    
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The state table is upgraded first with the same mapping, so old versions 0 to 16 create
        // both tables if absent and 17 or later changes nothing.
        ActivityStateStore.onUpgrade(db,oldVersion,newVersion);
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
                // only this table; the state table is upgraded above
                String sql_create="CREATE TABLE IF NOT EXISTS "+TABLE_NAME
                        +" (_id INTEGER PRIMARY KEY AUTOINCREMENT,app_name TEXT,pkg_name TEXT,launch_intent TEXT,"
                        +"icon_url TEXT,extras TEXT )";
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql_create);
                } else {
                    SQLiteInstrumentation.execSQL(db,
                                sql_create);
                }
                break;
            default: break;
        }
        
    }
    
    public int deleteMatching(String where,String[] whereArgs){
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                .getWritableDatabase();
        int rs=0;
        if (!(db instanceof SQLiteDatabase)) {
            rs= db.delete(TABLE_NAME, where, whereArgs);
        }else{
            rs= SQLiteInstrumentation.delete( db, TABLE_NAME, where, whereArgs);
        }
        // All saved states are cleared whatever the where clause matched, even when no row was
        // deleted.
        ActivityStateStore.getInstance().clearStates();
        return rs;
    }
    
    /**
     * The caller owns the returned cursor and must close it; no grouping or having clause is
     * applied.
     */
    public Cursor queryActivities(String[] columns,String selection,String[] selectionArgs,String orderBy){
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                .getWritableDatabase();
        Cursor ret=null;
        if (!(db instanceof SQLiteDatabase)) {
            ret= db.query(TABLE_NAME,columns,selection,selectionArgs,null,null,orderBy);
        }else{
            ret= SQLiteInstrumentation.query(db,TABLE_NAME,columns,selection,selectionArgs,null,null,orderBy);
        }
        return ret;
        
    }
    
    public CommPropertyBuilder buildRecentCard(){
        // A null model means no stored activity matches the current device states.
        RecentActivityModel model=getLastActivity();
        if(model!=null){
            CommPropertyBuilder commProperty = CommPropertyBuilder.create()
                    .title(R.string.recent_card_title).body(R.string.recent_card_body)
                    .primaryButtonAction(model.appName,
                            3,
                            model.extras)
                    .iconUrl(model.iconUrl).type("contextual").internalProperty()
                    .orientation(1)
                    .leftIconResId(R.drawable.ic_resume_last_activity).theme("fyi")
                    .priority(2501).pushFamily("recentApp")
                    .propertyId(model.appName).state("NA");
            return commProperty;
        }else{
            // With no match, cards already registered under the recentApp family are removed, and
            // null tells the caller there is no card to show.
            CommPropertiesManager.getInstance().removeByPushFamily("recentApp");
            return null;
        }
    }
    public long saveActivity(RecentActivityModel model){
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        long id=0;
        ContentValues m_vals=new ContentValues();
        m_vals.put("app_name",model.appName);
        m_vals.put("pkg_name",model.packageName);
        m_vals.put("launch_intent",model.launchIntent);
        m_vals.put("icon_url",model.iconUrl);
        m_vals.put("extras",model.extras);
        
        // Clearing, inserting and saving states commit together only when saveStates accepts at
        // least one entry. Otherwise endTransaction rolls back the cleared table and the new row,
        // and 0 tells the caller nothing was stored.
        // An exception, such as from a null model.state, also rolls back and then propagates.
        db.beginTransaction();
        try{
            // Deleting first leaves at most one activity row after a committed save.
            clearTable(db);
            id =insertRow( m_vals, db);
            boolean ok2 =saveStates(model);
            if(ok2){
                db.setTransactionSuccessful();
            }else{
                id=0;
            }
            
        }finally {
            db.endTransaction();
        }
        return id;
        
        
        
    }
    private boolean saveStates(RecentActivityModel model){
        // Passes the model's raw comma-separated state string, which saveIfValid parses and
        // filters.
        return ActivityStateStore.getInstance().saveIfValid(model.appName,model.state);
    }
    
    /**
     * Returns the row id the insert reports; the caller supplies the database so the insert can
     * run inside its transaction.
     */
    public long insertRow(ContentValues map,SQLiteDatabase database){
        long id=0;
        if (!(database instanceof SQLiteDatabase)) {
            id=database.insert(TABLE_NAME, null, map);
        }else{
            id=SQLiteInstrumentation.insert(database, TABLE_NAME, null, map);
        }
        return id;
    }
    
    
    public void clearTable(SQLiteDatabase db){
        if (!(db instanceof SQLiteDatabase)) {
            db.delete(TABLE_NAME,null,null);
        } else {
            SQLiteInstrumentation.delete(db,TABLE_NAME,null,null);
        }
    }
    public RecentActivityModel getLastActivity() {
        HashMap<String, Integer> states=DeviceStateTable.getInstance().getStates();
       // Stored device states win; the driver state falls back to the state machine's current
       // state, while missing car and cxc states become "NA".
       String driverState= states.containsKey("driver_state")
               ?String.valueOf(states.get("driver_state")):
               String.valueOf(DriverStateMachine.getInstance().getCurrentState());
        String cxc_playing_state=states.containsKey("cxc_playing_state")
                ?String.valueOf(states.get("cxc_playing_state")):"NA";
        String car_state=states.containsKey("car_state")
                ?String.valueOf(states.get("car_state")):"NA";
        // Each current value is paired with "NA", so a stored "NA" matches any current value: with
        // driver 2, no car state and cxc 1, a stored row 2-NA-1 matches, but a stored car of 4
        // would not, since both car arguments are then "NA".
        String[] args=new String[]{driverState,"NA",
        car_state,"NA",
        cxc_playing_state,"NA"};
        
       String sql=new StringBuilder("select * from ")
                .append(TABLE_NAME)
        .append(" where app_name IN (select DISTINCT(app_name) from ")
                .append(ActivityStateStore.TABLE_NAME)
                .append(" where (")
                .append("driver_states = ? OR driver_states = ? ) AND ")
                .append("(car_states = ? OR car_states = ? ) AND ")
                .append("(cxc_playing_states = ? OR cxc_playing_states = ? )")
        .append(")")
                .toString();
        Logger2.logDebug("aro...",sql);
        
        Cursor cursor=null;
        RecentActivityModel res=null;
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                .getDatabase();
        if (!(db instanceof SQLiteDatabase)) {
            cursor=db.rawQuery(sql,args);
        } else {
            cursor=SQLiteInstrumentation.rawQuery(db,sql,args);
        }
        // With no ORDER BY only the first row returned is read; saveActivity leaves at most one
        // row, so that row is normally the only candidate.
        if(cursor!=null && cursor.getCount()>0 && cursor.moveToFirst()){
            res=new RecentActivityModel();
            res.id=cursor.getInt(cursor.getColumnIndex("_id"));
            res.appName=cursor.getString(cursor.getColumnIndex("app_name"));
            res.extras=cursor.getString(cursor.getColumnIndex("extras"));
            res.iconUrl=cursor.getString(cursor.getColumnIndex("icon_url"));
            res.packageName=cursor.getString(cursor.getColumnIndex("pkg_name"));
            res.launchIntent=cursor.getString(cursor.getColumnIndex("launch_intent"));
        }
        // The cursor is closed before returning, so only the copied model leaves this method.
        if(cursor!=null)
            cursor.close();
        return res;
    }
    
}
