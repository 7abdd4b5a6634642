// Stand-in for the app's backend, which cannot be had: the messages it sends one device over the
// broker, in the device platform's message format (a protobuf ProtoMessage), on that device's topic.
package backend;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

final class DeviceMessages {
    // ProtoMessage.Type DATA and ContentType DELIMITER.
    private static final int TYPE_DATA = 2;
    private static final int CONTENT_DELIMITER = 2;

    private DeviceMessages() {
    }

    /** A device listens on "device." + the MD5 (lower-case hex) of the id the backend issued it. */
    static String deviceTopic(String deviceId) {
        return "device." + md5(deviceId);
    }

    static String ackTopic(String deviceId) {
        return "deviceAck." + md5(deviceId);
    }

    /** A data message for the driver app ("DAPP"): its payload is the push text, as a push carries it. */
    static byte[] forDriverApp(String data) {
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            CodedOutputStream c = CodedOutputStream.newInstance(content);
            c.writeString(2, data);
            c.flush();
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            CodedOutputStream m = CodedOutputStream.newInstance(message);
            m.writeString(2, UUID.randomUUID().toString());
            m.writeString(3, "DAPP");
            m.writeInt64(5, System.currentTimeMillis());
            m.writeByteArray(6, content.toByteArray());
            m.writeEnum(8, TYPE_DATA);
            m.writeEnum(9, CONTENT_DELIMITER);
            m.flush();
            return message.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
