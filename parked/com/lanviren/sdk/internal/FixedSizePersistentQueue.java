/*
 * Keeps a bounded FIFO of strings on disk in a QueueFile under the app's files directory, and
 * drops the head entry when an add finds the cap reached. Each string is encoded into a reused
 * in-memory buffer before it is written, and peek and the iterator read entries back as UTF-8. The
 * public operations are synchronized on the queue, which guards the shared buffer. iterator()
 * itself is not synchronized, so peek(int) takes the lock around its own walk.
 */
package com.lanviren.sdk.internal;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Fixed size persistent queue ..
 */
public final class FixedSizePersistentQueue implements Queue {

    private static final LanvirenLog logger =  LanvirenLog.getLogger(FixedSizePersistentQueue.class.getSimpleName());

    private final QueueFile queueFile;
    /**
     * Reused by every add, so it is valid only while the queue's lock is held.
     */
    private final DirectByteArrayOutputStream bytes = new DirectByteArrayOutputStream();
    /**
     * Compared with queueFile.size() before each add; for example, with a cap of 3 and 3 entries
     * present, an add removes the head first and leaves 3 entries.
     */
    private final int MAX_SIZE;

    FixedSizePersistentQueue(QueueFile queueFile, int maxSize) {
        this.queueFile = queueFile;
        this.MAX_SIZE = maxSize;
    }

    static FixedSizePersistentQueue create(Context ctx, String fileName, int maxFileSize) throws IOException {
        File queueFile = new File(ctx.getFilesDir(), fileName);

        // An existing file is reopened, so entries survive restarts.
        if (queueFile.exists()) {
            logger.debug("FYI - file %s already exists, will reuse.", queueFile.getName());
        }

        return new FixedSizePersistentQueue(new QueueFile.Builder(queueFile).build(), maxFileSize);
    }

    synchronized int size() throws IOException {
        return queueFile.size();
    }

    synchronized boolean isEmpty() throws IOException {
        return size() == 0;
    }

    @Override
    public synchronized void add(String data) throws IOException {
        // Null or empty strings are dropped without touching the file.
        if (Utils.isEmptyOrNull(data)) {
            return;
        }

        if (queueFile.size() >= MAX_SIZE) {
            queueFile.remove(1);
        }

        // reset rewinds the shared buffer; only the first size() bytes are written, because
        // getArray exposes the whole backing array.
        bytes.reset();
        // The writer uses the platform default charset while reads decode UTF-8; close flushes the
        // encoded bytes into the buffer before they are added.
        OutputStreamWriter writer = new OutputStreamWriter(bytes);
        writer.write(data);
        writer.close();
        queueFile.add(bytes.getArray(), 0, bytes.size());
    }

    @Override
    public synchronized String peek() throws IOException {
        byte[] bytes = queueFile.peek();
        // A null from the file, as for an empty queue, is passed through as null.
        if (bytes == null) return null;
        return new String(bytes, "UTF-8");
    }

    List<String> peek(int max) throws IOException {
        synchronized (this) {
            // Returns at most max entries from the head, or fewer when the queue is shorter,
            // without removing them.
            int end = Math.min(max, size());
            List<String> subset = new ArrayList<String>(end);
            Iterator<String> iterator = iterator();
            for (int i = 0; i < end; i++) {
                String datum = iterator.next();
                subset.add(datum);
            }

            return Collections.unmodifiableList(subset);
        }
    }

    @Override
    public synchronized void remove() throws IOException {
        remove(1);
    }

    synchronized void remove(int n) throws IOException {
        // A request for more entries than exist removes nothing at all.
        if (n <= size()) {
            queueFile.remove(n);
        }
    }

    synchronized void close() throws IOException {
        queueFile.close();
    }

    Iterator<String> iterator() {
        return new QueueFileIterator(queueFile.iterator());
    }

    /**
     * A {@code ByteArrayOutputStream} that makes the internal buffer directly
     * accessible.
     */
    private static class DirectByteArrayOutputStream extends ByteArrayOutputStream {
        /** Gets a reference to the internal byte array.  The {@link #size()}
         * method indicates how many bytes contain useful data.
         */
        public byte[] getArray() {
            return buf;
        }
    }

    private final class QueueFileIterator implements Iterator<String> {
        final Iterator<byte[]> iterator;
        QueueFileIterator(Iterator<byte[]> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public String next() {
            byte[] data = iterator.next();
            // A decoding failure is logged and yields null instead of throwing.
            if (data == null) return null;
            try {
                return new String(data, "UTF-8");
            } catch (Exception ex) {
                logger.error("Error in next()", ex);
                return null;
            }
        }

        @Override
        public void remove() {
            iterator.remove();
        }
    }
}
