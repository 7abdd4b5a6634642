/*
 * Wraps the system DownloadManager to queue a URL download to a given file path, poll its status,
 * cancel it and find where the finished file landed. Callers keep the long id returned by
 * enqueueDownload and pass it to the other methods, where an id of 0 means no download. The
 * service handle is fetched in the constructor, and the status, cancel and path lookups fetch it
 * again if it is null. Most methods catch and log errors instead of throwing, and report failure
 * by returning 0, -1 or null.
 */
package app.util;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.lorvinor.oladriver.OlaApplication;

import permission.PermissionManager;

import java.io.File;

public class DownloadManagerWrapper {
    private static final String TAG = Logger2.buildTag("FileDownloadManager");
    private DownloadManager downloadManager;
    Context context;

    public DownloadManagerWrapper(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Queries the content resolver for the DATA column of the Uri and returns the first row's
     * value. Returns null when the cursor is null or empty, or when the query throws; the cursor
     * is closed either way.
     */
    private String getFilePathFromUri(Uri uri, String selection, String[] args) {
        String filePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the column is absent, and the catch below turns
                // that into a null result.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                filePath = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "SQLite Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * When SdkVersionHelper.isAtLeast(22) holds, a content Uri is looked up through
     * getFilePathFromUri. Any other scheme, or any Uri when that check fails, falls back to the
     * Uri's own path component.
     */
    private String resolveUriPath(Uri uri) {
        if (SdkVersionHelper.isAtLeast(22)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getFilePathFromUri(uri, null, null);
            }
        }
        return uri.getPath();
    }

    /**
     * Returns the id the system assigns to the queued request. Returns 0 when the permission check
     * fails or when building or enqueueing the request throws.
     */
    public long enqueueDownload(String url, String destinationPath) {
        long downloadId = 0;
        try {
            // The storage permission is checked only on API 32 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                PermissionManager permissionManager = PermissionManager.getInstance();
                Context appContext = OlaApplication.getBaseAppContext();
                boolean hasPermission = permissionManager.checkPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // A missing permission returns the same 0 as a failed enqueue, so callers cannot
                // tell the two apart.
                if (!hasPermission) {
                    return 0;
                }
            }

            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            Uri destinationUri = Uri.fromFile(new File(destinationPath));
            request.setDestinationUri(destinationUri);
            downloadId = downloadManager.enqueue(request);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return downloadId;
    }

    // Returns the download status, 0 if it could not be read, or -1 for no download id.
    public int checkDownloadStatus(long downloadId, String filePath) {
        // 0 is what enqueueDownload returns on failure, so it is rejected before any query is
        // made.
        if (downloadId == 0) {
            return -1;
        }
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        // Stays 0 when no row matches the id or when the query throws.
        int statusCode = 0;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                statusCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (statusCode) {
                    case DownloadManager.STATUS_FAILED:
                        // A failed download is removed from the system list and the file at
                        // filePath is deleted. A later check of the same id then finds no row and
                        // returns 0.
                        downloadManager.remove(downloadId);
                        new StoragePaths().deleteFile(filePath);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger2.logVerbose(TAG,"app update Do updte "+statusCode);
        return statusCode;
    }

    /**
     * Returns the count that DownloadManager.remove reports for this id. Returns -1 for an id of 0
     * or below, and 0 when remove throws.
     */
    public int cancelDownload(long downloadId) {
        if (downloadId <= 0) {
            return -1;
        }
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        int statusCode = 0;
        try {
            statusCode = downloadManager.remove(downloadId);
        } catch (UnsupportedOperationException ex) {
            Logger2.logInfo(TAG, "crash inside android download manager");
        } catch (Exception e) {
            Logger2.logInfo(TAG, "crash inside android download manager");
        }
        return statusCode;
    }

    /**
     * Turns the system's Uri for a finished download into a path via resolveUriPath. Returns null
     * for id 0 or when the system gives no Uri.
     */
    public String getDownloadedFileUri(long downloadId) {
        Uri uri = null;
        if (downloadId != 0) {
            uri = downloadManager.getUriForDownloadedFile(downloadId);
        }
        String filePath = null;
        if (uri != null) {
            filePath = resolveUriPath(uri);
        }
        return filePath;
    }

    /**
     * Reads COLUMN_LOCAL_FILENAME from the row for this id. Returns null for id 0, for no matching
     * row, or when the query throws.
     */
    public String getDownloadedFilePath(long downloadId) {
        String path = null;
        if (downloadId == 0) {
            return null;
        }
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
