/*
 * Prepares a recorded video or a validation photo for chunked upload: it checks that the file and
 * its transaction record exist, builds the remote file name and size, serialises the upload
 * metadata to JSON, and cuts the file into numbered part files. Every entry point takes isVideo to
 * choose its source. The video path reads the internal or external transaction held by
 * TransactionManager, and the photo path reads the transaction details in FrePreferences.
 * hasUploadData, buildFileInfo and buildMetadataJson return false or null when that record is
 * absent, and splitForUpload writes chunks into the directory that getSplitPath returns.
 */
package com.lorvinor.oladriver.mivero.upload;

import qms.Transaction;
import app.qms.media.PermissionChecker;
import app.qms.media.TransactionManager;
import app.preferences.AppPreferences;
import app.mivero.FreDirectory;
import app.mivero.FrePreferences;
import app.mivero.FreUtils;
import app.util.CommonUtility;
import app.util.Logger2;
import model.VideoTypeRequest;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.mivero.TransactionDetails;
import com.lorvinor.oladriver.mivero.cameraframework.LivelinessInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

@Instrumented
public class UploadHelper {
    public static final String TAG = Logger2.buildTag("Qms_UploadHelper");

    /**
     * Reads the whole file into one array sized from file.length(). Returns null when any
     * exception is thrown while allocating, opening or reading, for example when the file is
     * missing. A failure while closing in the finally block is only logged and does not change the
     * returned array.
     */
    static byte[] readFileBytes(File file) {

        byte[] fileBytes = null;
        RandomAccessFile f = null;
        try {
            fileBytes = new byte[(int) file.length()];
            f = new RandomAccessFile(file, "r");
            f.readFully(fileBytes);

        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (f != null)
                    f.close();
            } catch (IOException e) {
                Logger2.logInfo(TAG, e.getMessage());
            }
        }
        return fileBytes;
    }

    /**
     * Returns null unless the source file exists, is non-empty and has its transaction record.
     * Otherwise it returns a FileInfo holding the remote name and the local size. For video,
     * isInternal picks the internal or external transaction, and !isInternal is passed when asking
     * for the file path.
     */
    static FileInfo buildFileInfo(boolean isVideo, boolean isInternal) {

        Long timestamp;
        String driverId;
        File file;

        if (isVideo) {
            file = new File(PermissionChecker.getVideoFilePath(!isInternal));
            Transaction transaction = isInternal ? TransactionManager.getInstance().getInternalTransaction() : TransactionManager.getInstance().getExternalTransaction();
            if (!file.exists() || file.length() <= 0 || transaction == null) {
                Logger2.logVerbose(TAG, "Video file doesn't exist");
                return null;
            }

            // The video name uses the transaction's creation time and driver id. The photo name
            // uses the time the image was clicked and needs no driver id, so driverId stays empty.
            timestamp = transaction.getCreatedTime();
            driverId = transaction.getDriverId();

        } else {
            file = new File(FreUtils.getFrePhotoPath());
            TransactionDetails transactionDetails = FrePreferences.getInstance().getTransactionDetails();
            if (!file.exists() || file.length() <= 0 || transactionDetails == null) {
                Logger2.logVerbose(TAG, "File doesn't exist");
                return null;
            }

            timestamp = transactionDetails.getImageClickedAt();
            driverId = "";
        }

        FileInfo fileInfo = new FileInfo();
        String androidId = CommonUtility.getAndroidId();
        if (isVideo) {
            // The type label comes from the video-type preference, not from isInternal. "interior"
            // in any letter case gives "Internal"; anything else, including null, gives
            // "External".
            String videoType = "interior".equalsIgnoreCase(AppPreferences.getInstance().getVideoType()) ? "Internal" : "External";

            // Example: driverId "D1", androidId "A", timestamp 1000 and type "interior" give
            // "QMS_VIDEO/D1/A_1000_Internal.mp4".
            fileInfo.setFileName("QMS_VIDEO/" + driverId + "/" + androidId + "_"  + timestamp + "_" + videoType + ".mp4");

        } else {
            // The android id is used both as the folder and as the name prefix. For example, "A"
            // with timestamp 1000 gives "FRE_VALIDATION/A/A_1000.jpg".
            fileInfo.setFileName("FRE_VALIDATION/" + androidId + "/" + androidId + "_" + timestamp + ".jpg");

        }
        // The size is the local file's length at the time of this call.
        fileInfo.setFileSize(file.length());

        Logger2.logVerbose(TAG, "*** file name "+fileInfo.getFileName());
        return fileInfo;
    }

    /**
     * Parses the stored liveliness JSON into a LivelinessInfo. TextUtils.isEmpty treats both null
     * and "" as empty, so either of them gives null, and the metadata then carries no liveliness
     * data.
     */
    private static LivelinessInfo getLivelinessInfo() {
        String livelinessData = FrePreferences.getInstance().getLivelinessInfo();
        if(!TextUtils.isEmpty(livelinessData)) {
            return GsonInstrumentation.fromJson(new Gson(), livelinessData, LivelinessInfo.class);
        }
        return null;
    }

    /**
     * Builds the JSON body that goes with the upload, or returns null when the transaction record
     * is missing. Unlike hasUploadData, the photo branch here does not look at the expiry time.
     */
    static String buildMetadataJson(boolean isVideo, boolean isInternal) {

        if (isVideo) {
            Transaction transaction = isInternal ? TransactionManager.getInstance().getInternalTransaction() : TransactionManager.getInstance().getExternalTransaction();

            if (transaction == null)
                return null;

            VideoTypeRequest videoTypeRequest = new VideoTypeRequest();
            // Uses the same preference-to-label mapping as buildFileInfo, so the file name and the
            // metadata report the same video type.
            if("interior".equalsIgnoreCase(AppPreferences.getInstance().getVideoType())) {
                videoTypeRequest.setVideoType("Internal");
            } else {
                videoTypeRequest.setVideoType("External");
            }

            // The arguments are app version, driver id, null, transaction id, an empty string and
            // the video-type request, in that positional order.
            UploadInitiateBody uploadInitiateBody = new UploadInitiateBody(
                    CommonUtility.getAppVersionName(OlaApplication.getBaseAppContext()),
                    transaction.getDriverId(),
                    null,
                    transaction.getTransactionId(),
                    "",
                    videoTypeRequest
            );

            return GsonInstrumentation.toJson(new Gson(), uploadInitiateBody);

        } else {
            TransactionDetails transactionDetails = FrePreferences.getInstance().getTransactionDetails();

            if (transactionDetails == null)
                return null;

            // The photo metadata adds the parsed liveliness info and the stored user preference to
            // the transaction id, driver id and app version.
            Metadata metadata = new Metadata(
                    transactionDetails.getTransactionId(),
                    transactionDetails.getDriverId(),
                    CommonUtility.getAppVersionName(OlaApplication.getBaseAppContext()),
                    getLivelinessInfo(),
                    FrePreferences.getInstance().getUserPreference()
            );

            return GsonInstrumentation.toJson(new Gson(), metadata);
        }
    }

    /**
     * Video parts go under the app files directory in "videos", which is created here if missing.
     * Photo parts go under FreDirectory.frePath/<androidId>, which this method does not create.
     */
    static String getSplitPath(boolean isVideo ) {
        String filePath;
        if(isVideo) {
            File filesDir = new File(OlaApplication.getBaseAppContext().getFilesDir(), "videos");
            if(!filesDir.exists()) {
                Log.i(TAG, "getSplitPath: creating videos directory");
                filesDir.mkdir();
            }
            filePath = filesDir.getAbsolutePath();
            Log.d(TAG, "getSplitPath() called with: filePath = [" + filePath + "]");
            return filePath;
        }
        else {
            filePath = FreDirectory.frePath + "/" + CommonUtility.getAndroidId();
        }
        return filePath;
    }

    /**
     * Video data counts as present whenever the chosen transaction exists. Photo data also has to
     * be unexpired: with expiry 5000, a current time of 4999 gives true and 5000 gives false.
     */
    public static boolean hasUploadData(boolean isVideo, boolean isInternal) {

        if (isVideo) {
            Transaction transaction = isInternal ? TransactionManager.getInstance().getInternalTransaction() : TransactionManager.getInstance().getExternalTransaction();
            return transaction != null;
        } else {
            TransactionDetails details = FrePreferences.getInstance().getTransactionDetails();
            if (details == null) {
                return false;
            }

            return System.currentTimeMillis() < details.getExpiryTimestamp();
        }
    }

    // Writes the input file as numbered chunks of chunkSize bytes: outputDir.1, outputDir.2, ...
    private static void splitFile(String inputPath, long chunkSize, String outputDir) {
        Logger2.logInfo(TAG, "Splitting the file");
        RandomAccessFile file = null;
        FileChannel inchannel = null;
        FileChannel outchannel = null;
        FileOutputStream filestream = null;
        try {
            Logger2.logInfo(TAG, "Inside try block");
            file = new RandomAccessFile(inputPath, "r");
            inchannel = file.getChannel();
            Logger2.logInfo(TAG, "Channel: " + inchannel.toString());
            // The buffer holds exactly one chunk, so each read produces at most chunkSize bytes
            // for one part file.
            ByteBuffer buffer = ByteBuffer.allocate((int) chunkSize);
            File chunkedFile;
            int chunkNumber = 1;

            Logger2.logInfo(TAG, "Buffer: " + buffer.toString());
            // FileChannel.read returns -1 at end of file, which ends the loop.
            while (inchannel.read(buffer) > 0) {

                Logger2.logInfo(TAG, "Channel.read(buffer): " + inchannel.read(buffer));
                // Example: an outputDir of ".../part" gives ".../part.1" for the first chunk, then
                // ".../part.2", and so on.
                chunkedFile = new File(outputDir + "." + chunkNumber);
                // Removes a part with the same number left over from an earlier split before the
                // new one is written.
                if (chunkedFile.exists()) {
                    Logger2.logInfo(TAG, "Chunk file exists, deleting the chunk file");
                    chunkedFile.delete();
                } else {
                    Logger2.logInfo(TAG, "Chunk file doesn't  exist");
                }

                Logger2.logInfo(TAG, "Creating the chunk file channel");
                filestream = new FileOutputStream(chunkedFile);
                outchannel = filestream.getChannel();
                ((Buffer) buffer).flip();

                // The flip just before this write sets the limit to the bytes read and the
                // position to zero, so only the data just read is written. The clear after the
                // write makes room for the next read.
                outchannel.write(buffer);
                Logger2.logInfo(TAG, "Chunk file " + chunkNumber + " size: " + chunkedFile.length());
                Logger2.logInfo(TAG, "Chunk file name: " + chunkedFile.getName());
                Logger2.logInfo(TAG, "Chunk file exists: " + chunkedFile.exists());

                System.out.println(chunkedFile.length());
                System.out.println(chunkedFile.getName());
                System.out.println(chunkedFile.exists());

                ((Buffer) buffer).clear();
                // Each part's channel is closed inside the loop. The finally block closes the last
                // stream and channel again on the way out.
                outchannel.close();
                chunkNumber++;
            }
        } catch (IOException e) {
            // The error is only logged. Parts written before the failure stay on disk, and the
            // caller is not told that the split was cut short.
            Logger2.logInfo(TAG, e.getMessage());
        } finally {
            try {
                if (inchannel != null)
                    inchannel.close();
                if (file != null)
                    file.close();
                if (outchannel != null)
                    outchannel.close();
                if (filestream != null)
                    filestream.close();
            } catch (IOException e) {
                Logger2.logInfo(TAG, e.getMessage());
            }
        }
    }


    /**
     * Makes sure the split directory exists, then splits the source file into part files there.
     * That source is the internal or external video chosen by isInternal, or the photo, and the
     * chunk size used is the one held for that source.
     */
    static void splitForUpload(boolean isVideo, boolean isInternal) {
        File file;

           // The split directory of the kind being split: "videos", or the photo folder.
           file = new File(getSplitPath(isVideo));
           // mkdir creates only the last directory level and its result is ignored. Whether the
           // directory exists is just logged, and splitting goes ahead either way.
           file.mkdir();
           if(file.exists()){
               Logger2.logInfo(TAG, "Split directory exists");
           }else{
               Logger2.logInfo(TAG, "Split directory doesn't exists");
           }

        if (isVideo) {
            // The external video is read from the external path in AppPreferences and cut with the
            // external chunk size from TransactionManager. The internal branch uses the internal
            // pair of values.
            if (!isInternal) {
                Logger2.logInfo(TAG, "Input path for splitting external video: " + AppPreferences.getInstance().getVideoFilePathExternal());
                Logger2.logInfo(TAG, "Destination path for splitting external video: " + getSplitPath(isVideo));
                Logger2.logInfo(TAG, "Chunk size for external: " + TransactionManager.getInstance().getExternalChunkSize());
                splitFile(AppPreferences.getInstance().getVideoFilePathExternal(), TransactionManager.getInstance().getExternalChunkSize(),
                        getSplitPath(isVideo) + "/part");
            } else {
                Logger2.logInfo(TAG, "Input path for splitting interal video: " + AppPreferences.getInstance().getVideoFilePathInternal());
                Logger2.logInfo(TAG, "Destination path for splitting internal video: " + getSplitPath(isVideo));
                Logger2.logInfo(TAG, "Chunk size for internal: " + TransactionManager.getInstance().getInternalChunkSize());
                splitFile(AppPreferences.getInstance().getVideoFilePathInternal(), TransactionManager.getInstance().getInternalChunkSize(),
                        getSplitPath(isVideo) + "/part");
            }
        } else {
            Logger2.logInfo(TAG, "Input path for splitting: " + FreUtils.getFrePhotoPath());
            Logger2.logInfo(TAG, "Destination path for splitting: " + getSplitPath(isVideo));
            // Photo parts use the FrePreferences chunk size and go to frePath/<androidId>/part.N.
            splitFile(FreUtils.getFrePhotoPath(), FrePreferences.getInstance().getChunkSize(),
                    getSplitPath(isVideo) + "/part");
        }
    }

}
