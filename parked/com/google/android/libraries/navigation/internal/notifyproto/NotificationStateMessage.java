/*
 * Defines a protocol message with an integer version, an integer state and a string notification
 * id, registered with ProtoMessage through a shared default instance. The ProtoMessage base calls
 * dynamicMethod with an operation number to obtain metadata, new instances, builders, the default
 * instance or a parser.
 */
package com.google.android.libraries.navigation.internal.notifyproto;

import com.google.android.libraries.navigation.internal.proto2.MessageOrBuilder2;
import com.google.android.libraries.navigation.internal.proto2.Parser2;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;

/** Message holding a notification state. */
public final class NotificationStateMessage extends
    ProtoMessage<NotificationStateMessage, NotificationStateMessage.Builder> implements
    MessageOrBuilder2 {
  public static final NotificationStateMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new NotificationStateMessage();
    ProtoMessage.registerDefaultInstance(NotificationStateMessage.class, DEFAULT_INSTANCE);
  }

  private NotificationStateMessage() {
    notificationId_ = "";}

  public int version_;
  public int state_;
  public String notificationId_;

  @Override
  protected final Object dynamicMethod(
      int method,
      Object arg) {
    // Operations are numbered from 1, so subtracting 1 maps them onto cases 0 to 6; for example,
    // operation 7 lands on case 6 and returns the parser. Any other number falls through to the
    // UnsupportedOperationException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2: {
        Object[] objects = new Object[] {
            "",
            "",
            "",
            NotificationState.getVerifier(),
            };
        return ProtoMessage.newMessageInfo(
            DEFAULT_INSTANCE,
            "",
            objects);
      }
      case 3: {
        return new NotificationStateMessage();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        // The parser is created lazily with double-checked locking: the volatile PARSER is read
        // once without a lock and checked again inside the class lock, so only one parser is ever
        // stored.
        Parser2<NotificationStateMessage> parser = PARSER;
        if (parser == null) {
          synchronized (NotificationStateMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new ProtoMessage.DefaultInstanceBasedParser<NotificationStateMessage>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Builder for {@link NotificationStateMessage}
   */
  public static final class Builder extends
      ProtoMessage.Builder<NotificationStateMessage, Builder> implements
      MessageOrBuilder2 {
    Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static volatile Parser2<NotificationStateMessage> PARSER;

}
