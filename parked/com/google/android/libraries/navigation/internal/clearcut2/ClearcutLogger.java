/*
 * Builds log events and hands them to an uploader. A logger holds per-source settings: package,
 * log source, upload account, PII set, QoS tier, clock, uploader and filter. Each newEvent call
 * returns a LogEventBuilder that copies those settings and fills a message with the event time,
 * time-zone offset and an optional payload. Callers may adjust the builder, pass it through
 * runInterceptors, and call log once, which gives the builder to the uploader. build turns the
 * builder into an ab_2, with a context record that includes the app version code. That version
 * code is read once and kept in a static volatile field shared by all loggers, and the PII set
 * fixed at construction decides which builder setters are allowed.
 */
package com.google.android.libraries.navigation.internal.clearcut2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.libraries.navigation.internal.aat.af_2;
import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.proto2.r_2;
import com.google.android.libraries.navigation.internal.clearcut2.ab_2;
import com.google.android.libraries.navigation.internal.clearcut2.g_2;
import com.google.android.libraries.navigation.internal.rg.i_2;
import com.google.android.libraries.navigation.internal.rk.bv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClearcutLogger {
    /**
     * CLIENT_BUILDER and CLIENT_KEY are both passed into API in the static block, so they must be
     * assigned before it.
     */
    private static final com.google.android.libraries.navigation.internal.rg.c_2<com.google.android.libraries.navigation.internal.rd.h_2, i_2> CLIENT_BUILDER;
    private static final com.google.android.libraries.navigation.internal.rg.j_2<com.google.android.libraries.navigation.internal.rd.h_2> CLIENT_KEY;
    @Deprecated
    public static final com.google.android.libraries.navigation.internal.rg.a_2<i_2> API;
    private static final com.google.android.libraries.navigation.internal.sf.f_2[] EMPTY_EXTENSIONS;
    /**
     * Shared zero-length array, used as the toArray argument in build so the list is copied into a
     * String[] of the list's own size.
     */
    public static final String[] EMPTY_STRINGS;
    private static final byte[][] EMPTY_BYTES;
    /**
     * Shared by every logger, and run after each logger's own interceptors. CopyOnWriteArrayList
     * lets a thread add interceptors while another thread iterates over a snapshot.
     */
    public static final List<EventInterceptor> globalInterceptors;
    // -1 until the version code has been read.
    private static volatile int cachedVersionCode;
    private final Context context;
    private final String packageName;
    /**
     * Fixed at construction and limited by checkPiiTypes to ALL_TYPES, NO_TYPES or ZWIEBACK_ONLY.
     * Builders read it to decide whether the account and cookie setters may run.
     */
    public final EnumSet<PiiType> piiTypes;
    private String logSourceName;
    private String uploadAccount;
    private com.google.android.libraries.navigation.internal.agd.a_2.b_2.a_3 qosTier;
    public final g_2 uploader;
    /**
     * Kept newest-first, because addInterceptor inserts at index 0.
     */
    private final List<EventInterceptor> interceptors;
    private com.google.android.libraries.navigation.internal.afg.a_2 configOverride;
    private final com.google.android.libraries.navigation.internal.ro.c_2 clock;
    public final LogFilter logFilter;
    private TimeZoneHelper timeZoneHelper;
    private final boolean addPhenotype;

    /**
     * Two rules are checked in order. First, when the set lacks ACCOUNT_NAME, the expression
     * uploadAccount == null is passed to bv.b along with the message. Then any set other than the
     * three named constants throws IllegalArgumentException; for example, EnumSet.of(ZWIEBACK,
     * GAIA) is rejected. Every shown constructor and factory passes a null account and ALL_TYPES
     * or NO_TYPES, so both rules pass for them.
     */
    private static void checkPiiTypes(EnumSet<PiiType> set, String uploadAccount) {
        if (!set.contains(PiiType.ACCOUNT_NAME)) {
            bv.b(uploadAccount == null, "Upload account name cannot be used with a deidentified or pseudonymous logger.");
        }
        if (!set.equals(PiiType.ZWIEBACK_ONLY) && !set.equals(PiiType.ALL_TYPES)) {
            if (!set.equals(PiiType.NO_TYPES)) {
                throw new IllegalArgumentException("piiLevelSet must be one of ZWIEBACK_ONLY, NO_RESTRICTIONS, or PIILevel.DEIDENTIFIED");
            }
        }
    }

    /**
     * Uses ALL_TYPES, so events from this logger may set a cookie or an upload account. The third
     * argument is not passed on, and the upload account starts null.
     */
    public ClearcutLogger(Context context, String logSourceName, String ignoredAccountName) {
        this(context, logSourceName, null, PiiType.ALL_TYPES, false,
                com.google.android.libraries.navigation.internal.rd.b_2.a(context),
                com.google.android.libraries.navigation.internal.ro.e_2.a, null,
                new com.google.android.libraries.navigation.internal.rd.p_2(context));
    }

    /**
     * A null clock is replaced here with ro.e_2.a, and a null helper is replaced in the private
     * constructor with a new TimeZoneHelper.
     */
    public ClearcutLogger(Context context, String logSourceName, String ignoredAccountName, g_2 uploader,
            com.google.android.libraries.navigation.internal.ro.c_2 clock, TimeZoneHelper tz) {
        this(context, logSourceName, null, PiiType.ALL_TYPES, false, uploader,
                clock != null ? clock : com.google.android.libraries.navigation.internal.ro.e_2.a, tz,
                new com.google.android.libraries.navigation.internal.rd.p_2(context));
    }

    /**
     * Loggers from create use NO_TYPES, so isDeidentified is true. setZwiebackCookie and
     * setUploadAccountName on their events throw IllegalStateException.
     */
    public static ClearcutLogger create(Context context, String logSourceName) {
        return ClearcutLogger.create(context, logSourceName, false);
    }

    /**
     * The boolean parameter is not read.
     */
    private static ClearcutLogger create(Context context, String logSourceName, boolean unusedFlag) {
        return new ClearcutLogger(context, logSourceName, null, PiiType.NO_TYPES, false,
                com.google.android.libraries.navigation.internal.rd.b_2.a(context),
                com.google.android.libraries.navigation.internal.ro.e_2.a, null,
                new com.google.android.libraries.navigation.internal.rd.p_2(context));
    }

    /**
     * Unlike the second public constructor, this passes the clock as given. The clock must be
     * non-null, because every LogEventBuilder constructor calls clock.a().
     */
    public static ClearcutLogger create(Context context, String logSourceName, g_2 uploader,
            com.google.android.libraries.navigation.internal.ro.c_2 clock, TimeZoneHelper timeZoneHelper) {
        return new ClearcutLogger(context, logSourceName, null, PiiType.NO_TYPES, false, uploader, clock, timeZoneHelper,
                new com.google.android.libraries.navigation.internal.rd.p_2(context));
    }

    /**
     * A null list gives null, not an empty array, and an empty list gives a zero-length array. A
     * null element would throw NullPointerException when it is unboxed.
     */
    private static int[] toIntArray(ArrayList<Integer> values) {
        if (values == null) {
            return null;
        }
        int[] result = new int[values.size()];
        Iterator<Integer> iterator = values.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            result[index] = iterator.next();
            ++index;
        }
        return result;
    }

    /**
     * Compares with equals, so any empty EnumSet counts, not only the NO_TYPES instance.
     */
    public final boolean isDeidentified() {
        return this.piiTypes.equals(PiiType.NO_TYPES);
    }

    /**
     * Inserting at the front means the interceptor added last runs first in runInterceptors.
     */
    public final void addInterceptor(EventInterceptor eventInterceptor) {
        this.interceptors.add(0, eventInterceptor);
    }

    /**
     * The message is not serialized here. message.o() is called only when something asks the
     * returned producer for its bytes, so changes made to the message before then are included.
     */
    public final LogEventBuilder newEvent(ci_2 message) {
        return new LogEventBuilder(this, () -> message.o());
    }

    public final LogEventBuilder newEvent(byte[] bytes) {
        return new LogEventBuilder(this, bytes);
    }

    public final LogEventBuilder newEvent(BytesSource producer) {
        return new LogEventBuilder(this, producer);
    }

    /**
     * A null iterable gives the four-character text "null", so toString never appends a Java null
     * here.
     */
    private static String join(Iterable<?> iterable) {
        if (iterable == null) {
            return "null";
        }
        return af_2.b(", ").a(iterable);
    }

    /**
     * Each array becomes its Arrays.toString form; for example, {1, 2} becomes "[1, 2]". A null
     * list gives null.
     */
    private static List<String> bytesToStrings(List<byte[]> list) {
        if (list == null) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<String>(list.size());
        Iterator<byte[]> iterator = list.iterator();
        while (iterator.hasNext()) {
            arrayList.add(Arrays.toString(iterator.next()));
        }
        return arrayList;
    }

    static {
        // The local key lets API receive the same instance that was stored in CLIENT_KEY.
        com.google.android.libraries.navigation.internal.rg.j_2<com.google.android.libraries.navigation.internal.rd.h_2> key;
        CLIENT_KEY = key = new com.google.android.libraries.navigation.internal.rg.j_2<>();
        CLIENT_BUILDER = new ClearcutClientFactory();
        API = new com.google.android.libraries.navigation.internal.rg.a_2<>("ClearcutLogger.API", CLIENT_BUILDER, key);
        EMPTY_EXTENSIONS = new com.google.android.libraries.navigation.internal.sf.f_2[0];
        EMPTY_STRINGS = new String[0];
        EMPTY_BYTES = new byte[0][];
        globalInterceptors = new CopyOnWriteArrayList<EventInterceptor>();
        cachedVersionCode = -1;
    }

    /**
     * Uses double-checked locking on the volatile field, so only the first caller reads the
     * package info. Because the field is static, the version code of the first context read is
     * used by every logger afterward. If the package is not found, the value stays -1 and a later
     * call tries again.
     */
    private static int getVersionCode(Context context) {
        if (cachedVersionCode == -1) {
            synchronized (ClearcutLogger.class) {
                if (cachedVersionCode == -1) {
                    try {
                        cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    }
                    catch (PackageManager.NameNotFoundException nameNotFoundException) {}
                }
            }
        }
        return cachedVersionCode;
    }

    /**
     * checkPiiTypes runs before any context or settings field is assigned, so a rejected PII set
     * throws before the context is touched. The application context is stored, but the package
     * name comes from the context that was passed in.
     */
    private ClearcutLogger(Context context, String logSourceName, String uploadAccount, EnumSet<PiiType> piiTypes,
            boolean addPhenotype, g_2 uploader, com.google.android.libraries.navigation.internal.ro.c_2 clock,
            TimeZoneHelper tz, LogFilter logFilter) {
        // Set before the check, so these fields hold values no matter which constructor path is
        // taken.
        this.interceptors = new CopyOnWriteArrayList<EventInterceptor>();
        this.configOverride = null;
        this.qosTier = com.google.android.libraries.navigation.internal.agd.a_2.b_2.a_3.DEFAULT;
        ClearcutLogger.checkPiiTypes(piiTypes, uploadAccount);
        this.context = context.getApplicationContext();
        this.packageName = context.getPackageName();
        this.logSourceName = logSourceName;
        this.uploadAccount = uploadAccount;
        this.piiTypes = piiTypes;
        this.addPhenotype = addPhenotype;
        this.uploader = uploader;
        this.clock = clock;
        // Events call the static TimeZoneHelper.getOffsetSeconds directly, so this instance only
        // fills the field.
        this.timeZoneHelper = tz == null ? new TimeZoneHelper() : tz;
        this.qosTier = qosTier;
        this.logFilter = logFilter;
        if (uploader instanceof com.google.android.libraries.navigation.internal.rd.e_2) {
            com.google.android.libraries.navigation.internal.rd.e_2 clientUploader = (com.google.android.libraries.navigation.internal.rd.e_2) uploader;
        }
    }

    /**
     * Single-use builder for one event. It edits the message through builder, copies the logger's
     * source, account and QoS tier, and is consumed by log or build.
     */
    public static final class LogEventBuilder
    {
        /**
         * Every write below first runs the writable step on builder, and then reads builder.b as
         * the message to change.
         */
        private final com.google.android.libraries.navigation.internal.agd.a_2.a_3.a_4 builder = (com.google.android.libraries.navigation.internal.agd.a_2.a_3.a_4) com.google.android.libraries.navigation.internal.agd.a_2.a_3.k.s();
        /**
         * Set by log and never cleared, so a second log call throws.
         */
        private boolean built = false;
        private BytesSource secondaryProducer = null;
        public final BytesSource messageProducer;
        public boolean flag = false;
        private ArrayList<Integer> experimentIds = null;
        private ArrayList<String> mendelPackages = null;
        private ArrayList<Integer> testCodes = null;
        private ArrayList<com.google.android.libraries.navigation.internal.sf.f_2> extensions = null;
        private ArrayList<byte[]> experimentTokensBytes = null;
        private boolean addPhenotype = true;
        public String logSourceName;
        public com.google.android.libraries.navigation.internal.agd.a_2.b_2.a_3 qosTier;
        private String uploadAccount;
        public final ClearcutLogger logger;

        /**
         * Allowed only when the logger is not deidentified; otherwise it throws before the message
         * is touched.
         */
        public final LogEventBuilder setZwiebackCookie(String cookie) {
            if (this.logger.isDeidentified()) {
                throw new IllegalStateException("setZwiebackCookieOverride forbidden on deidentified logger");
            }
            // Make the builder's message writable before changing it.
            if (this.builder.c) {
                this.builder.p();
                this.builder.c = false;
            }
            com.google.android.libraries.navigation.internal.agd.a_2.a_3 message = (com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.b;
            // A null cookie throws NullPointerException here, after the writable step but before
            // the bit or field j changes.
            cookie.getClass();
            // The bit in message.a is set together with field j, and the same pattern of setting a
            // bit with its field is used for every field written below.
            message.a |= 0x1000000;
            message.j = cookie;
            return this;
        }

        /**
         * Writes field d and bit 8 in the message. The builder's own logSourceName field, which
         * build uses, is not changed by this setter.
         */
        @Deprecated
        public final LogEventBuilder setLogSourceName(String value) {
            if (this.builder.c) {
                this.builder.p();
                this.builder.c = false;
            }
            com.google.android.libraries.navigation.internal.agd.a_2.a_3 message = (com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.b;
            value.getClass();
            message.a |= 8;
            message.d = value;
            return this;
        }

        /**
         * Allocates the list on first use, so a builder with no packages keeps null, and build
         * then passes null rather than an empty array.
         */
        public final LogEventBuilder addMendelPackage(String mendelPackage) {
            this.logger.isDeidentified();
            if (this.mendelPackages == null) {
                this.mendelPackages = new ArrayList();
            }
            this.mendelPackages.add(mendelPackage);
            return this;
        }

        /**
         * Reads builder.b directly without the writable step, because it only reads.
         */
        public final int getEventCode() {
            return ((com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.b).e;
        }

        public final r_2 getExtension() {
            com.google.android.libraries.navigation.internal.agd.a_2.a_3 message = (com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.b;
            return message.f;
        }

        /**
         * Prints the builder's account, log source, qosTier.c, message producer, Mendel packages
         * and event addPhenotype flag. The loggingId, veMessageProducer, testCodes, experiment and
         * logVerifier slots print the text null. The 42 plus the summed lengths only pre-sizes the
         * StringBuilder.
         */
        @Override
        public final String toString() {
            String uploadAccountText = String.valueOf(this.uploadAccount);
            String logSourceText = String.valueOf(this.logSourceName);
            int qosValue = this.qosTier.c;
            String loggingIdText = String.valueOf((Object) null);
            String producerText = String.valueOf(this.messageProducer);
            String veProducerText = String.valueOf((Object) null);
            String testCodesText = String.valueOf((Object) null);
            String mendelText = String.valueOf(this.mendelPackages == null ? null : ClearcutLogger.join(this.mendelPackages));
            String experimentIdsText = String.valueOf((Object) null);
            String experimentTokensText = String.valueOf((Object) null);
            List<String> list = ClearcutLogger.bytesToStrings(null);
            String tokensBytesText = String.valueOf(list == null ? null : ClearcutLogger.join(list));
            StringBuilder stringBuilder = new StringBuilder(42 + String.valueOf(uploadAccountText).length() + String.valueOf(logSourceText).length() + String.valueOf(loggingIdText).length() + String.valueOf(producerText).length() + String.valueOf(veProducerText).length() + String.valueOf(testCodesText).length() + String.valueOf(mendelText).length() + String.valueOf(experimentIdsText).length() + String.valueOf(experimentTokensText).length() + String.valueOf(tokensBytesText).length());
            stringBuilder.append("ClearcutLogger.LogEventBuilder[");
            stringBuilder.append("uploadAccount: ");
            stringBuilder.append(uploadAccountText);
            stringBuilder.append(", logSourceName: ");
            stringBuilder.append(logSourceText);
            stringBuilder.append(", qosTier: ");
            stringBuilder.append(qosValue);
            stringBuilder.append(", loggingId: ");
            stringBuilder.append(loggingIdText);
            stringBuilder.append(", MessageProducer: ");
            stringBuilder.append(producerText);
            stringBuilder.append(", veMessageProducer: ");
            stringBuilder.append(veProducerText);
            stringBuilder.append(", testCodes: ");
            stringBuilder.append(testCodesText);
            stringBuilder.append(", mendelPackages: ");
            stringBuilder.append(mendelText);
            stringBuilder.append(", experimentIds: ");
            stringBuilder.append(experimentIdsText);
            stringBuilder.append(", experimentTokens: ");
            stringBuilder.append(experimentTokensText);
            stringBuilder.append(", experimentTokensBytes: ");
            stringBuilder.append(tokensBytesText);
            stringBuilder.append(", addPhenotype: ");
            stringBuilder.append(this.addPhenotype);
            stringBuilder.append(", logVerifier: ");
            stringBuilder.append((Object) null);
            stringBuilder.append("]");
            return stringBuilder.toString();
        }

        /**
         * Used by the byte[] path. No producer is set, so the payload travels only as the message
         * extension.
         */
        private LogEventBuilder(ClearcutLogger logger, r_2 extension) {
            this(logger, extension, null);
        }

        private LogEventBuilder(ClearcutLogger logger, r_2 extension, BytesSource bytesSource) {
            this.logger = logger;
            // These are copies. Later changes on the logger do not reach this event, and
            // setUploadAccountName changes only this event.
            this.logSourceName = logger.logSourceName;
            this.uploadAccount = logger.uploadAccount;
            this.qosTier = logger.qosTier;
            // The clock is read once, and that value is stored in field b before the offset is
            // worked out from it.
            long eventTime = logger.clock.a();
            if (this.builder.c) {
                this.builder.p();
                this.builder.c = false;
            }
            com.google.android.libraries.navigation.internal.agd.a_2.a_3 message = (com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.b;
            message.a = 1 | message.a;
            message.b = eventTime;
            // The offset is taken at the stored event time, not the current time, so it matches
            // the event instant across a daylight-saving change. For example, a zone at UTC+2
            // gives 7200000 ms, which becomes 7200.
            long offsetSeconds = TimeZoneHelper.getOffsetSeconds(((com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.b).b);
            if (this.builder.c) {
                this.builder.p();
                this.builder.c = false;
            }
            message = (com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.b;
            message.a |= 0x10000;
            message.g = offsetSeconds;
            if (com.google.android.libraries.navigation.internal.tk.a_2.a(logger.context)) {
                boolean contextFlag = com.google.android.libraries.navigation.internal.tk.a_2.a(logger.context);
                if (this.builder.c) {
                    this.builder.p();
                    this.builder.c = false;
                }
                message = (com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.b;
                message.a |= 0x800000;
                message.i = contextFlag;
            }
            // A zero from clock.b() leaves field c and bit 2 unset.
            boolean hasSecondaryTime = logger.clock.b() != 0L;
            if (hasSecondaryTime) {
                long secondaryTime = logger.clock.b();
                if (this.builder.c) {
                    this.builder.p();
                    this.builder.c = false;
                }
                message = (com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.b;
                message.a |= 2;
                message.c = secondaryTime;
            }
            // Set only for non-null bytes. The BytesSource path passes null here and keeps its
            // payload in messageProducer.
            if (extension != null) {
                if (this.builder.c) {
                    this.builder.p();
                    this.builder.c = false;
                }
                message = (com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.b;
                message.a |= 0x400;
                message.f = extension;
            }
            this.messageProducer = bytesSource;
        }

        /**
         * Null bytes are allowed and give an event with no extension and no producer.
         */
        private LogEventBuilder(ClearcutLogger logger, byte[] bytes) {
            this(logger, bytes != null ? r_2.a(bytes) : null);
        }

        private LogEventBuilder(ClearcutLogger logger, BytesSource bytesSource) {
            this(logger, (r_2) null, bytesSource);
        }

        /**
         * Only loggers whose set contains ACCOUNT_NAME, meaning ALL_TYPES here, may set the
         * account. The new value affects only this builder and is read by build.
         */
        public final LogEventBuilder setUploadAccountName(String accountName) {
            if (!this.logger.piiTypes.contains(PiiType.ACCOUNT_NAME)) {
                throw new IllegalStateException("setUploadAccountName forbidden on deidentified logger");
            }
            this.uploadAccount = accountName;
            return this;
        }

        /**
         * Each interceptor gets the builder returned by the one before, and may return a different
         * builder. A null from any interceptor drops the event at once: the remaining
         * interceptors, global ones included, are skipped, and null is returned. With no
         * interceptors, this builder is returned unchanged.
         */
        public final LogEventBuilder runInterceptors() {
            LogEventBuilder current = this;
            for (EventInterceptor eventInterceptor : this.logger.interceptors) {
                current = eventInterceptor.intercept(current);
                if (current == null) {
                    return null;
                }
            }
            for (EventInterceptor eventInterceptor : globalInterceptors) {
                current = eventInterceptor.intercept(current);
                if (current == null) {
                    return null;
                }
            }
            return current;
        }

        /**
         * Does not run interceptors or call build itself; it only gives this builder to the
         * logger's uploader.
         */
        public final com.google.android.libraries.navigation.internal.rg.w_2<com.google.android.libraries.navigation.internal.rg.ad_2> log() {
            if (this.built) {
                throw new IllegalStateException("do not reuse LogEventBuilder");
            }
            // built is set before the uploader call, so even if the uploader throws, a second log
            // call still throws IllegalStateException.
            this.built = true;
            return this.logger.uploader.a(this);
        }

        /**
         * Does not check or set built, so it may be called more than once. Each call reads the
         * current configOverride and the cached version code, and the third context argument is
         * always -1.
         */
        public final ab_2 build() {
            String packageName = this.logger.packageName;
            int versionCode = ClearcutLogger.getVersionCode(this.logger.context);
            String logSourceName = this.logSourceName;
            String uploadAccount = this.uploadAccount;
            com.google.android.libraries.navigation.internal.agd.a_2.b_2.a_3 qosTier = this.qosTier;
            // A null override gives a null Integer in the context record, not a default number.
            Integer configValue = this.logger.configOverride != null ? Integer.valueOf(this.logger.configOverride.a()) : null;
            boolean loggerPhenotype = this.logger.addPhenotype;
            EnumSet<PiiType> piiTypes = this.logger.piiTypes;
            com.google.android.libraries.navigation.internal.rd.r_2 logContext = new com.google.android.libraries.navigation.internal.rd.r_2(packageName, versionCode, -1, logSourceName, uploadAccount, null, qosTier, configValue, loggerPhenotype, piiTypes);
            com.google.android.libraries.navigation.internal.agd.a_2.a_3 message = (com.google.android.libraries.navigation.internal.agd.a_2.a_3) this.builder.t();
            BytesSource bytesSource = this.messageProducer;
            int[] experimentIdArray = ClearcutLogger.toIntArray(null);
            // A builder with no Mendel packages passes null rather than an empty array. The
            // experiment-id and test-code arrays come from toIntArray(null), which also gives
            // null.
            String[] mendelArray = this.mendelPackages != null ? this.mendelPackages.toArray(EMPTY_STRINGS) : null;
            int[] testCodeArray = ClearcutLogger.toIntArray(null);
            boolean eventPhenotype = this.addPhenotype;
            return new ab_2(logContext, message, bytesSource, null, experimentIdArray, mendelArray, testCodeArray, null, null, eventPhenotype);
        }
    }

    /**
     * Each type has its own bit: 2, 4, 8 and 16. toFlagMask uses these bits, and the three EnumSet
     * constants are the only sets checkPiiTypes accepts.
     */
    public enum PiiType {
        ZWIEBACK(2),
        ANDROID_ID(4),
        GAIA(8),
        ACCOUNT_NAME(16);

        public static final EnumSet<PiiType> ALL_TYPES = EnumSet.allOf(PiiType.class);
        public static final EnumSet<PiiType> NO_TYPES = EnumSet.noneOf(PiiType.class);
        public static final EnumSet<PiiType> ZWIEBACK_ONLY = EnumSet.of(ZWIEBACK);
        private final int bitMask;

        PiiType(int bitMask) {
            this.bitMask = bitMask;
        }

        /**
         * ALL_TYPES returns 0. Any other set starts from -1 (all bits set) and clears each
         * member's bit. For example, ZWIEBACK_ONLY gives -1 & ~2 = -3, and NO_TYPES gives -1.
         */
        public static int toFlagMask(EnumSet<PiiType> enumSet) {
            if (enumSet.equals(ALL_TYPES)) {
                return 0;
            }
            int mask = -1;
            Iterator<PiiType> iterator = enumSet.iterator();
            while (iterator.hasNext()) {
                int bit = iterator.next().bitMask;
                // Here bit ^ -1 equals ~bit, so the AND clears just that type's bit.
                mask &= bit ^ -1;
            }
            return mask;
        }
    }

    public static interface LogFilter {
        public boolean shouldLog(String name, int first, int second);
    }

    /**
     * Returning null from intercept drops the event, because runInterceptors stops and returns
     * null.
     */
    public static interface EventInterceptor {
        public LogEventBuilder intercept(LogEventBuilder builder);
    }

    /**
     * Lets the payload bytes be produced late; newEvent(ci_2) supplies a lambda through this
     * interface.
     */
    public static interface BytesSource {
        public byte[] getBytes();
    }

    public static final class TimeZoneHelper {
        public TimeZoneHelper() {
        }

        /**
         * Uses the default time zone at the moment of the call, including any daylight offset at
         * that instant. Integer division truncates toward zero; for example, -18000000 ms gives
         * -18000.
         */
        public static long getOffsetSeconds(long time) {
            return (long)(TimeZone.getDefault().getOffset(time) / 1000);
        }
    }
}
