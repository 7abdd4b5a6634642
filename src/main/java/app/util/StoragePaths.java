/*
 * Builds storage paths for app files under a chosen base directory and deletes files and folders.
 * getStorageDirectory picks the base, and the instance path builders append fixed folder and file
 * names from the fields and create the folder on the way. The delete helpers remove what was
 * stored.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import com.lorvinor.oladriver.OlaApplication;

import java.io.File;

public class StoragePaths {
    private final String appFolder = "Ola";
    private final String apkFolder = "ApkFolder";
    private final String iconFolder = "IconFolder";
    private final String geofenceFolder = "Geofence";
    private final String audioFolder = "Audio";

    private final String primeAwarenessFileName = "PrimeAwareness.mp3";
    private final String apkFileName = "OlaApk.apk";
    private final String voiceFileName = "Voice.mp3";
    private final String driverPicFileName = "DriverPic.jpg";
    private final String mediaToneFolder = "MediaTone";

    /**
     * Returns true only when this call created the directory. An existing directory, a failed
     * mkdirs or an exception all give false, so the result does not mean "directory exists".
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            try {
                return dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Uses the app-specific external directory for typeName when external storage is mounted and
     * that directory is available. Otherwise it falls back to the internal files directory, which
     * has no typeName subfolder.
     */
    public static String getStorageDirectory(String typeName) {
        String storageDir;
        String state = Environment.getExternalStorageState();
        Context context = OlaApplication.getBaseAppContext();
        File filesDir = context.getExternalFilesDir(typeName);
        if (Environment.MEDIA_MOUNTED.equals(state) && filesDir != null) {
            storageDir = filesDir.getAbsolutePath();
        } else {
            storageDir = context.getFilesDir().getAbsolutePath();
        }
        return storageDir;
    }

    /**
     * Deletes children depth first and then the directory itself. Child results are ignored, and
     * only the final delete decides the return value. If listFiles returns null, the method
     * returns true without deleting anything.
     */
    public boolean deleteRecursively(File currentDirectory) {
        if (currentDirectory.exists()) {
            File[] files = currentDirectory.listFiles();
            if (files == null) {
                return true;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
        }
        return currentDirectory.delete();
    }

    public boolean deleteFile(String filePath) {
        // A null path or a missing file gives false; otherwise the result is that of File.delete.
        if (filePath != null) {
            File mFile = new File(filePath);
            if (mFile.exists()) {
                return mFile.delete();
            }
        }
        return false;
    }

    public String getMediaToneFile(String toneName) {
        // For example, toneName "alert" gives <base>/<appFolder>/<mediaToneFolder>/alert.mp3, and
        // the folder is created first if it is missing.
        String destinationPath = StoragePaths.getStorageDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + appFolder + File.separator + mediaToneFolder;
        StoragePaths.createDirectory(destinationPath);
        destinationPath = destinationPath + File.separator + toneName + ".mp3";
        return destinationPath;
    }

    public String getPrimeAwarenessAudioFile() {
        // Joins with "/" rather than File.separator, which is the same character on Android. The
        // path ends in the audio folder and the fixed file name.
        String destinationPath = StoragePaths.getStorageDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + appFolder + "/" + audioFolder;
        StoragePaths.createDirectory(destinationPath);
        destinationPath = destinationPath + "/" + primeAwarenessFileName;
        return destinationPath;
    }

}
