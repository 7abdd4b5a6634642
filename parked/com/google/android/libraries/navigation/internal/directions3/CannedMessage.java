/*
 * Models a canned message as either a single numeric id or an array of messages, each with
 * equality, hashing and a string form based on its contents. fromProtoLite turns a proto into a
 * single id. merge folds a list pairwise through mergeTwo, whose builder flattens list arguments
 * one level deep. fixUpCannedMessageList trims a list of ids in place, cutting it at the first
 * zero id. Both subclasses override isValid, and the base class always reports a message as
 * invalid.
 */
package com.google.android.libraries.navigation.internal.directions3;

import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.proto.CannedMessageProto;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Representation of a canned message. Subclasses define equality and hash code, which makes
 * messages easy to compare.
 */
public class CannedMessage {
  /** A single canned message, identified by its id. */
  public static final class CannedMessageId extends CannedMessage {
    public final int messageId;

    public CannedMessageId(int messageId) {
      this.messageId = messageId;
    }

    @Override
    public boolean isValid() {
      // Id 0 is the unknown id and is not a valid message.
      return messageId != 0;
    }

    @Override
    public boolean equals(Object obj) {
      return obj instanceof CannedMessageId && ((CannedMessageId) obj).messageId == messageId;
    }

    @Override
    public int hashCode() {
      // Returns the id itself, so two ids that are equal under equals always have the same hash.
      return messageId;
    }

    @Override
    public String toString() {
      // The capacity is only a sizing hint, and the builder grows if the id needs more digits.
      return new StringBuilder(33)
          .append("<canned_message id=\"")
          .append(messageId)
          .append("\">")
          .toString();
    }
  }

  public static final class CannedMessageList extends CannedMessage {
    public final CannedMessage[] messages;

    public CannedMessageList(CannedMessage[] messages) {
      this.messages = messages;
    }

    @Override
    public boolean isValid() {
      // Any invalid element makes the whole list invalid, and an empty array passes the loop but
      // fails the length check.
      for (CannedMessage m : messages) {
        if (!m.isValid()) {
          return false;
        }
      }
      return messages.length > 0;
    }

    @Override
    public boolean equals(Object obj) {
      // Arrays.equals compares element by element with each element's equals, so order matters and
      // nested lists compare by content.
      return obj instanceof CannedMessageList
          && Arrays.equals(((CannedMessageList) obj).messages, messages);
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();

      for (CannedMessage message : messages) {
        builder.append(message);
      }

      return builder.toString();
    }

    @Override
    public int hashCode() {
      return Arrays.hashCode(messages);
    }
  }

  private static final b_2 logger = b_2.a("com/google/android/libraries/navigation/internal/go/l");

  CannedMessage() {}

  /** Returns whether this is a valid canned message. */
  public boolean isValid() {
    return false;
  }

  /** Translates a {@link CannedMessageProto} into its runtime {@link CannedMessage} object. */
  public static CannedMessage fromProtoLite(CannedMessageProto proto) {
    try (TraceSection tv = Trace2.begin("CannedMessage.fromProtoLite()")) {
      if (proto == null) {
        return null;
      }
      // When bit 8 of bitField0 is clear, the proto's id is ignored and the result is the zero id,
      // which isValid rejects.
      return (proto.bitField0 & 8) != 0
          ? new CannedMessageId(proto.messageId)
          : new CannedMessageId(0);
    }
  }

  /**
   * Merges the given messages in order into one message. Messages that cannot be merged (null
   * ones) are skipped.
   */
  public static CannedMessage merge(List<CannedMessage> messages) {
    // An empty list makes get(0) throw IndexOutOfBoundsException. If the first entry is null,
    // every mergeTwo call returns null, so the result stays null.
    CannedMessage mergedCannedMessage = messages.get(0);
    for (int i = 1; i < messages.size(); i++) {
      CannedMessage result = mergeTwo(mergedCannedMessage, messages.get(i));
      // A null result means one side was null, so the accumulated message is kept. For example,
      // [A, null, B] merges to a list holding A then B.
      mergedCannedMessage = result != null ? result : mergedCannedMessage;
    }
    return mergedCannedMessage;
  }

  static void fixUpCannedMessageList(List<CannedMessage> messages) {
    try (TraceSection tv = Trace2.begin("CannedMessage.fixupCannedMessageList()")) {
      int lastUnitMessageIndex = 0;
      for (int i = 0; i < messages.size(); i++) {
        // Every entry must be a CannedMessageId, and any other type fails this cast.
        int messageId = ((CannedMessageId) messages.get(i)).messageId;
        if (messageId == 0) {
          SdkLogger.logMessage("Fixing up UNITLESS_ID_UNKNOWN");
          // Removes everything from the last id-83 entry, inclusive, to the end. With ids [5, 83,
          // 7, 0, 9] this leaves [5], and with no 83 before the zero it empties the list.
          messages.subList(lastUnitMessageIndex, messages.size()).clear();
          break;
        }
        if (messageId == 83) {
          lastUnitMessageIndex = i;
        }
      }
      if (messages.isEmpty()) {
        // Keeps the list non-empty by putting back a single zero id.
        messages.add(new CannedMessageId(0));
      }
    }
  }

  private static final class CannedMessageBuilder {
    private final ArrayList<CannedMessage> messages = new ArrayList<>();

    public void add(CannedMessage cannedMessage) {
      if (cannedMessage instanceof CannedMessageList) {
        // Lists are flattened one level, so repeated merges build one flat array instead of nested
        // lists.
        Collections.addAll(messages, ((CannedMessageList) cannedMessage).messages);
      } else {
        messages.add(cannedMessage);
      }
    }

    public CannedMessage build() {
      return new CannedMessageList(messages.toArray(new CannedMessage[0]));
    }
  }

  /** Merges two canned messages into a list, or returns null if either of them is null. */
  private static CannedMessage mergeTwo(CannedMessage cannedMessage1, CannedMessage cannedMessage2) {
    if (cannedMessage1 == null || cannedMessage2 == null) {
      return null;
    }
    CannedMessageBuilder builder = new CannedMessageBuilder();
    builder.add(cannedMessage1);
    builder.add(cannedMessage2);
    return builder.build();
  }
}
