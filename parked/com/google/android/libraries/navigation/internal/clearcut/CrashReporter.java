/*
 * Records app crashes to Clearcut, either right away or by buffering them on disk for a later
 * pass. recordCrash picks a KeyStrategy from network state and config flags, builds the crash
 * Event, and hands it to reportCrash. Under a file-naming strategy, reportCrash creates a marker
 * crash file and writes the Event bytes to a dimensions file in the app's no_backup directory. The
 * start callback later runs flushPendingCrashes on the executor, which finds a marker, reloads its
 * dimensions, deletes both files and reports the crash without delay. Reporting a crash updates a
 * realtime counter, stamps the previous crash time, and flushes the logger.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.util.AtomicFile;

import com.google.android.libraries.navigation.internal.base.Checks;
import com.google.android.libraries.navigation.internal.base.EmptyOptional;
import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.concurrent.ScheduledExecutor;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.clearcut2.ClearcutLogger;
import com.google.android.libraries.navigation.internal.clearcut2.DistributionBuckets;
import com.google.android.libraries.navigation.internal.environment.LoggerSelector;
import com.google.android.libraries.navigation.internal.events.ClientEventProto.Event;
import com.google.android.libraries.navigation.internal.io.FileUtils;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.metrics.DeferredClearcutMetrics;
import com.google.android.libraries.navigation.internal.metrics.ExceptionalClearcutMetrics;
import com.google.android.libraries.navigation.internal.metrics.FlushReason;
import com.google.android.libraries.navigation.internal.proto2.ExtensionRegistryBase;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.proto.ProtoParseException;
import com.google.android.libraries.navigation.internal.support.ProcessInfo;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.settings.ConfigSource;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Reports application crashes. Depending on the key strategy, crash dimensions are buffered in the
 * app's no-backup directory and flushed later.
 */
public class CrashReporter {

    /**
     * Pair of file names in the no_backup directory: a marker whose presence means a crash is
     * buffered, and a file holding that crash's serialized Event.
     */
    static final class CrashFileNames {
        public final String crashFileName;
        public final String dimensionsFileName;

        CrashFileNames(String crashFileName, String dimensionsFileName) {
            this.crashFileName = crashFileName;
            this.dimensionsFileName = dimensionsFileName;
        }
    }

    /**
     * Fixed names that do not depend on process state. OOM and non-OOM crashes get different
     * marker names but share one dimensions file name.
     */
    static final class DefaultKeyStrategy implements KeyStrategy {
        @Override
        public CrashFileNames getFileNames(boolean isOutOfMemoryCrash) {
            // For example, an OOM crash maps to marker "clearcut_crash_oom" and dimensions file
            // "clearcut_crash_dimensions".
            return new CrashFileNames(
                    isOutOfMemoryCrash ? OOM_CRASH_PROTO_NAME : CRASH_PROTO_NAME, DEFAULT_STRATEGY_DIMENSIONS_NAME);
        }
    }

    /**
     * Adds the process's foreground state to both names, so buffered crashes from foreground and
     * background processes are kept in separate files.
     */
    static final class FlagAwareKeyStrategy implements KeyStrategy {
        private final ProcessInfo processInfo;
        private final KeyStrategy fallback;

        FlagAwareKeyStrategy(ProcessInfo processInfo, KeyStrategy fallback) {
            this.processInfo = processInfo;
            this.fallback = fallback;
        }

        @Override
        public CrashFileNames getFileNames(boolean isOutOfMemoryCrash) {
            try {
                // Asked on every call, so the names follow the process state at the moment of the
                // lookup.
                boolean isForeground = processInfo.isForegroundProcess();
                String crashFileName = formatName(isOutOfMemoryCrash, isForeground);
                String dimensionsFileName = formatDimensionsName(isForeground);
                return new CrashFileNames(crashFileName, dimensionsFileName);
            } catch (ProcessInfo.ProcessInfoException e) {
                // If the process state cannot be read, the names come from the fallback strategy
                // instead. In CrashReporter that fallback is DefaultKeyStrategy.
                return fallback.getFileNames(isOutOfMemoryCrash);
            }
        }

