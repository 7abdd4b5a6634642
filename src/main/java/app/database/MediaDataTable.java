/*
 * Keeps a SQLite table of media tones, one row per tone id with its URL, local file path and
 * download-manager enqueue id, and uses it to drive downloads through DownloadManagerWrapper.
 * createTable and onUpgrade set up the schema. loadPendingDownloads reads every row on a worker
 * thread and re-queues tones whose file is still missing, then reports their ids as an analytics
 * event. insertMediaData also reads every row on a worker thread, then merges the tone maps of a
 * MediaData response into the table, queuing downloads for new or changed tones.
 */
package app.database;

import app.util.DownloadManagerWrapper;
import app.util.Logger2;
import app.util.StoragePaths;
import analytics3.InstrumentationManager;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.MediaData;
import com.lorvinor.oladriver.model.MediaDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class contains all the operations for table media data.
 */
@Instrumented
public class MediaDataTable {

    /**
     * Lazily created single instance; volatile so that a thread doing the unsynchronized first
     * check sees a fully built object.
     */
    private static volatile MediaDataTable instance;

    private MediaDataTable() {
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both passed the first check from each building one.
     * The lock is the interned string literal, so any other code synchronizing on the same literal
     * shares it.
     */
    public static MediaDataTable getInstance() {
        if (instance == null) {
            synchronized ("media_config_data_table") {
                if (instance == null) {
                    instance = new MediaDataTable();
                }
            }
        }
        return instance;
    }

    /**
     * Creates one row per tone id holding the remote URL, the local path and the enqueue id as
     * text. A non-null db goes through the SQLiteInstrumentation wrapper; both branches use the
     * same SQL text.
     */
    public static void createTable(SQLiteDatabase db) {
        if(!(!(db instanceof SQLiteDatabase)))
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE media_config_data_table"
                    + " (_id TEXT PRIMARY KEY,"
                    + "media_url"
                    + " TEXT,media_local_path"
                    + " TEXT,enqueue_id"
                    + " TEXT )");
        else
            db.execSQL("CREATE TABLE media_config_data_table"
                    + " (_id TEXT PRIMARY KEY,"
                    + "media_url"
                    + " TEXT,media_local_path"
                    + " TEXT,enqueue_id"
                    + " TEXT )");
    }

    /**
     * Switching on oldVersion + 1 lets every old version from 0 to 17 fall through to the create.
     * For example, oldVersion 5 gives case 6 and creates the table, oldVersion 18 gives case 19
     * and leaves it alone, and oldVersion 19 or higher matches no case. The statement has no IF
     * NOT EXISTS, so it expects the table to be absent at those old versions.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion + 1) {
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
            case 18:
                if(!(!(db instanceof SQLiteDatabase)))
                    SQLiteInstrumentation.execSQL(db, "CREATE TABLE media_config_data_table"
                            + " (_id TEXT PRIMARY KEY,"
                            + "media_url"
                            + " TEXT,media_local_path"
                            + " TEXT,enqueue_id"
                            + " TEXT )");
                else
                    db.execSQL("CREATE TABLE media_config_data_table"
                            + " (_id TEXT PRIMARY KEY,"
                            + "media_url"
                            + " TEXT,media_local_path"
                            + " TEXT,enqueue_id"
                            + " TEXT )");
                break;
            case 19:
                break;
        }
    }

    /**
     * Sends one analytics event named OutstationMissingToneInfo whose only field, tones, is the
     * comma-separated id list built by processPendingDownloads.
     */
    private void reportMissingTones(String missingTones){
        Map<String, String> eventData = new HashMap<>();
        eventData.put("tones",missingTones);
        InstrumentationManager.getInstance().sendEvent(3,
                "OutstationMissingToneInfo", eventData);
    }

