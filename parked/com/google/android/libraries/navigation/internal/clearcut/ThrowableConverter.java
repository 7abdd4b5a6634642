/*
 * Turns a Throwable into a report proto: the root throwable with its class name and stack frames,
 * then each cause in chain order. Fields are set straight on each builder's instance, so every
 * write first calls copyOnWrite when the builder was already built, which keeps a built message
 * from changing. Causes are added as builders and the root as a built message.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import com.google.android.libraries.navigation.internal.throwable.ThrowableProtos.StackFrameProto;
import com.google.android.libraries.navigation.internal.throwable.ThrowableProtos.ThrowableProto;
import com.google.android.libraries.navigation.internal.throwable.ThrowableProtos.ThrowableReportProto;

public final class ThrowableConverter {
  /**
   * Class name, method name and line number are always set; the file name only when the element
   * has one. The getClass calls throw NullPointerException on a null name before it is stored.
   */
  private static void fillStackFrame(StackFrameProto.Builder dest, StackTraceElement source) {
    String className = source.getClassName();
    if (((StackFrameProto.Builder) dest).isBuilt) {
      ((StackFrameProto.Builder) dest).copyOnWrite();
      ((StackFrameProto.Builder) dest).isBuilt = false;
    }
    StackFrameProto stackFrameProto = (StackFrameProto) ((StackFrameProto.Builder) dest).instance;
    className.getClass();
    stackFrameProto.bitField0_ |= 1;
    stackFrameProto.className = className;
    String methodName = source.getMethodName();
    if (((StackFrameProto.Builder) dest).isBuilt) {
      ((StackFrameProto.Builder) dest).copyOnWrite();
      ((StackFrameProto.Builder) dest).isBuilt = false;
    }
    StackFrameProto stackFrameProto3 = (StackFrameProto) ((StackFrameProto.Builder) dest).instance;
    methodName.getClass();
    stackFrameProto3.bitField0_ |= 2;
    stackFrameProto3.methodName = methodName;
    // StackTraceElement returns a negative number when the line is unknown, and that value is
    // stored as is.
    int lineNumber = source.getLineNumber();
    if (((StackFrameProto.Builder) dest).isBuilt) {
      ((StackFrameProto.Builder) dest).copyOnWrite();
      ((StackFrameProto.Builder) dest).isBuilt = false;
    }
    StackFrameProto stackFrameProto4 = (StackFrameProto) ((StackFrameProto.Builder) dest).instance;
    stackFrameProto4.bitField0_ |= 8;
    stackFrameProto4.lineNumber = lineNumber;
    String fileName = source.getFileName();
    if (fileName != null) {
      if (((StackFrameProto.Builder) dest).isBuilt) {
        ((StackFrameProto.Builder) dest).copyOnWrite();
        ((StackFrameProto.Builder) dest).isBuilt = false;
      }
      StackFrameProto stackFrameProto5 = (StackFrameProto) ((StackFrameProto.Builder) dest).instance;
      stackFrameProto5.bitField0_ |= 4;
      stackFrameProto5.fileName = fileName;
    }
  }

  /**
   * The class name comes from the runtime class, so a subclass reports its own name. A
   * NullPointerException from getStackTrace leaves the frame list empty, and frames are added in
   * array order, innermost call first.
   */
  private static ThrowableProto.Builder buildThrowableProto(Throwable throwable) {
    ThrowableProto.Builder builder = (ThrowableProto.Builder) ThrowableProto.DEFAULT_INSTANCE.createBuilder();
    String name = throwable.getClass().getName();
    if (builder.isBuilt) {
      builder.copyOnWrite();
      builder.isBuilt = false;
    }
    ThrowableProto throwableProto = (ThrowableProto) builder.instance;
    throwableProto.bitField0_ |= 1;
    throwableProto.name = name;
    StackTraceElement[] stackTrace = null;
    try {
      stackTrace = throwable.getStackTrace();
    } catch (NullPointerException e) {
      // Leave the stack trace empty.
    }
    if (stackTrace != null) {
      for (StackTraceElement stackFrameElement : stackTrace) {
        addStackFrame(builder, stackFrameElement);
      }
    }
    return builder;
  }

  /**
   * Walks getCause until it returns null: for A caused by B caused by C, A is the root and the
   * causes are B then C. Causes get their own frames but are not walked further for their own
   * causes.
   */
  public static ThrowableReportProto.Builder convert(Throwable throwable) {
    Throwable cause;
    ThrowableReportProto.Builder builder =
        (ThrowableReportProto.Builder) ThrowableReportProto.DEFAULT_INSTANCE.createBuilder();
    ThrowableProto.Builder builder2 = buildThrowableProto(throwable);
    if (builder.isBuilt) {
      builder.copyOnWrite();
      builder.isBuilt = false;
    }
    ThrowableReportProto throwableReportProto =
        (ThrowableReportProto) builder.instance;
    // The root is built before being stored, so later edits to its builder do not reach the
    // report.
    ThrowableProto throwableProto = (ThrowableProto) builder2.build();
    throwableProto.getClass();
    throwableReportProto.rootThrowable = throwableProto;
    throwableReportProto.bitField0_ |= 1;
    cause = throwable;
    while (cause != null) {
      cause = cause.getCause();
      if (cause != null) {
        ThrowableProto.Builder source = buildThrowableProto(cause);
        builder.addCause(source);
      }
    }
    return builder;
  }

  /**
   * A null element still adds an empty frame, so the frame count always matches the stack trace
   * length.
   */
  private static void addStackFrame(ThrowableProto.Builder dest, StackTraceElement traceElement) {
    StackFrameProto.Builder builder =
        (StackFrameProto.Builder) StackFrameProto.DEFAULT_INSTANCE.createBuilder();

    if (traceElement != null) {
      fillStackFrame(builder, traceElement);
    }
    dest.addFrame(builder);
  }
}
