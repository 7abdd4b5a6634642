/*
 * Defines the VibrationPattern message: a list of long steps plus patternId and repeatCount ints,
 * a builder that appends steps, and a kind enum numbered 0 through 7. Its a(int, Object) answers
 * numbered requests with the default instance, fresh messages or builders, and one lazily built
 * parser shared across threads. The enum maps constants to numbers and back, and its validator
 * goes into the object array built for request 3.
 */
package com.google.android.libraries.navigation.internal.vibration;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ba_2;
import com.google.android.libraries.navigation.internal.proto2.bc_2;
import com.google.android.libraries.navigation.internal.proto2.bj_2;
import com.google.android.libraries.navigation.internal.proto2.bw;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class VibrationProto {
  public static final class VibrationPattern extends av<
      VibrationPattern, VibrationPattern.VibrationPatternBuilder>
      implements ck_2 {
    /**
     * Every new message, DEFAULT_INSTANCE included, starts with steps set to the shared bw.b
     * value; ensureStepsMutable may replace it before an append.
     */
    private VibrationPattern() {
      steps = bw.b;
    }

    public bj_2 steps;

    public static final VibrationPattern DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked creation under request 7 hands other threads a fully built
     * parser.
     */
    private static volatile cr<VibrationPattern> PARSER;

    @Override
    protected final Object a(int method, Object arg0) {
      // Requests count from 1, so request 3 lands on case 2; any number outside 1 through 7
      // reaches the default and throws UnsupportedOperationException.
      switch (method - 1) {
        case 0: {
          return (byte) 1;
        }
        case 1: {
          return null;
        }
        case 2: {
          Object[] objects = new Object[] {
              "",
              "",
              "",
              VibrationPatternKind.internalGetValueMap(),
          };
          String info = "";
          return av.a(DEFAULT_INSTANCE, info, objects);
        }
        case 3: {
          return new VibrationPattern();
        }
        case 4: {
          return new VibrationPatternBuilder();
        }
        case 5: {
          return DEFAULT_INSTANCE;
        }
        case 6: {
          // The field is read once into a local, then read again under the class lock, so
          // concurrent first calls create at most one parser and later calls skip the lock.
          cr<VibrationPattern> parser = PARSER;
          if (parser == null) {
            synchronized (VibrationPattern.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new av.c_2<VibrationPattern>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }

    public static final class VibrationPatternBuilder extends av.a_2<
        VibrationPattern, VibrationPatternBuilder>
        implements ck_2 {
      VibrationPatternBuilder() {
        // Each builder starts from the shared DEFAULT_INSTANCE.
        super(DEFAULT_INSTANCE);
      }

      /**
       * Order matters: when c is set, p() runs and c is cleared before any change, then steps is
       * made mutable and the value appended; returning this lets calls chain.
       */
      public final VibrationPatternBuilder addStep(long value) {
        if (c) {
          p();
          c = false;
        }
        ((VibrationPattern) b).ensureStepsMutable();
        ((VibrationPattern) b).steps.a(value);
        return this;
      }
    }

    static {
      // DEFAULT_INSTANCE is assigned before av.a receives it; the builder constructor and requests
      // 6 and 7 read it.
      VibrationPattern defaultInstance = new VibrationPattern();
      DEFAULT_INSTANCE = defaultInstance;
      av.a(VibrationPattern.class, defaultInstance);
    }

    /**
     * Indicates the pattern name/kind of the vibration pattern.
     */
    public enum VibrationPatternKind implements ba_2 {
      /**
       * <code>VIBRATION_PATTERN_UNKNOWN = 0;</code>
       */
      VIBRATION_PATTERN_UNKNOWN(0),
      /**
       * <code>VIBRATION_PATTERN_LEFT_TURN = 1;</code>
       */
      VIBRATION_PATTERN_LEFT_TURN(1),
      /**
       * <code>VIBRATION_PATTERN_RIGHT_TURN = 2;</code>
       */
      VIBRATION_PATTERN_RIGHT_TURN(2),
      /**
       * <code>VIBRATION_PATTERN_OTHER_TURN = 3;</code>
       */
      VIBRATION_PATTERN_OTHER_TURN(3),
      /**
       * <code>VIBRATION_PATTERN_OTHER_ACT_INSTRUCTION = 4;</code>
       */
      VIBRATION_PATTERN_OTHER_ACT_INSTRUCTION(4),
      /**
       * <code>VIBRATION_PATTERN_ERROR = 5;</code>
       */
      VIBRATION_PATTERN_ERROR(5),
      /**
       * <code>VIBRATION_PATTERN_PREPARE = 6;</code>
       */
      VIBRATION_PATTERN_PREPARE(6),
      /**
       * <code>VIBRATION_PATTERN_NO_VIBRATION = 7;</code>
       */
      VIBRATION_PATTERN_NO_VIBRATION(7);

      public final int number;

      @Override
      public final int a() {
        return this.number;
      }

      @Override
      public final String toString() {
        // The identity hash varies between runs; for RIGHT_TURN the text ends with " number=2
        // name=VIBRATION_PATTERN_RIGHT_TURN>".
        StringBuilder builder =
            new StringBuilder(
                "<" + VibrationPatternKind.class.getName() + "@"
                    + Integer.toHexString(System.identityHashCode(this)));
        builder.append(" number=");
        builder.append(this.number);
        builder.append(" name=");
        builder.append(name());
        builder.append('>');
        return builder.toString();
      }

      /**
       * Inverse of number: 5 gives VIBRATION_PATTERN_ERROR, while any value outside 0 through 7,
       * such as 8 or -1, gives null instead of throwing.
       */
      public static VibrationPatternKind forNumber(int value) {
        switch (value) {
          case 0:
            return VIBRATION_PATTERN_UNKNOWN;
          case 1:
            return VIBRATION_PATTERN_LEFT_TURN;
          case 2:
            return VIBRATION_PATTERN_RIGHT_TURN;
          case 3:
            return VIBRATION_PATTERN_OTHER_TURN;
          case 4:
            return VIBRATION_PATTERN_OTHER_ACT_INSTRUCTION;
          case 5:
            return VIBRATION_PATTERN_ERROR;
          case 6:
            return VIBRATION_PATTERN_PREPARE;
          case 7:
            return VIBRATION_PATTERN_NO_VIBRATION;
          default:
            return null;
        }
      }

      public static bc_2
          internalGetValueMap() {
        return VibrationPatternValidator.INSTANCE;
      }

      private VibrationPatternKind(int value) {
        this.number = value;
      }

    }

    public int patternId;

    public int repeatCount;

    /**
     * Replaces steps with av.a(stepsField) only when stepsField.a() is false; otherwise the
     * existing list is kept.
     */
    final void ensureStepsMutable() {
      bj_2 stepsField = steps;
      if (!stepsField.a()) {
        steps = av.a(stepsField);
      }
    }
  }
}
