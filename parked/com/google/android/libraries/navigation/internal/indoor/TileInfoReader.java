/*
 * Reads and writes a framed tile-info record: HEADER, four length bytes, then a serialized
 * Envelope, gzip-compressed when the length is negative. read() checks the prefix, parses the
 * envelope into the envelope field, clears the cached TileInfo and reports how many bytes it used.
 * The getters then take the TileInfo out of the envelope on demand through currentTileInfo(). The
 * static write() builds an Envelope and sends it through ProtoStreams.write after HEADER. A failed
 * parse keeps the previous envelope, so the getters keep answering from the last good read.
 */
package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.libraries.navigation.internal.abt.g_2;
import com.google.android.libraries.navigation.internal.proto2.GeneratedMessageLite;
import com.google.android.libraries.navigation.internal.proto2.MessageLite;
import com.google.android.libraries.navigation.internal.proto2.Parser;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.protoio.ProtoStreams;
import com.google.android.libraries.navigation.internal.tileinfo.TileInfoProto;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class TileInfoReader {
    // Prefix expected before the length field.
    private static final byte[] HEADER = {};
    /**
     * Last envelope parsed without error; it is replaced only when parsing succeeds.
     */
    private TileInfoProto.Envelope envelope;
    /**
     * Cache filled lazily by currentTileInfo() and reset to null by each successful read().
     */
    private TileInfoProto.TileInfo tileInfo;

    /**
     * Bit 4 of the envelope marks a present TileInfo, and a null field is replaced by the default
     * instance. With no envelope, or the bit clear, it returns null without caching, so the check
     * runs again on the next call.
     */
    private final TileInfoProto.TileInfo currentTileInfo() {
        if (this.tileInfo == null) {
            TileInfoProto.Envelope envelope = this.envelope;
            if (envelope != null && (envelope.bitField0_ & 4) != 0) {
                TileInfoProto.TileInfo tileInfo = envelope.tileInfo;
                this.tileInfo = tileInfo == null ? TileInfoProto.TileInfo.DEFAULT_INSTANCE : tileInfo;
            }
        }
        return this.tileInfo;
    }

    /**
     * Returns HEADER.length + 4 + payload length when the prefix matches and parsing succeeds, and
     * 0 when the prefix does not match or parsing fails. For example, a 100-byte payload gives
     * HEADER.length + 104. If length is smaller than that total, it returns -1.
     */
    public final int read(byte[] data, int length) {
        byte[] header = HEADER;
        boolean hasHeader = startsWith(data, length, header);
        int consumed = 0;
        if (hasHeader) {
            try {
                int payloadLength = parseEnvelope(data);
                // The cache is cleared only after the new envelope is stored, so the getters
                // re-read from it; a parse failure skips this and keeps the old cache.
                this.tileInfo = null;
                consumed = header.length + 4 + payloadLength;
            } catch (IOException e) {
                SdkLogger.report(new RuntimeException(e), "IOException reading map tile info");
            }
        }
        if (length - consumed < 0) {
            return -1;
        }
        return consumed;
    }

    /**
     * Copies the list into a new array, so callers can change it freely; with no TileInfo it
     * returns an empty array, not null.
     */
    public final String[] getSecondaryEntries() {
        TileInfoProto.TileInfo info = currentTileInfo();
        if (info == null) {
            return new String[0];
        }
        int size = info.secondaryEntries.size();
        String[] strArr = new String[size];
        for (int i = 0; i < size; i++) {
            strArr[i] = info.secondaryEntries.get(i);
        }
        return strArr;
    }

    /**
     * Returns -1 when there is no TileInfo, when has-bit 1 is clear, or when the stored value is
     * 0, so a written 0 reads back as -1.
     */
    public final int getNumericValue() {
        TileInfoProto.TileInfo info = currentTileInfo();
        int value = -1;
        if (info != null && (info.bitField0_ & 1) != 0) {
            int numericValue = info.numericValue;
            if (numericValue != 0) {
                value = numericValue;
            }
        }
        return value;
    }

    public final String[] getPrimaryEntries() {
        TileInfoProto.TileInfo info = currentTileInfo();
        if (info == null) {
            return new String[0];
        }
        int size = info.primaryEntries.size();
        String[] strArr = new String[size];
        for (int i = 0; i < size; i++) {
            strArr[i] = info.primaryEntries.get(i);
        }
        return strArr;
    }

    /**
     * Checks only the first prefix.length bytes, and returns false when length says the buffer is
     * too short to hold the prefix.
     */
    private static boolean startsWith(byte[] data, int length, byte[] prefix) {
        if (length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    // A negative length marks a gzip-compressed payload.
    private final int parseEnvelope(byte[] data) throws IOException {
        // The four bytes after HEADER become a signed int through g_2.a; its sign selects gzip and
        // its magnitude is the payload size, so -120 means 120 compressed bytes.
        int length = HEADER.length;
        byte[] lengthBytes = new byte[4];
        System.arraycopy(data, length, lengthBytes, 0, 4);
        int signedLength = g_2.a(lengthBytes);
        int abs = Math.abs(signedLength);
        // The stream reads at most abs bytes after the length field, and ByteArrayInputStream also
        // stops at the end of data.
        InputStream inputStream = new ByteArrayInputStream(data, length + 4, abs);
        if (signedLength < 0) {
            inputStream = new GZIPInputStream(inputStream);
        }
        // Parses with the runtime's shared Envelope parser; the field is assigned only after
        // parseFrom returns.
        this.envelope = (TileInfoProto.Envelope) ((Parser) TileInfoProto.Envelope.DEFAULT_INSTANCE.dynamicMethod(GeneratedMessageLite.MethodToInvoke.GET_PARSER, null)).parseFrom(inputStream);
        inputStream.close();
        return abs;
    }

    /**
     * The envelope gets a TileInfo only when at least one array is non-null. In that case
     * numericValue is stored with its has-bit set; when both arrays are null the envelope is
     * written empty and numericValue is dropped.
     */
    public static void write(String[] primaryEntries, String[] secondaryEntries, int numericValue, DataOutputStream dataOutputStream) throws IOException {
        GeneratedMessageLite.Builder envelopeBuilder = (TileInfoProto.Envelope.Builder) TileInfoProto.Envelope.DEFAULT_INSTANCE.s();
        if (primaryEntries != null || secondaryEntries != null) {
            TileInfoProto.TileInfo.Builder tileInfoBuilder = (TileInfoProto.TileInfo.Builder) TileInfoProto.TileInfo.DEFAULT_INSTANCE.s();
            if (primaryEntries != null) {
                for (String entry : primaryEntries) {
                    tileInfoBuilder.addPrimaryEntry(entry);
                }
            }
            if (secondaryEntries != null) {
                for (String entry : secondaryEntries) {
                    tileInfoBuilder.addSecondaryEntry(entry);
                }
            }
            // A builder whose instance was already handed out must copy it before the direct field
            // writes below, or those writes would change the earlier message.
            if (tileInfoBuilder.isBuilt) {
                tileInfoBuilder.copyOnWriteInternal();
                tileInfoBuilder.isBuilt = false;
            }
            TileInfoProto.TileInfo tileInfo = (TileInfoProto.TileInfo) tileInfoBuilder.instance;
            // Sets has-bit 1 so getNumericValue() on the reading side accepts the value, unless it
            // is 0.
            tileInfo.bitField0_ |= 1;
            tileInfo.numericValue = numericValue;
            if (envelopeBuilder.isBuilt) {
                envelopeBuilder.copyOnWriteInternal();
                envelopeBuilder.isBuilt = false;
            }
            TileInfoProto.Envelope envelope = (TileInfoProto.Envelope) envelopeBuilder.instance;
            envelope.tileInfo = (TileInfoProto.TileInfo) tileInfoBuilder.t();
            // Bit 4 is the same presence bit that currentTileInfo() checks.
            envelope.bitField0_ |= 4;
        }
        dataOutputStream.write(HEADER);
        ProtoStreams.write(dataOutputStream, (MessageLite) envelopeBuilder.t());
    }
}
