package com.google.android.libraries.navigation.internal.viewbinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.libraries.navigation.internal.aat.Absent;
import com.google.android.libraries.navigation.internal.aat.Optional;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

// Creates a new view from its class. Caches needed constructors.
final class ViewInstantiator<T extends View> {
  /** The class to be instantiated. */
  private final Class<T> viewClass;

  /**
   * Each field stays null until its first lookup, then holds the constructor or Absent, so a class
   * lacking a constructor is not searched again.
   */
  private Optional<Constructor<T>> withFourArgs;
  private Optional<Constructor<T>> withThreeArgs;
  private Optional<Constructor<T>> withTwoArgs;
  private Optional<Constructor<T>> withOneArg;

  ViewInstantiator(Class<T> viewClass) {
    this.viewClass = viewClass;
  }

  /** Creates an instance of the view reflectively. Uses the 4-ary constructor when a style resource is
   * given and it exists, otherwise falls back to constructors with fewer arguments. A RuntimeException
   * is thrown if no constructor can be found or invoked.
   * */
  final T createFull(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    try (TraceSection ts = Trace.section("DefaultViewFactory.newInstance 4 args()")) {
      // A defStyleRes of 0 skips the four-argument constructor. If that constructor is absent,
      // creation falls back to the three-argument one and defStyleRes is dropped.
      if (defStyleRes != 0) {
        if (withFourArgs == null) {
          withFourArgs = getConstructor(DefaultViewFactory.FOUR_ARGS);
        }
        if (withFourArgs.isPresent()) {
          return (T) invoke(withFourArgs.b(), context, attrs, defStyleAttr, defStyleRes);
        }
      }
      return createWithStyleAttr(context, attrs, defStyleAttr);
    }
  }

  /**
   * Uses the 3-ary constructor when a style attribute is given and it exists. The constructor lookup is cached
   * so it is done only once per view type.
   */
  private final T createWithStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
    try (TraceSection ts = Trace.section("DefaultViewFactory.newInstance 3 args()")) {
      // A defStyleAttr of 0 skips the three-argument constructor and goes straight to the
      // two-argument one.
      if (defStyleAttr != 0) {
        if (withThreeArgs == null) {
          withThreeArgs = getConstructor(DefaultViewFactory.THREE_ARGS);
        }
        if (withThreeArgs.isPresent()) {
          return (T) invoke(withThreeArgs.b(), context, attrs, defStyleAttr);
        }
      }
      return createWithAttrs(context, attrs);
    }
  }

  /** Uses the 2-ary constructor if it exists. The constructor lookup is cached
   * so it is done only once per view type.
   */
  private final T createWithAttrs(Context context, AttributeSet attrs) {
    try (TraceSection ts = Trace.section("DefaultViewFactory.newInstance 2 args()")) {
      // The assignment inside the condition fills the cache on the first call only.
      return (withTwoArgs == null ? withTwoArgs = getConstructor(DefaultViewFactory.TWO_ARGS)
          : withTwoArgs)
          .isPresent()
              ? (T) invoke(withTwoArgs.b(), context, attrs)
              : createWithContext(context);
    }
  }

  /**
   * Uses the 1-ary constructor, throwing a RuntimeException if the view class has none.
   */
  private final T createWithContext(Context context) {
    try (TraceSection ts = Trace.section("DefaultViewFactory.newInstance 1 arg()")) {
      if ((withOneArg == null ? withOneArg = getConstructor(DefaultViewFactory.ONE_ARG) : withOneArg).isPresent()) {
        return (T) invoke(withOneArg.b(), context);
      }

      String name = String.valueOf(viewClass);
      // 29 is the length of "Could not create instance of ", so the builder is sized exactly for
      // the message.
      throw new RuntimeException((new StringBuilder(29 + name.length())).append("Could not create instance of ").append(name).toString());
    }
  }

  /** Finds the constructor with the given set of arguments. */
  private final Optional<Constructor<T>> getConstructor(Class<?>[] argumentTypes) {
    try (TraceSection ts = Trace.section("DefaultViewFactory.getOptionalConstructor")) {
      try {
        // Class.getConstructor finds only public constructors, so a view with a non-public
        // constructor counts as absent.
        return Optional.b(viewClass.getConstructor(argumentTypes));
      } catch (NoSuchMethodException ex) {
        return (Absent) Absent.INSTANCE;
      }
    }
  }

  private static View invoke(
      Constructor constructor,
      Object... args
      ) {
    try {
      try (TraceSection ts = Trace.section("DefaultViewFactory.invokeConstructor()")) {
        return (View) constructor.newInstance(args);
      }
    } catch (IllegalAccessException | InstantiationException  |  InvocationTargetException ex) {
      // For InvocationTargetException, the exception thrown by the view's constructor becomes the
      // cause.
      throw new RuntimeException(ex);
    }
  }
}
