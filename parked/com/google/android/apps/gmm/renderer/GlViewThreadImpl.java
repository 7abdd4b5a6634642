/*
 * Drives an EGL context and window surface from one dedicated render thread, while other threads
 * change its state through synchronized request methods. Each request updates fields under this
 * object's monitor and calls notifyAll, and several then wait until the loop acknowledges the
 * change; the loop waits on the same monitor when it has nothing to do. Each loop pass first takes
 * one queued event, then settles pause, context release, detach and size state under the lock, and
 * finally creates surfaces, runs renderer callbacks and swaps buffers outside the lock.
 * requestStart creates and starts the thread, and requestExit stops it and waits for the exited
 * flag.
 */
package com.google.android.apps.gmm.renderer;

import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GlViewThreadImpl implements GlViewThreadController {
  private static final Logger2 LOG = Logger2.forClassName("com/google/android/apps/gmm/renderer/bd");
  private Object surface;
  private EGL10 egl;
  private EGLContext eglContext;
  private EGLSurface eglSurface;
  private EGLDisplay eglDisplay;
  private EGLConfig eglConfig;
  private final GlRendererCallbacks callbacks;
  private boolean contextCreated;
  private boolean surfaceCreated;
  /**
   * Run one per loop pass, in order, outside the lock and ahead of any frame work.
   */
  private final ArrayList<Runnable> queuedEvents = new ArrayList<>();
  /**
   * When set, the timer paces frames and canRender no longer requires needsRender.
   */
  private FrameTimer frameTimer;
  /**
   * Starts true, so the first surface gets an onSizeChanged call and its first frame is reported
   * through frameDrawn.
   */
  private boolean sizeChanged = true;
  private boolean needsRender = true;
  /**
   * Set by the runner thread after the loop ends; every waiting request method stops waiting once
   * it is true.
   */
  public boolean exited;
  /**
   * Written only by the loop, as a mirror of renderRequested; while true, canRender is false and
   * no frames are drawn.
   */
  private boolean running;
  private boolean contextReleaseRequested;
  private boolean stopping;
  private boolean started;
  private boolean hasSurface;
  /**
   * Set when window surface creation or a swap fails; it blocks rendering until the loop handles a
   * detach.
   */
  private boolean surfaceInvalid;
  /**
   * Set by the loop once it has acknowledged a detach; detachSurface and attachSurface wait on it.
   */
  private boolean surfaceReleased;
  private boolean surfaceAttached;
  private Thread thread;
  private int width = 0;
  private int height = 0;
  private boolean renderRequested;
  private boolean frameDrawn;

  /**
   * The flag is cleared before destroying, so the next pass where canRender is true builds a new
   * window surface.
   */
  private final void releaseSurface() {
    if (this.surfaceCreated) {
      this.surfaceCreated = false;
      this.destroySurface();
    }
  }

  /**
   * The context is destroyed before the flag is cleared, so if destroyContext throws,
   * contextCreated stays true.
   */
  private final void releaseContext() {
    if (this.contextCreated) {
      this.destroyContext();
      this.contextCreated = false;
    }
  }

  /**
   * Returns only after it sees stopping; an InterruptedException from a wait propagates to the
   * runner thread. The finally block releases the surface and context under the lock. The local
   * flags carry decisions made under the lock into the unlocked half of the same pass.
   */
  final void runRenderLoop() throws InterruptedException {
    Thread currentThread = Thread.currentThread();
    long id = Thread.currentThread().getId();
    // For example, thread id 42 gives the name "GLViewThreadImpl 42".
    currentThread.setName(new StringBuilder(37).append("GLViewThreadImpl ").append(id).toString());
    this.contextCreated = false;
    this.surfaceCreated = false;
    boolean waitingForFirstFrame = true;
    boolean contextLost = false;
    boolean frameDrawnPending = false;
    boolean contextJustCreated = false;
    boolean createSurface = false;
    boolean sizeChangedPending = false;
    boolean reportFrameDrawn = false;
    int frameWidth = 0;
    int frameHeight = 0;
    try {
      // Holds the height captured under the lock; it is copied into frameHeight once the lock is
      // released.
      int frameHeightUnused = 0;
      Runnable event = null;
      long lastFrameTime = 0L;
      while (true) {
        synchronized (this) {
          // Left by break only with an event to run or a frame to draw; otherwise it waits for a
          // notifyAll.
          while (true) {
            if (this.stopping) {
              return;
            }
            // Events come before all state handling, so a pending event runs even while paused or
            // without a surface.
            if (!this.queuedEvents.isEmpty()) {
              event = this.queuedEvents.remove(0);
              break;
            }
            // True only when the thread has just switched into the requested paused state.
            boolean pausing = this.renderRequested;
            // For example, requestRender sets renderRequested to true; this pass sets running to
            // true, wakes the waiting caller, and pausing stays true for this pass only.
            if (this.running != pausing) {
              this.running = pausing;
              this.notifyAll();
            } else {
              pausing = false;
            }
            // A context lost on the last swap, or a requestContextRelease, drops both surface and
            // context; a later pass where canRender is true runs initEgl again.
            if (contextLost || this.contextReleaseRequested) {
              this.releaseSurface();
              this.releaseContext();
              this.contextReleaseRequested = false;
              contextLost = false;
            }
            // Pausing drops only the window surface and keeps the EGL context.
            if (pausing && this.surfaceCreated) {
              this.releaseSurface();
            }
            // Acknowledges a detach. Resetting surfaceInvalid here lets a surface that failed be
            // replaced after a later attach.
            if (!this.hasSurface && !this.surfaceReleased) {
              if (this.surfaceCreated) {
                this.releaseSurface();
              }
              this.surfaceReleased = true;
              this.surfaceInvalid = false;
              this.notifyAll();
            }
            // Clearing the acknowledgement on re-attach lets attachSurface go on to wait for
            // surfaceAttached.
            if (this.hasSurface && this.surfaceReleased) {
              this.surfaceReleased = false;
              this.notifyAll();
            }
            // A frame drawn after a size change is published at the next lock acquisition, which
            // ends the waits in setSize and requestStart.
            if (frameDrawnPending) {
              this.frameDrawn = true;
              this.notifyAll();
              frameDrawnPending = false;
              reportFrameDrawn = false;
            }
            if (this.canRender()) {
              if (waitingForFirstFrame) {
                waitingForFirstFrame = false;
              }
              // Exceptions from initEgl leave the loop and end the thread through the finally
              // block.
              if (!this.contextCreated) {
                try (TraceSection section = Trace2.beginSection("GLViewThreadImpl.getEglContext")) {
                  this.initEgl();
                  this.contextCreated = true;
                  this.notifyAll();
                }
                contextJustCreated = true;
              }
              // A new surface is only flagged here; createWindowSurface and onSizeChanged run
              // later, outside the lock.
              if (this.contextCreated && !this.surfaceCreated) {
                this.surfaceCreated = true;
                createSurface = true;
                sizeChangedPending = true;
              }
              if (this.surfaceCreated) {
                // Width and height are captured together under the lock, so onSizeChanged gets one
                // consistent pair. Every size change also rebuilds the window surface through
                // createSurface.
                if (this.sizeChanged) {
                  frameWidth = this.width;
                  frameHeightUnused = this.height;
                  this.sizeChanged = false;
                  createSurface = true;
                  sizeChangedPending = true;
                  reportFrameDrawn = true;
                }
                this.notifyAll();
                // For example, if timeToWait returns 10, the loop waits up to 10 ms while
                // releasing the lock, then asks again. A result of 0 or less records lastFrameTime
                // and goes on to draw.
                if (this.frameTimer != null) {
                  while (true) {
                    FrameTimer timer = this.frameTimer;
                    long waitTime;
                    if (timer != null) {
                      waitTime = timer.timeToWait(System.currentTimeMillis(), lastFrameTime, this.needsRender);
                    } else {
                      waitTime = 0L;
                    }
                    if (waitTime <= 0L) {
                      this.needsRender = false;
                      lastFrameTime = System.currentTimeMillis();
                      break;
                    }
                    try (TraceSection section = Trace2.beginSection("waitTimeRemaining")) {
                      this.wait(waitTime);
                    }
                  }
                  break;
                }
                // Without a timer, needsRender is used up here, so the loop idles until
                // signalRender, setSize or requestStart sets it again.
                this.needsRender = false;
                break;
              }
            }
            try (TraceSection section = Trace2.beginSection("waitForFrame")) {
              this.wait();
            }
          }
        }
        frameHeight = frameHeightUnused;
        // The event runs outside the lock, so request methods are not blocked by it; continue
        // skips all frame work for this pass.
        if (event != null) {
          event.run();
          event = null;
          continue;
        }
        // With a null surface, createSurface stays true and creation is retried on a later pass.
        if (createSurface) {
          Object windowSurface = this.surface;
          if (windowSurface != null) {
            // On failure, surfaceAttached still lets attachSurface return, surfaceInvalid stops
            // canRender, and createSurface stays pending.
            if (!this.createWindowSurface(windowSurface)) {
              synchronized (this) {
                this.surfaceAttached = true;
                this.surfaceInvalid = true;
                this.notifyAll();
              }
              continue;
            }
            synchronized (this) {
              this.surfaceAttached = true;
              this.notifyAll();
            }
            createSurface = false;
          }
        }
        // Runs after the new surface is made current and before onSizeChanged.
        if (contextJustCreated) {
          this.callbacks.onContextCreated();
          contextJustCreated = false;
        }
        if (sizeChangedPending) {
          this.callbacks.onSizeChanged(frameWidth, frameHeight);
          sizeChangedPending = false;
        }
        // When this returns false there is no swap and no onFrameDrawn, and the frame is not
        // reported to frameDrawn waiters.
        if (this.callbacks.shouldDrawFrame()) {
          this.callbacks.drawFrame();
          int swapResult = this.swapBuffers();
          // 12288 is EGL_SUCCESS, 12302 is EGL_CONTEXT_LOST.
          if (swapResult != 12288) {
            // Any other swap error marks the surface invalid; a lost context makes the next pass
            // release surface and context.
            if (swapResult != 12302) {
              synchronized (this) {
                this.surfaceInvalid = true;
                this.notifyAll();
              }
            } else {
              contextLost = true;
            }
          }
          // Called whatever the swap result was.
          this.callbacks.onFrameDrawn();
          if (reportFrameDrawn) {
            frameDrawnPending = true;
          }
        }
      }
    } finally {
      synchronized (this) {
        this.releaseSurface();
        this.releaseContext();
      }
    }
  }

  /**
   * Called under the lock, both from the loop and through isReadyToRender. A zero width or height,
   * a missing or invalid surface, or running set to true all prevent rendering.
   */
  private final synchronized boolean canRender() {
    if (this.frameTimer != null) {
      return !this.running && this.hasSurface && !this.surfaceInvalid && this.width > 0 && this.height > 0;
    }
    return !this.running && this.hasSurface && !this.surfaceInvalid && this.width > 0 && this.height > 0 && this.needsRender;
  }

  /**
   * Sets up display, config and context, throwing on each failure. The config falls back from
   * 8-8-8 to 5-6-5 color bits, and the context falls back from the callbacks' client version to
   * version 2.
   */
  private final void initEgl() {
    EGL10 egl = (EGL10) EGLContext.getEGL();
    this.egl = egl;
    if (egl == null) {
      throw new RuntimeException("EGLContext.getEGL failed");
    }
    EGLDisplay display = egl.eglGetDisplay(EGL11.EGL_DEFAULT_DISPLAY);
    this.eglDisplay = display;
    if (display == EGL11.EGL_NO_DISPLAY) {
      throw new RuntimeException("eglGetDisplay failed");
    }
    int[] version = new int[2];
    if (!egl.eglInitialize(display, version)) {
      throw new RuntimeException("eglInitialize failed");
    }
    EGLConfig eglConfig = this.chooseConfig(8, 8, 8);
    this.eglConfig = eglConfig;
    if (eglConfig == null) {
      eglConfig = this.chooseConfig(5, 6, 5);
      this.eglConfig = eglConfig;
    }
    if (this.eglConfig == null) {
      throw new IllegalArgumentException("eglChooseConfig failed");
    }
    EGLContext eglContext = this.createContext(egl, this.eglConfig, this.callbacks.getEglContextClientVersion());
    this.eglContext = eglContext;
    if (eglContext == null || eglContext == EGL11.EGL_NO_CONTEXT) {
      this.eglContext = this.createContext(egl, this.eglConfig, 2);
    }
    EGLContext fallbackContext = this.eglContext;
    if (fallbackContext == null || fallbackContext == EGL11.EGL_NO_CONTEXT) {
      this.eglContext = null;
      throw new RuntimeException("eglCreateContext failed");
    }
    // Leaves no surface, so createWindowSurface builds the first one.
    this.eglSurface = null;
  }

  /**
   * Returns an EGL error code. Missing EGL state is reported as context lost, so the loop rebuilds
   * the context and surface.
   */
  private final int swapBuffers() {
    EGL10 egl = this.egl;
    if (egl != null) {
      EGLDisplay display = this.eglDisplay;
      if (display != null) {
        EGLSurface eglSurface = this.eglSurface;
        if (eglSurface != null) {
          if (!egl.eglSwapBuffers(display, eglSurface)) {
            return this.egl.eglGetError();
          }
          return 12288;
        }
      }
    }

    Object[] args = new Object[3];
    args[0] = egl == null ? "<null>" : egl;
    Object display = this.eglDisplay;
    args[1] = display == null ? "<null>" : display;
    EGLSurface eglSurface = this.eglSurface;
    args[2] = eglSurface != null ? eglSurface : "<null>";
    SdkLogger.logMessage("swap() called without a valid egl / display / surface - %s %s %s", args);
    return 12302;
  }

  /**
   * Unbinds the current surface and context before destroying the surface; does nothing when there
   * is no surface.
   */
  private final void destroySurface() {
    EGL10 egl = this.egl;
    if (egl != null) {
      EGLDisplay display = this.eglDisplay;
      if (display != null) {
        EGLSurface eglSurface = this.eglSurface;
        if (eglSurface != null) {
          EGLSurface noSurface = EGL11.EGL_NO_SURFACE;
          if (eglSurface != noSurface) {
            egl.eglMakeCurrent(display, noSurface, noSurface, EGL11.EGL_NO_CONTEXT);
            this.egl.eglDestroySurface(this.eglDisplay, Preconditions.checkNotNull(this.eglSurface));
            this.eglSurface = null;
          }
        }
      }
    }
  }

  /**
   * Also terminates the display and clears eglDisplay, so the next initEgl must fetch and
   * initialize the display again.
   */
  private final void destroyContext() {
    if (this.egl != null) {
      if (this.eglDisplay != null) {
        if (this.eglContext != null) {
          if (!this.egl.eglDestroyContext(this.eglDisplay, this.eglContext)) {
            int error = this.egl.eglGetError();
            String message = new StringBuilder(37).append("eglDestroyContext failed: ").append(error).toString();
            throw new RuntimeException(message);
          }

          this.eglContext = null;
          this.egl.eglTerminate(this.eglDisplay);
          this.eglDisplay = null;
        }
      }
    }
  }

  @Override
  public final synchronized void requestStart() {
    if (!this.started) {
      this.thread = new GlViewRunnerThread(this);
      this.started = true;
      this.thread.start();
    }

    this.renderRequested = false;
    this.needsRender = true;
    this.frameDrawn = false;
    this.notifyAll();

    while (this.started && !this.exited && this.running && !this.frameDrawn) {
      try {
        this.wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public final synchronized void requestRender() {
    this.renderRequested = true;
    this.notifyAll();

    while (this.started && !this.exited && !this.running) {
      try {
        this.wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public final synchronized void requestExit() {
    if (!this.isExited()) {
      if (!this.started) {
        return;
      }

      this.stopping = true;
      this.notifyAll();

      while (this.started && !this.exited) {
        try {
          this.wait();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }

      this.thread = null;
    }
  }

  @Override
  public final synchronized void detachSurface() {
    this.surface = null;
    this.hasSurface = false;
    this.notifyAll();

    while (this.started && !this.surfaceReleased && !this.exited) {
      try {
        this.wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public final synchronized void signalRender() {
    this.needsRender = true;
    this.notifyAll();
  }

  @Override
  public final synchronized void requestContextRelease() {
    this.contextReleaseRequested = true;
    this.signalRender();
  }

  /**
   * Requires a completed initEgl, since every EGL field is checked for null. Any old surface is
   * replaced. Returns false when creation or eglMakeCurrent fails, and eglGetError is called on
   * those paths.
   */
  private boolean createWindowSurface(Object windowSurface) {
    EGL10 egl = Preconditions.checkNotNull(this.egl);
    EGLDisplay display = Preconditions.checkNotNull(this.eglDisplay);
    EGLConfig config = Preconditions.checkNotNull(this.eglConfig);
    EGLContext context = Preconditions.checkNotNull(this.eglContext);
    this.destroySurface();
    // Empty attribute list, terminated by EGL_NONE.
    int[] attribs = new int[] {12344};

    EGLSurface created;
    try {
      created = egl.eglCreateWindowSurface(display, config, windowSurface, attribs);
      this.eglSurface = created;
    } catch (IllegalArgumentException e) {
      SdkLogger.logMessageWithThrowable("Could not create window surface.", e);
      return false;
    }

    if (created != null && created != EGL11.EGL_NO_SURFACE) {
      if (!egl.eglMakeCurrent(display, created, created, context)) {
        egl.eglGetError();
        return false;
      }
      return true;
    }

    this.eglSurface = null;
    egl.eglGetError();
    return false;
  }

  @Override
  public final synchronized void attachSurface(Object surface) {
    this.surface = surface;
    this.hasSurface = true;
    this.surfaceAttached = false;
    this.notifyAll();

    while (this.started && this.surfaceReleased && !this.surfaceAttached && !this.exited) {
      try {
        this.wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public final synchronized void setSize(int width, int height) {
    this.width = width;
    this.height = height;
    this.sizeChanged = true;
    this.needsRender = true;
    this.frameDrawn = false;
    this.notifyAll();

    while (this.started && !this.exited && !this.running && !this.frameDrawn && this.isReadyToRender()) {
      try {
        this.wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * Requests at most one matching config. initEgl treats a null result as no match.
   */
  private final EGLConfig chooseConfig(int r, int g, int b) {
    EGL10 egl = Preconditions.checkNotNull(this.egl);
    // Red, green, blue, alpha, depth, stencil sizes and an OpenGL ES 2 renderable type, terminated by EGL_NONE.
    int[] attribs = new int[] {12324, r, 12323, g, 12322, b, 12321, 0, 12325, 16, 12326, 8, 12352, 4, 12344};
    EGLConfig[] configs = new EGLConfig[1];
    int[] numConfigs = new int[1];
    egl.eglChooseConfig(Preconditions.checkNotNull(this.eglDisplay), attribs, configs, 1, numConfigs);
    return configs[0];
  }

  /**
   * Also stores the result in eglContext. The context shares no objects with another context.
   */
  private final EGLContext createContext(EGL10 egl, EGLConfig config, int clientVersion) {
    // EGL_CONTEXT_CLIENT_VERSION, terminated by EGL_NONE.
    int[] attribs = new int[] {12440, clientVersion, 12344};
    EGLContext context = egl.eglCreateContext(Preconditions.checkNotNull(this.eglDisplay), config, EGL11.EGL_NO_CONTEXT, attribs);
    this.eglContext = context;
    return context;
  }

  /**
   * True only when a context and a surface exist and canRender allows a frame.
   */
  private final boolean isReadyToRender() {
    return this.contextCreated && this.surfaceCreated && this.canRender();
  }

  @Override
  public final synchronized boolean isExited() {
    return this.exited;
  }

  GlViewThreadImpl(GlRendererCallbacks callbacks) {
    this.callbacks = callbacks;
  }
}