        private static String formatName(boolean isOutOfMemoryCrash, boolean isForeground) {
            String name = isOutOfMemoryCrash ? OOM_CRASH_PROTO_NAME : CRASH_PROTO_NAME;
            // %b prints "true" or "false". A foreground OOM crash therefore gives
            // "clearcut_crash_oom_true", and a background plain crash gives
            // "clearcut_crash_false".
            return String.format("%s_%b", name, isForeground);
        }

        private static String formatDimensionsName(boolean isForeground) {
            return String.format("%s_%b", DIMENSIONS_PROTO_NAME, isForeground);
        }
    }

    /**
     * Strategy for choosing the names of the files that hold a buffered crash and its dimensions.
     */
    interface KeyStrategy {
        /**
         * Strategy that does not buffer crashes; it cannot provide file names.
         */
        KeyStrategy NO_DELAY_STRATEGY = new NoDelayStrategy();

        /**
         * Gets the file names for storing serialized crashes and metrics dimensions.
         *
         * @param isOutOfMemoryCrash Indicates whether the crash was due to an OOM crash.
         * @return The filenames to store the crash data.
         */
        CrashFileNames getFileNames(boolean isOutOfMemoryCrash);
    }

    /**
     * Handles the app internal storage for saving and retrieving event data.
     */
    static final class FileCache {

        private Context context;

        FileCache(Context context) {
            this.context = context;
        }

        /**
         * Each FileCache call rebuilds this path and calls mkdirs, so callers never need to create
         * the directory first.
         */
        private File getNoBackupDir() {
            // The no_backup directory next to the app's files directory, created if missing.
            File file = new File(context.getFilesDir().getParentFile(), NO_BACKUP);
            file.mkdirs();
            return file;
        }

        /** Attempt to read contents of file {@code filename} from no-backup directory. */
        byte[] readFile(String filename) {
            // If the file does not exist then return null
            File file = new File(getNoBackupDir(), filename);
            // A missing file is reported as null rather than as an error. loadSavedDimensions
            // treats null like an empty file.
            if (!(file.exists())) {
                return null;
            }
            try {
                return FileUtils.readBytes(file);
            } catch (IOException e) {
                // A read failure is wrapped and passed to SdkLogger.rethrowWithMessage. The null
                // below is returned only if control comes back from that call.
                SdkLogger.rethrowWithMessage(new RuntimeException(e), "Failed to read file %s", filename);
            }
            return null;
        }

        /**
         * Attempt to create a new file with name {@code filename}.
         *
         * @return {@code true} if the file exists afterwards, otherwise {@code false}.
         * @throws IOException if the file could not be created
         */
        boolean createFile(String filename) throws IOException {
            File file = new File(getNoBackupDir(), filename);
            // createNewFile returns false when the file already exists, so success is judged by
            // existence. An existing marker therefore also counts as created.
            file.createNewFile();
            return file.exists();
        }