    /**
     * The helpers are built on the calling thread and captured by the worker. All reads, status
     * checks and updates then happen on a new thread, so this returns before any of that work is
     * done.
     */
    public void loadPendingDownloads() {

        final StoragePaths storagePaths = new StoragePaths();

        final DownloadManagerWrapper downloadManager = new DownloadManagerWrapper(OlaApplication.getBaseAppContext());

        final SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();

        final List<MediaDataModel> mediaDataModels = new ArrayList<>();

        new Thread(new Runnable() {
            int count = 0;
            @Override
            public void run() {
                Cursor cursor = null;
                int cursorCount = 0;

                // Reads all rows and columns. An exception from the query, the row reads or
                // processPendingDownloads is caught and dropped. The cursor is closed in finally
                // either way, so the count log below still runs.
                try {
                    cursor = (!(db instanceof SQLiteDatabase) ? db.query("media_config_data_table", null, null, null, null, null, null) : SQLiteInstrumentation.query(db, "media_config_data_table", null,
                            null, null, null, null, null));
                    cursorCount = cursor.getCount();

                    // With zero rows, no download status is checked and no event is sent.
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(cursor.getColumnIndex("_id"));
                            String mediaUrl = cursor.getString(cursor.getColumnIndex("media_url"));
                            String media_local_path = cursor.getString(cursor.getColumnIndex("media_local_path"));
                            String enqueueId = cursor.getString(cursor.getColumnIndex("enqueue_id"));

                            mediaDataModels.add(new MediaDataModel(id, mediaUrl, media_local_path, enqueueId));
                        }
                        processPendingDownloads();
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }


                Logger2.logInfo("MediaDataTable", "cursor count: " + cursorCount);
            }

            // A row is handled only when its id and URL are non-empty and the tone file for its id
            // does not exist. A non-zero stored enqueue id is re-queued only when the download
            // manager reports that download as failed or successful, so a pending or running
            // download is left alone. A zero id counts as never queued. Each handled row gets its
            // new enqueue id written back, and its id is added to the report.
            private void processPendingDownloads() {
                if (!mediaDataModels.isEmpty()) {
                    StringBuilder missingTones = new StringBuilder();
                    for (MediaDataModel mediaDataModel : mediaDataModels ) {

                        if (!TextUtils.isEmpty(mediaDataModel.getId())
                                && !TextUtils.isEmpty(mediaDataModel.getUrl())
                                && !new File(storagePaths.getMediaToneFile(mediaDataModel.getId())).exists()) {

                            long enqueueId = 0l;
                            boolean shouldEnqueue = false;

                            // Example: a row with enqueue id 42 whose status is failed gets a
                            // fresh download; if the status is running, nothing is written and the
                            // id is not reported.
                            if (mediaDataModel.getEnqueueId() != 0l) {
                                int status = downloadManager.checkDownloadStatus(mediaDataModel.getEnqueueId(), mediaDataModel.getLocalPath());
                                if ((DownloadManager.STATUS_FAILED == status || DownloadManager.STATUS_SUCCESSFUL == status)) {
                                    shouldEnqueue = true;
                                    enqueueId = enqueueIfMissing(mediaDataModel.getLocalPath(), mediaDataModel.getUrl());
                                }
                            } else {
                                shouldEnqueue = true;
                                count++;
                                enqueueId = enqueueIfMissing(mediaDataModel.getLocalPath(), mediaDataModel.getUrl());

                                Logger2.logInfo("MediaDataTable", "Data:" + mediaDataModel.getId() + " "
                                        + mediaDataModel.getUrl() + " "
                                        + mediaDataModel.getLocalPath() + " "
                                        + enqueueId);
                            }

                            if (shouldEnqueue) {
                                // The new id is stored as text to match the column. It is 0 when
                                // enqueueIfMissing skipped the download, and a stored 0 makes the
                                // next load treat the row as never queued.
                                String selection = "_id = ? ";
                                String[] selectionArgs = new String[]{mediaDataModel.getId()};

                                ContentValues values = new ContentValues();
                                values.put("enqueue_id", String.valueOf(enqueueId));
                                if(!(!(db instanceof SQLiteDatabase)))
                                    SQLiteInstrumentation.update(db, "media_config_data_table", values, selection, selectionArgs);
                                else
                                    db.update("media_config_data_table", values, selection, selectionArgs);

                                // Joins ids without a leading comma: ids a, b and c give "a,b,c".
                                if(missingTones.length() == 0) {
                                    missingTones.append(mediaDataModel.getId());
                                }else {
                                    missingTones.append(",");
                                    missingTones.append(mediaDataModel.getId());
                                }

                            }
                        }
                    }
                    if (missingTones.length() != 0) {
                        reportMissingTones(missingTones.toString());
                    }
                }
            }

            // Queues a download only when a local path is given and nothing exists there yet;
            // otherwise returns 0. It checks the stored path, which can differ from the tone-file
            // path tested in processPendingDownloads.
            private Long enqueueIfMissing(String localPath, String url) {
                Long enqueueId = 0l;
                if (localPath != null && !new File(localPath).exists()) {
                    enqueueId = downloadManager.enqueueDownload(url, localPath);
                }
                return enqueueId;
            }

        }).start();
    }

    /**
     * After snapshotting the stored rows, processes category, destination, duration, service type,
     * trip type and night allowance in that order, skipping empty maps. count is reset after each
     * map, so each log shows only that map's successful writes.
     */
    public void insertMediaData(final MediaData mediaData) {
        final StoragePaths storagePaths = new StoragePaths();

        final DownloadManagerWrapper downloadManager = new DownloadManagerWrapper(OlaApplication.getBaseAppContext());

        final SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();

        final List<MediaDataModel> mediaDataModels = new ArrayList<>();


        new Thread(new Runnable() {
            int count = 0;

            @Override
            public void run() {
                Cursor cursor = null;
                int cursorCount = 0;
                // As in loadPendingDownloads, a failed read is dropped and leaves the snapshot
                // empty or partial, which makes insertMediaEntries treat the unread ids as new.
                try {
                    cursor = (!(db instanceof SQLiteDatabase) ? db.query("media_config_data_table", null, null, null, null, null, null) : SQLiteInstrumentation.query(db, "media_config_data_table", null,
                            null, null, null, null, null));
                    cursorCount = cursor.getCount();
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(cursor.getColumnIndex("_id"));
                            String mediaUrl = cursor.getString(cursor.getColumnIndex("media_url"));
                            String media_local_path = cursor.getString(cursor.getColumnIndex("media_local_path"));
                            String enqueueId = cursor.getString(cursor.getColumnIndex("enqueue_id"));

                            mediaDataModels.add(new MediaDataModel(id, mediaUrl, media_local_path, enqueueId));
                        }
                    }
                } catch (Exception e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                Logger2.logInfo("MediaDataTable", "cursor count: " + cursorCount);
                Logger2.logInfo("MediaDataTable", "started inserting data");

                if (!mediaData.getCategory().isEmpty()) {
                    insertMediaEntries(mediaData.getCategory());
                    Logger2.logInfo("MediaDataTable", "Category: " + count);
                    count = 0;
                }

                if (!mediaData.getDestination().isEmpty()) {
                    insertMediaEntries(mediaData.getDestination());
                    Logger2.logInfo("MediaDataTable", "Destination: " + count);
                    count = 0;
                }

                if (!mediaData.getDuration().isEmpty()) {
                    insertMediaEntries(mediaData.getDuration());
                    Logger2.logInfo("MediaDataTable", "Duration: " + count);
                    count = 0;
                }

                if (!mediaData.getServiceType().isEmpty()) {
                    insertMediaEntries(mediaData.getServiceType());
                    Logger2.logInfo("MediaDataTable", "ServiceType: " + count);
                    count = 0;
                }

                if (!mediaData.getTripType().isEmpty()) {
                    insertMediaEntries(mediaData.getTripType());
                    Logger2.logInfo("MediaDataTable", "TripType: " + count);
                    count = 0;
                }

                if (!mediaData.getNightAllowance().isEmpty()) {
                    insertMediaEntries(mediaData.getNightAllowance());
                    Logger2.logInfo("MediaDataTable", "NightAllowance: " + count);
                    count = 0;
                }

                Logger2.logInfo("MediaDataTable", "completed inserting data");
            }

            // Each key is a tone id mapped to its URL, and its local path is derived from the id.
            // An id is written when the table had no rows, when the id is not among the stored
            // rows, or when its stored URL differs. It is also written when the URL matches but
            // the file is missing and no download is in progress. Example: a stored x with URL u1
            // and an incoming x with u2 deletes x's file and queues u2; an incoming x with u1 and
            // the file present writes nothing.
            private void insertMediaEntries(Map<String, String> where) {
                for (String who : where.keySet()) {
                    String mediaUrl = where.get(who);
                    String local_path = storagePaths.getMediaToneFile(who);

                    boolean shouldEnqueue = false;
                    boolean found = false;

                    // The snapshot is never updated here, so an id that appears in two maps is
                    // compared both times with the row as it was before this run.
                    if (!mediaDataModels.isEmpty()) {
                        for (MediaDataModel mediaDataModel : mediaDataModels) {
                            if (!TextUtils.isEmpty(mediaDataModel.getId())
                                    && !TextUtils.isEmpty(mediaDataModel.getUrl())
                                    && mediaDataModel.getId().equals(who)) {
                                found = true;
                                if (mediaDataModel.getUrl().equals(mediaUrl)) {
                                    if (!new File(storagePaths.getMediaToneFile(who)).exists()) {
                                        if (mediaDataModel.getEnqueueId() != 0l) {
                                            int status = downloadManager.checkDownloadStatus(mediaDataModel.getEnqueueId(), mediaDataModel.getLocalPath());
                                            if (DownloadManager.STATUS_FAILED == status || DownloadManager.STATUS_SUCCESSFUL == status) {
                                                shouldEnqueue = true;
                                            }
                                        } else {
                                            shouldEnqueue = true;
                                        }
                                    }
                                } else {
                                    // Deleting the old file first makes the existence check in
                                    // enqueueIfMissing pass, so the new URL is downloaded to the
                                    // same path.
                                    new File(storagePaths.getMediaToneFile(who)).delete();
                                    shouldEnqueue = true;
                                }
                            }
                        }
                        if (!found) {
                            shouldEnqueue = true;
                        }
                    } else {
                        shouldEnqueue = true;
                    }

                    if (shouldEnqueue) {
                        // If a file already exists at the local path, no download is queued and
                        // the row is saved with enqueue id 0.
                        long enqueueId = enqueueIfMissing(local_path, mediaUrl);

                        ContentValues values = new ContentValues();
                        values.put("_id", who);
                        values.put("media_url", mediaUrl);
                        values.put("media_local_path", local_path);
                        values.put("enqueue_id", String.valueOf(enqueueId));

                        // For an _id already in the table the stored row is replaced with these
                        // values.
                        long id = db.insertWithOnConflict("media_config_data_table", null, values,
                                SQLiteDatabase.CONFLICT_REPLACE);

                        // Only successful writes are counted.
                        if(id != -1 ) {
                                count++;
                        }
                        Logger2.logInfo("MediaDataTable", "Data:" + who + " "
                                + mediaUrl + " "
                                + local_path + " "
                                + enqueueId);
                    }
                }
            }

            // Same rule as the helper in loadPendingDownloads: queues only when the path is
            // non-null and nothing exists there, else returns 0.
            private Long enqueueIfMissing(String localPath, String url) {
                Long enqueueId = 0l;
                if (localPath != null && !new File(localPath).exists()) {
                    enqueueId = downloadManager.enqueueDownload(url, localPath);
                }
                return enqueueId;
            }

        }).start();
    }

}
