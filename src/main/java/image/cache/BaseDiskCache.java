/*
 * Disk cache that maps an image URI to a file through a FileNameGenerator and writes bitmaps or
 * raw streams there. Both save paths write to a sibling file with ".tmp" appended and rename it to
 * the target name only on success, deleting it otherwise, so a half-written file never sits at the
 * target name. getCacheFile() picks the directory, preferring cacheDir over reserveCacheDir, and
 * get() returns that path without checking that the file exists.
 */
package image.cache;

import android.graphics.Bitmap;

import app.image.StreamUtils;

import diskcache.DiskCache;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("WeakerAccess")
public abstract class BaseDiskCache implements DiskCache {
    /**
     * Default value for {@link Bitmap} compress format when saving image to cache
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

    /**
     * Directory for file caching
     */
    protected final File cacheDir;


    protected final File reserveCacheDir;


    /**
     * Buffer for file copying
     */
    protected int bufferSize = 32 * 1024; // 32 Kb


    protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    /**
     * With the default PNG format, Bitmap.compress ignores quality because PNG is lossless.
     */
    protected int quality = 100;

    protected final FileNameGenerator fileNameGenerator;

    /**
     * @param cacheDir      属性: 使用缓存的路径
     * @param reserveCacheDir 属性: 预备的缓存路径
     * @param fileNameGenerator 属性:文件命名生成类
     */
    public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        // A null reserveCacheDir is accepted; it only turns off the fallback in getCacheFile.
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        File imageFile = getCacheFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean savedSuccessfully = false;
        // If opening the temp file throws, the exception escapes before the try, so no cleanup
        // runs and the bitmap is not recycled.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
        try {
            savedSuccessfully = bitmap.compress(compressFormat, quality, os);
        } finally {
            StreamUtils.closeQuietly(os);
            // The rename comes after the stream is closed, so buffered bytes are flushed first; a
            // failed rename counts as a failed save.
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        // After a normal return the bitmap is recycled whether or not the save worked, so callers
        // must not use it afterwards.
        bitmap.recycle();
        return savedSuccessfully;
    }

    @Override
    public boolean saveStream(String imageUri, InputStream imageStream, StreamUtils.ContinueCheck continueCheck) throws IOException {
        File imageFile = getCacheFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean savedSuccessfully = false;
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
            try {
                // A false return leaves savedSuccessfully false, so the outer finally deletes the
                // temp file.
                savedSuccessfully = StreamUtils.copyStream(imageStream, os, continueCheck, bufferSize);
            } finally {
                StreamUtils.closeQuietly(os);
            }
        } finally {
            // Runs even when opening or copying throws, so the temp file is also removed on
            // exceptions.
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {  // 重命名不成功则删除文件
                tmpFile.delete();
            }
        }
        return savedSuccessfully;
    }


    /**
     * 首先使用CacheDir-> ReserveCacheDir
     * 返回缓存路径
     */
    protected File getCacheFile(String imageUri) {
        String fileName = fileNameGenerator.generate(imageUri);
        File dir = cacheDir;
        // 当cachedir不存在且新建失败 则尝试使用reserve目录
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
                dir = reserveCacheDir;
            }
        }
        return new File(dir, fileName);
    }

    @Override
    public File get(String imageUri) {
        // Returns the path even when nothing has been saved, so callers must check that the file
        // exists.
        return getCacheFile(imageUri);
    }

}