        /** Writes {@code data} to the file with name {@code filename}. */
        boolean writeFile(String filename, byte[] data) {
            File file = new File(getNoBackupDir(), filename);
            // The file is created first so the write below always targets an existing file. A
            // creation failure is reported with the file name and gives false.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    String valueOf = String.valueOf(filename);
                    SdkLogger.reportMessageWithThrowable(
                            valueOf.length() != 0 ? "Failed writing file ".concat(valueOf) : new String("Failed writing file "),
                            e);
                    return false;
                }
            }
            // Returns true only if the file exists and the full write succeeded. Write errors are
            // reported, not thrown.
            if (file.exists()) {
                try {
                    FileUtils.writeBytes(data, file);
                } catch (IOException e) {
                    String valueOf = String.valueOf(filename);
                    SdkLogger.reportMessageWithThrowable(
                            valueOf.length() != 0 ? "Failed writing file ".concat(valueOf) : new String("Failed writing file "),
                            e);
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        /** Attempt to delete the file with name {@code filename}. */
        void deleteFile(String filename) {
            new File(getNoBackupDir(), filename).delete();
        }

        boolean fileExists(String filename) {
            return new File(getNoBackupDir(), filename).exists();
        }
    }

    /**
     * Holds a simple counter to count various events around crash handling.
     */
    static final class CounterHolder {
        /**
         * Created lazily by getCounters(true). It is volatile so the double-checked creation below
         * publishes a fully built object to other threads.
         */
        private volatile DistributionBuckets counters;
        private final Context context;
        private final ClearcutLogger defaultLogger;
        private final ClearcutLogger alternateLogger;

        CounterHolder(ClearcutLogger defaultLogger, ClearcutLogger alternateLogger, Context context) {
            this.defaultLogger = defaultLogger;
            this.alternateLogger = alternateLogger;
            this.context = context;
        }

        /**
         * With createIfMissing false this never creates the counters and may return null. Only
         * logEvent asks for creation.
         */
        DistributionBuckets getCounters(boolean createIfMissing) {
            if ((counters == null) && createIfMissing) {
                synchronized (this) {
                    if (counters == null) {
                        // Checked again under the lock so that two threads racing past the first
                        // null check create only one instance.
                        counters = createCounters();
                    }
                }
            }
            return counters;
        }

        private DistributionBuckets createCounters() {
            // The context decides which of the two loggers given to the constructor backs the
            // counters.
            boolean useAltLogger = LoggerSelector.forContext(context).useAlternateLogger();
            Object unusedDefault = DistributionBuckets.DEFAULT;
            ClearcutLogger logger = (useAltLogger ? alternateLogger : defaultLogger);
            return new DistributionBuckets(logger, "GMM_REALTIME_COUNTERS", 10);
        }
    }

    /** Handles the lifecycle events of crash handling. */
    enum CrashEvent {
        /**
         * Each event pairs the counter name incremented by logEvent with the file name
         * TimestampStore uses to remember when the event last happened.
         */
        FOREGROUND_APP_START("ApplicationProcessStarted", LAST_TIMESTAMP_APP_START_KEY),
        APPLICATION_PROCESS_CRASHED("ApplicationProcessCrashed", LAST_TIMESTAMP_CRASH_KEY);

        public final String eventName;
        public final String timestampKey;

        CrashEvent(String eventName, String timestampKey) {
            this.eventName = eventName;
            this.timestampKey = timestampKey;
        }
    }

    /**
     * A simple key value store for saving a timestamp on a per-process basis.
     */
    @TargetApi(17)
    static class TimestampStore {
        /**
         * Each instance reads and writes one file, named by the CrashEvent timestamp key, in
         * no_backup.
         */
        private final Context context;
        private final String fileName;

        TimestampStore(Context context, String fileName) {
            this.context = context;
            this.fileName = fileName;
        }

        private static final Logger2 logger = Logger2.create(
                "com/google/android/libraries/navigation/internal/py/as$h");

        private File getNoBackupDir() {
            // The no_backup directory next to the app's files directory, created if missing.
            File file = new File(context.getFilesDir().getParentFile(), NO_BACK_UP);
            file.mkdirs();
            return file;
        }

        /**
         * Returns empty when the file is missing, unreadable or shorter than eight bytes, because
         * all three raise IOException from openRead or readLong.
         */
        Optional2<Long> readTimestamp() {
            Optional2<Long> result = EmptyOptional.INSTANCE;
            try (DataInputStream stream = new DataInputStream(getTimestampFile().openRead())) {
                result = Optional2.of(stream.readLong());
            } catch (IOException e) {
                // No stored timestamp.
            }
            return result;
        }

        /**
         * Writes one long through AtomicFile. finishWrite commits the new contents, and failWrite
         * drops a partial write, so readers see either the old value or the new one.
         */
        final void writeTimestamp(long timestamp) {
            AtomicFile atomicFile = getTimestampFile();
            FileOutputStream outputStream = null;
            try {
                outputStream = atomicFile.startWrite();
                DataOutputStream dataStream = new DataOutputStream(outputStream);
                dataStream.writeLong(timestamp);
                atomicFile.finishWrite(outputStream);
            } catch (IOException e) {
                // startWrite itself can fail, and then there is no stream to abandon.
                if (outputStream != null) {
                    atomicFile.failWrite(outputStream);
                }
            }
        }

        private AtomicFile getTimestampFile() {
            return new AtomicFile(new File(getNoBackupDir(), fileName));
        }
    }

    /**
     * Registered as the logger controller's start callback. It only queues flushPendingCrashes on
     * the executor and does no file work on the calling thread.
     */
    private final class FlushRunnable implements Runnable {
        @Override
        public final void run() {
            scheduleFlush();
        }
    }

    private static final String CRASH_PROTO_NAME = "clearcut_crash";
    private static final String OOM_CRASH_PROTO_NAME = "clearcut_crash_oom";
    private static final String DIMENSIONS_PROTO_NAME = "clearcut_crash_dimensions";
    /**
     * NO_BACKUP and NO_BACK_UP hold the same text, so FileCache and TimestampStore use the same
     * directory.
     */
    private static final String NO_BACKUP = "no_backup";
    private static final String NO_BACK_UP = "no_backup";
    private static final String DEFAULT_STRATEGY_DIMENSIONS_NAME = DIMENSIONS_PROTO_NAME;
    private static final String LAST_TIMESTAMP_APP_START_KEY = "realtime_monitoring_app_start_last_timestamp";
    private static final String LAST_TIMESTAMP_CRASH_KEY = "realtime_monitoring_crash_last_timestamp";

    /**
     * Created on first use by getFileCache, guarded by double-checked locking on this.
     */
    private volatile FileCache fileCache;
    private final Application applicationContext;
    private final BasicClearcutController serviceProvider;
    private final CrashReportBuilder dimensionsProvider;
    private final ScheduledExecutor executor;
    private final LazyProvider<ConfigSource> cacheProvider;
    private final CounterHolder counterHolder;
    private final LazyProvider<ConfigProvider> clientProvider;
    private final Clock clock;
    /**
     * Used for the network check in recordCrash and for the foreground check in
     * FlagAwareKeyStrategy.
     */
    private final ProcessInfo networkMonitor;
    private final DefaultKeyStrategy defaultStrategy;
    private final FlagAwareKeyStrategy flagStrategy;
    private static final Logger2 logger = Logger2.create("com/google/android/libraries/navigation/internal/py/as");

    CrashReporter(
            Application applicationContext,
            CrashReportBuilder dimensionsProvider,
            LazyProvider<ConfigProvider> clientProvider,
            ScheduledExecutor executor,
            LazyProvider<ConfigSource> cacheProvider,
            ClearcutLogger spine,
            ClearcutLogger beacon,
            Clock clock,
            ProcessInfo networkMonitor,
            BasicClearcutController serviceProvider) {
        this.applicationContext = applicationContext;
        this.serviceProvider = serviceProvider;
        this.dimensionsProvider = dimensionsProvider;
        this.executor = executor;
        this.cacheProvider = cacheProvider;
        this.counterHolder = new CounterHolder(spine, beacon, applicationContext);
        this.clientProvider = clientProvider;
        this.clock = clock;
        this.networkMonitor = networkMonitor;
        this.defaultStrategy = new DefaultKeyStrategy();
        this.flagStrategy = new FlagAwareKeyStrategy(networkMonitor, defaultStrategy);

        // When a flush completes, the counters are read without creating them.
        serviceProvider.addCompletionCallback(() -> counterHolder.getCounters(false));
        // Each time the controller starts, a pass over buffered crashes is queued.
        serviceProvider.addStartCallback(new FlushRunnable());
    }

    /**
     * Same lazy, thread-safe creation as CounterHolder.getCounters.
     */
    private FileCache getFileCache() {
        if (fileCache == null) {
            synchronized (this) {
                if (fileCache == null) {
                    fileCache = new FileCache(applicationContext);
                }
            }
        }
        return fileCache;
    }

    final void scheduleFlush() {
        executor.execute(this::flushPendingCrashes);
    }

    /**
     * Handles at most one buffered crash per call. The OOM marker is checked before the plain one,
     * first under the current foreground-state names, then under the fixed default names. Only
     * names for the current foreground state are looked at here.
     */
    final void flushPendingCrashes() {
        CrashFileNames fileNames = flagStrategy.getFileNames(true);
        CrashFileNames backupNames = flagStrategy.getFileNames(false);
        String crashFileName = null;
        String dimensionsFileName = null;
        boolean isOutOfMemoryCrash = false;
        boolean lookupSuccess = false;
        // Finding an OOM marker sets isOutOfMemoryCrash, so the later report records the OOM flush
        // reason.
        if (getFileCache().fileExists(fileNames.crashFileName)) {
            crashFileName = fileNames.crashFileName;
            dimensionsFileName = fileNames.dimensionsFileName;
            isOutOfMemoryCrash = true;
            lookupSuccess = true;
        } else if (getFileCache().fileExists(backupNames.crashFileName)) {
            crashFileName = backupNames.crashFileName;
            dimensionsFileName = backupNames.dimensionsFileName;
            lookupSuccess = true;
        }
        // Covers crashes that were buffered with DefaultKeyStrategy, or with its names after a
        // failed process-state lookup.
        if (!lookupSuccess) {
            KeyStrategy strategy = defaultStrategy;
            fileNames = strategy.getFileNames(true);
            backupNames = strategy.getFileNames(false);
            if (getFileCache().fileExists(fileNames.crashFileName)) {
                crashFileName = fileNames.crashFileName;
                dimensionsFileName = fileNames.dimensionsFileName;
                lookupSuccess = true;
                isOutOfMemoryCrash = true;
            } else if (getFileCache().fileExists(backupNames.crashFileName)) {
                crashFileName = backupNames.crashFileName;
                dimensionsFileName = backupNames.dimensionsFileName;
                lookupSuccess = true;
            }
        }
        // The next pass is queued before this crash is handled. Both files are deleted below, so a
        // later pass moves on to any other buffered crash and the chain stops once none are found.
        boolean enabled = clientProvider.get().getCrashReportingParameters().crashInfoEnabled;
        // Keep flushing while buffered crash files are found.
        if (lookupSuccess && enabled && cacheProvider.get().isEnabled()) {
            executor.execute(this::flushPendingCrashes);
        }
        // The builder starts as a copy of the controller's base event. Saved dimensions are merged
        // over it, so saved fields replace or add to the base values.
        ProtoMessage eventProto = serviceProvider.eventProto;
        ProtoMessage.Builder builder =
                (ProtoMessage.Builder) eventProto.invoke(ProtoMessage.Method.NEW_BUILDER, null);
        builder.mergeFrom(eventProto);
        Event.Builder dimensions = (Event.Builder) builder;
        // The dimensions file is deleted whether or not it loaded, and the result is recorded as a
        // metric. A corrupt file is therefore dropped rather than retried.
        if (lookupSuccess && (dimensionsFileName != null)) {
            boolean loaded = loadSavedDimensions(dimensions, dimensionsFileName);
            ((BooleanCounter) serviceProvider.getMetric(
                    DeferredClearcutMetrics.deferredCrashMetricDimensionsLoaded))
                    .record(loaded);
            getFileCache().deleteFile(dimensionsFileName);
        }
        if (lookupSuccess && (crashFileName != null)) {
            // The marker is deleted before reporting, so this crash is not picked up again. It is
            // reported with NO_DELAY_STRATEGY and buffering off, so it is not buffered a second
            // time.
            getFileCache().deleteFile(crashFileName);
            // If a crash exists then we want to make sure we report it
            reportCrash(isOutOfMemoryCrash, KeyStrategy.NO_DELAY_STRATEGY, false, enabled,
                    (Event) dimensions.build());
        }
    }

    /**
     * Records a crash caused by {@code throwable}, either buffering its dimensions on disk or
     * reporting it right away, depending on the selected key strategy.
     */
    public final void recordCrash(boolean isOutOfMemoryError, Throwable throwable) {
        KeyStrategy strategy;
        // With no network, crashes are never buffered.
        boolean isNetworkConnected = networkMonitor.isNetworkConnected();
        if (!isNetworkConnected) {
            strategy = KeyStrategy.NO_DELAY_STRATEGY;
        } else if (clientProvider.get().getCrashReportingParameters().useProcessAwareKeyStrategy) {
            strategy = flagStrategy;
        } else if (clientProvider.get().getCrashReportingParameters().useDefaultKeyStrategy) {
            strategy = defaultStrategy;
        } else {
            strategy = KeyStrategy.NO_DELAY_STRATEGY;
        }
        boolean isBufferingEnabled = clientProvider.get().getCrashReportingParameters().bufferingEnabled;
        boolean isCrashInfoEnabled = clientProvider.get().getCrashReportingParameters().crashInfoEnabled;
        ProtoMessage eventProto = serviceProvider.eventProto;
        ProtoMessage.Builder builder =
                (ProtoMessage.Builder) eventProto.invoke(ProtoMessage.Method.NEW_BUILDER, null);
        builder.mergeFrom(eventProto);
        // The crash Event is the controller's base event plus whatever dimensionsProvider adds
        // from the throwable.
        Event event = (Event) dimensionsProvider.addCrashInfo((Event.Builder) builder, throwable).build();
        reportCrash(isOutOfMemoryError, strategy, isBufferingEnabled, isCrashInfoEnabled, event);
    }

    /**
     * Returns false when the crash was buffered to disk, and true when it was reported or handed
     * to the executor.
     */
    boolean reportCrash(
            boolean isOutOfMemoryCrash,
            KeyStrategy strategy,
            boolean isBufferingEnabled,
            boolean isCrashInfoEnabled,
            Event event) {
        // Only consulted on the no-delay path, where it decides whether reporting moves to the
        // executor.
        boolean worker = cacheProvider.get().isEnabled();
        if (strategy != KeyStrategy.NO_DELAY_STRATEGY) {
            CrashFileNames fileNames = strategy.getFileNames(isOutOfMemoryCrash);
            try {
                // An IOException is ignored here because the existence check below decides what
                // happens next.
                getFileCache().createFile(fileNames.crashFileName);
            } catch (IOException e) {
                // Checked below by looking for the file.
            }
            // The marker's presence, not the createFile result, decides between buffering and
            // immediate reporting. The outcome is recorded as a metric.
            boolean availableCrashNameSlot = getFileCache().fileExists(fileNames.crashFileName);
            ((BooleanCounter) serviceProvider.getMetric(
                    DeferredClearcutMetrics.deferredCrashMetricCrashFileExists))
                    .record(availableCrashNameSlot);
            // If there is no marker, the code falls through and the crash is reported right away.
            if (availableCrashNameSlot) {
                // Buffer the dimensions; the crash is reported on a later flush.
                saveDimensions(event, fileNames.dimensionsFileName);
                // The crash is not logged now. flushPendingCrashes reports it when it finds the
                // marker.
                return false;
            }
        } else if (isCrashInfoEnabled && worker) {
            // The retry passes isCrashInfoEnabled as false. When it runs on the executor, it skips
            // this branch, logs the event and uses the blocking flush().
            executor.execute(
                    () -> reportCrash(
                            isOutOfMemoryCrash,
                            strategy,
                            isBufferingEnabled,
                            false,
                            event));
            return true;
        }
        // The false argument is not read by logEvent.
        logEvent(CrashEvent.APPLICATION_PROCESS_CRASHED, false, event);
        ((MetricSink) serviceProvider.getMetric(ExceptionalClearcutMetrics.flushReason))
                .record(
                        isOutOfMemoryCrash
                                ? FlushReason.FLUSH_ON_OOM_CRASH.number
                                : FlushReason.FLUSH_ON_CRASH.number);
        // With crash info enabled, the flush runs on the executor and this thread waits for it.
        // Failures and interrupts are ignored, and the method still returns true.
        if (isCrashInfoEnabled) {
            try {
                serviceProvider.flushAsync(executor).get();
            } catch (ExecutionException | InterruptedException e) {
                // The flush result is not needed.
            }
        } else {
            serviceProvider.flush();
        }
        return true;
    }

    /**
     * Stores the whole Event as bytes so loadSavedDimensions can merge it back into a builder
     * later. The write result is recorded as a metric.
     */
    private void saveDimensions(Event dimensions, String fileName) {
        byte[] serialized = dimensions.toByteArray();
        boolean saved = getFileCache().writeFile(fileName, serialized);
        ((BooleanCounter) serviceProvider.getMetric(
                DeferredClearcutMetrics.deferredCrashMetricDimensionsSavedSuccessfully))
                .record(saved);
    }

    /**
     * Returns true only if the file exists, is not empty and parses. Each failure case increments
     * or reports its own metric before returning false.
     */
    private boolean loadSavedDimensions(Event.Builder dimensions, String dimensionsFileName) {
        if (!getFileCache().fileExists(dimensionsFileName)) {
            ((EventCounter) serviceProvider.getMetric(
                    DeferredClearcutMetrics.deferredCrashMetricDimensionsFileMissing))
                    .increment();
            return false;
        }
        try {
            byte[] data = getFileCache().readFile(dimensionsFileName);
            if (data == null || (data.length == 0)) {
                ((EventCounter) serviceProvider.getMetric(
                        DeferredClearcutMetrics.deferredCrashMetricDimensionsNotLoaded))
                        .increment();
                return false;
            }
            // Merging is done with an empty extension registry, so only the Event's own fields are
            // read.
            dimensions.mergeFromBytes(data, ExtensionRegistryBase.getEmptyRegistry());
            return true;
        } catch (ProtoParseException e) {
            SdkLogger.reportMessageWithThrowable("Exception while loading saved dimensions", e);
            return false;
        }
    }

    private void logEvent(CrashEvent crashName, boolean hasLastCrashTimestamp, Event event) {
        // Track crash counts
        DistributionBuckets counters = Checks.checkNotNull(counterHolder.getCounters(true));
        counters.setDimensions(buildEvent(crashName, event).toByteArray());
        counters.counter(crashName.eventName).increment();
    }

    /** Adds the previous timestamp of this event to the dimensions and stores the current time. */
    private Event buildEvent(CrashEvent crashName, Event oldEvent) {
        // Copies the incoming Event so the timestamp is added to a new Event and the caller's
        // instance is left unchanged.
        ProtoMessage.Builder builder =
                (ProtoMessage.Builder) oldEvent.invoke(ProtoMessage.Method.NEW_BUILDER, null);
        builder.mergeFrom(oldEvent);
        Event.Builder event = (Event.Builder) builder;
        // The timestamp key is used as the file name, so each CrashEvent keeps its own last time.
        TimestampStore store = new TimestampStore(applicationContext, crashName.timestampKey);
        Optional2<Long> previousTimestamp = store.readTimestamp();
        // On the first recorded occurrence there is no stored time, and the Event is passed on
        // without a last-crash timestamp.
        if (previousTimestamp.isPresent()) {
            long prevTime = previousTimestamp.get().longValue();
            // isBuilt is cleared after copyOnWrite, before the fields of event.instance are
            // written directly.
            if (event.isBuilt) {
                event.copyOnWrite();
                event.isBuilt = false;
            }
            Event event2 = (Event) event.instance;
            // Sets the 0x800000 bit in bitField0_ together with lastCrashTimestamp, the same way
            // the generated code records that a field has been set.
            event2.bitField0_ |= 0x800000;
            event2.lastCrashTimestamp = prevTime;
        }
        // The current time replaces the stored one. For example, a stored 1000 and a clock reading
        // of 5000 give this Event lastCrashTimestamp 1000 and leave 5000 in the file for the next
        // crash.
        long now = clock.now();
        store.writeTimestamp(now);
        return (Event) event.build();
    }
}
