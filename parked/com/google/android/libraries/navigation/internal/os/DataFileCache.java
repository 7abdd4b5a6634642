/*
 * Stores byte arrays as private app files named by the key with a "DATA_" prefix, using the
 * Android Context file API. write replaces a file's contents and returns a block-rounded size or
 * -1, read returns the whole file or null, and delete removes the file. openEditor gives out at
 * most one editor per file name at a time, tracked in openNames, and that editor holds an
 * exclusive channel lock until commit releases it and closes the stream.
 */
package com.google.android.libraries.navigation.internal.os;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aax.Logger2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.nio.channels.NonWritableChannelException;
import java.nio.channels.OverlappingFileLockException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DataFileCache extends AbstractDataStore implements EditorFactory {
    private static final Logger2 logger = Logger2.forClassName("com/google/android/libraries/navigation/internal/os/a");
    /**
     * Holds the file names that have an uncommitted editor. openEditor checks it under the set's
     * own monitor, FileEditor adds to it, and commit removes from it.
     */
    public final Set<String> openNames = Collections.synchronizedSet(new HashSet());
    private final Context context;

    public DataFileCache(Context context2) {
        this.context = context2;
    }

    private final int writeBytes(byte[] bArr, String str) throws StoreIoException {
        if (bArr == null) {
            // A null payload writes an empty file, which truncates any earlier contents.
            bArr = new byte[0];
        }
        try {
            // Mode 0 is private mode, which replaces the file rather than appending to it.
            try (FileOutputStream openFileOutput = this.context.openFileOutput(toFileName(str), 0)) {
                // After a successful write, 0 or 4096 bytes report 4096 and 4097 bytes report
                // 8192, because -1/4096 truncates to 0 in Java.
                openFileOutput.write(bArr);
                // Size rounded up to whole 4096-byte blocks.
                return ((((bArr.length - 1) / 4096) + 1) * 4096);
            }
        } catch (IOException e) {
            // StoreIoException sets code to -1, and write then returns that value.
            throw new StoreIoException(e.getMessage(), -1);
        }
    }

    @Override
    public final boolean delete(String str) {
        return this.context.deleteFile(toFileName(str));
    }

    @Override
    public Editor openEditor(String str) {
        FileOutputStream fileOutputStream;
        String fileName = toFileName(str);
        // Holding the set's lock makes the contains check and the add in FileEditor one step, so
        // two callers cannot both get an editor for the same name.
        synchronized (this.openNames) {
            if (this.openNames.contains(fileName)) {
                return null;
            }
            try {
                // Opening the file truncates it before the lock is taken.
                fileOutputStream = this.context.openFileOutput(fileName, 0);
                try {
                    // lock() blocks until it holds an exclusive lock on the whole file.
                    // OverlappingFileLockException means this process already holds an overlapping
                    // lock.
                    return new FileEditor(fileOutputStream, fileOutputStream.getChannel().lock(), fileName);
                } catch (IOException e) {
                    e.getMessage();
                } catch (NonWritableChannelException e2) {
                    e2.getMessage();
                } catch (OverlappingFileLockException e3) {
                    e3.getMessage();
                }
            } catch (IOException e4) {
                fileOutputStream = null;
                e4.getMessage();
            } catch (NonWritableChannelException e5) {
                fileOutputStream = null;
                e5.getMessage();
            } catch (OverlappingFileLockException e6) {
                fileOutputStream = null;
                e6.getMessage();
            }
            // Any failure closes the stream if it was opened and returns null, the same result as
            // a name that is already in use.
            closeQuietly(fileOutputStream);
            return null;
        }
    }

    @Override
    public final int write(byte[] bArr, String str) {
        try {
            return writeBytes(bArr, str);
        } catch (StoreIoException e) {
            return e.code;
        }
    }

    @Override
    public byte[] read(String str) {
        FileInputStream rawInputStream = null;
        try {
            String fileName = toFileName(str);
            rawInputStream = this.context.openFileInput(fileName);
            // The size comes from the file path, not the stream. A size past Integer.MAX_VALUE can
            // wrap negative in the cast, and the next check turns that into null.
            int length = (int) this.context.getFileStreamPath(fileName).length();
            if (length < 0) {
                return null;
            }
            byte[] bArr = new byte[length];
            // The raw key, not the file name, goes into the short-read message.
            StreamUtil.readFully(str, rawInputStream, length, bArr);
            return bArr;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e2) {
            return null;
        } finally {
            if (rawInputStream != null) {
                try {
                    rawInputStream.close();
                } catch (IOException e3) {
                    // Ignored: the stream is only being released.
                }
            }
        }
    }

    /**
     * Returns true when there is nothing to close or the close succeeds, and false only when close
     * throws.
     */
    private static boolean closeQuietly(FileOutputStream fileOutputStream) {
        if (fileOutputStream == null) {
            return true;
        }
        try {
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            e.getMessage();
            return false;
        }
    }

    private static String toFileName(String str) {
        String valueOf = String.valueOf(str);
        // For example, the key "route" maps to "DATA_route", an empty key to "DATA_", and a null
        // key to "DATA_null" through String.valueOf.
        return valueOf.length() != 0 ? "DATA_".concat(valueOf) : new String("DATA_");
    }

    private class FileEditor implements Editor {
        private FileOutputStream stream;
        private FileLock lock;
        private final String fileName;

        public FileEditor(FileOutputStream fileOutputStream, FileLock fileLock, String str) {
            this.stream = fileOutputStream;
            this.lock = fileLock;
            this.fileName = str;
            // This registration runs inside openEditor's synchronized block.
            DataFileCache.this.openNames.add(str);
        }

        @Override
        public boolean commit() {
            // The name is freed first, so it is freed even if releasing the lock throws. The
            // result is false in that case or when the close fails.
            DataFileCache.this.openNames.remove(this.fileName);
            try {
                if (this.lock != null) {
                    this.lock.release();
                }
                return DataFileCache.closeQuietly(this.stream);
            } catch (IOException e) {
                e.getMessage();
                return false;
            }
        }
    }
}
