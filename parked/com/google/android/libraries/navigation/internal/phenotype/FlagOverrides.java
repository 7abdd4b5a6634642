/*
 * Defines a protobuf-lite message with a repeated string list `values`, a string `name` and a bit
 * field. The generated runtime calls `a` to get the message's operations, such as instances,
 * builders and the parser. `Builder.addValues` is the only mutator. It makes the list writable
 * before appending to it.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import com.google.android.libraries.navigation.internal.proto2.cv;
import com.google.android.libraries.navigation.internal.protobuf.GeneratedMessageLite;
import com.google.android.libraries.navigation.internal.protobuf.MessageLiteOrBuilder;
import com.google.android.libraries.navigation.internal.protobuf.Parser;
import com.google.android.libraries.navigation.internal.protobuf.ProtobufList;

/**
 * Generated protocol buffer message holding a repeated string field and a string field.
 */
public final class FlagOverrides extends
    GeneratedMessageLite<FlagOverrides, FlagOverrides.Builder> implements MessageLiteOrBuilder {
  /**
   * Created lazily the first time operation 7 is requested, using double-checked locking on the
   * class. It is volatile so other threads see the published parser.
   */
  private static volatile Parser<FlagOverrides> PARSER;
  public static final FlagOverrides DEFAULT_INSTANCE;
  static {
    FlagOverrides generatedMessage = new FlagOverrides();
    // Registered during static initialization, so the runtime can find the default instance by
    // class before any message is built.
    DEFAULT_INSTANCE = generatedMessage;
    GeneratedMessageLite.registerDefaultInstance(FlagOverrides.class, generatedMessage);
  }

  public int bitField;
  public ProtobufList<String> values;
  public String name;

  private FlagOverrides() {
    // Starts as a shared list instance, so every write must first pass through makeValuesMutable.
    values = (ProtobufList<String>) (ProtobufList) cv.b;
    name = "";
  }

  /**
   * Call this before each change to `values`. It copies only when the current list is not
   * modifiable, so later adds reuse the same copy.
   */
  final void makeValuesMutable() {
    ProtobufList<String> tmp = values;
    if (!tmp.isModifiable()) {
      values = mutableCopy(tmp);
    }
  }

  /** Dispatches the generated-message operations by their index. */
  @Override
  protected final Object a(int method, Object arg0) {
    // `method` is one-based, so a(5, null) falls to case 4 and returns a new Builder. Any value
    // outside 1 to 7 throws.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] objects = {"", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new FlagOverrides();
      case 4:
        return new Builder();
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser<FlagOverrides> parser = PARSER;
        if (parser == null) {
          synchronized (FlagOverrides.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final class Builder extends GeneratedMessageLite.Builder<FlagOverrides, Builder>
      implements MessageLiteOrBuilder {
    /** Constructs the {@link Builder} from the default instance. */
    Builder() {
      super(FlagOverrides.DEFAULT_INSTANCE);
    }

    /** Appends a value to {@code values}. */
    public final Builder addValues(String value) {
      // Once the builder's instance has been built, edits go to a copy, so the message already
      // handed out is unchanged.
      if (isBuilt) {
        copyOnWrite();
        isBuilt = false;
      }
      FlagOverrides oldValue = instance;
      // Throws NullPointerException for a null value before the list is touched.
      value.getClass();
      oldValue.makeValuesMutable();
      oldValue.values.add(value);
      return this;
    }
  }
}
