/*
 * Persists two upload transactions, one per video kind, as Gson JSON under the keys "internal" and
 * "external" of the "qms_transactions" preference file. Every getter reads and parses the stored
 * JSON afresh, and the setters read, change and rewrite the whole transaction, so no copy is held
 * in memory between calls. Id and chunk-size setters create a transaction when none is stored,
 * while status setters only change an existing one. startTransaction overwrites what is stored for
 * its kind. The reset methods delete the key, after which the getters return null or zero.
 */
package app.qms.media;

import android.content.Context;
import android.content.SharedPreferences;

import app.preferences.AppPreferences;

import com.google.gson.Gson;
import com.lorvinor.oladriver.OlaApplication;

import qms.Transaction;

/**
 * Keeps the interior ("internal") and exterior ("external") video compliance transactions in
 * shared preferences, so an upload can resume after a restart. A reset removes the transaction.
 */
public class TransactionManager {

    private static final TransactionManager INSTANCE = new TransactionManager();
    private static final String PREFS = "qms_transactions";
    private static final String INTERNAL = "internal";
    private static final String EXTERNAL = "external";

    private final Gson gson = new Gson();

    private TransactionManager() {
    }

    public static TransactionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The transaction of the video type being handled: interior when the stored video type is
     * "interior", exterior otherwise (the same choice UploadHelper makes for file names).
     */
    public Transaction getCurrent() {
        // Compared ignoring case, so "Interior" also selects the interior transaction, and a null
        // or any other type selects the exterior one.
        boolean interior = "interior".equalsIgnoreCase(AppPreferences.getInstance().getVideoType());
        return interior ? getInternalTransaction() : getExternalTransaction();
    }

    public Transaction getInternalTransaction() {
        return read(INTERNAL);
    }

    public Transaction getExternalTransaction() {
        return read(EXTERNAL);
    }

    public String getInternalTransactionId() {
        Transaction transaction = getInternalTransaction();
        return transaction == null ? null : transaction.getTransactionId();
    }

    public String getExternalTransactionId() {
        Transaction transaction = getExternalTransaction();
        return transaction == null ? null : transaction.getTransactionId();
    }

    public void setInternalTransactionId(String transactionId) {
        // Creates an empty transaction when none is stored, so setting an id after a reset stores
        // a transaction holding only that id.
        Transaction transaction = orNew(getInternalTransaction());
        transaction.setTransactionId(transactionId);
        write(INTERNAL, transaction);
    }

    public void setExternalTransactionId(String transactionId) {
        Transaction transaction = orNew(getExternalTransaction());
        transaction.setTransactionId(transactionId);
        write(EXTERNAL, transaction);
    }

    public long getInternalChunkSize() {
        Transaction transaction = getInternalTransaction();
        return transaction == null ? 0 : transaction.getChunkSize();
    }

    public long getExternalChunkSize() {
        Transaction transaction = getExternalTransaction();
        return transaction == null ? 0 : transaction.getChunkSize();
    }

    public void setInternalChunkSize(long chunkSize) {
        Transaction transaction = orNew(getInternalTransaction());
        transaction.setChunkSize(chunkSize);
        write(INTERNAL, transaction);
    }

    public void setExternalChunkSize(long chunkSize) {
        Transaction transaction = orNew(getExternalTransaction());
        transaction.setChunkSize(chunkSize);
        write(EXTERNAL, transaction);
    }

    public void updateInternalState(String status) {
        // Same as setInternalUploadStatus, including doing nothing when no transaction is stored.
        setInternalUploadStatus(status);
    }

    public void updateExternalState(String status) {
        setExternalUploadStatus(status);
    }

    /**
     * Only a stored transaction gets the status; after a reset there is nothing to mark.
     */
    public void setInternalUploadStatus(String status) {
        Transaction transaction = getInternalTransaction();
        if (transaction != null) {
            transaction.setStatus(status);
            write(INTERNAL, transaction);
        }
    }

    public void setExternalUploadStatus(String status) {
        Transaction transaction = getExternalTransaction();
        if (transaction != null) {
            transaction.setStatus(status);
            write(EXTERNAL, transaction);
        }
    }

    public void resetInternalTransaction() {
        preferences().edit().remove(INTERNAL).apply();
    }

    public void resetExternalTransaction() {
        preferences().edit().remove(EXTERNAL).apply();
    }

    /** Stores a new transaction of the given kind, created now, in place of the one stored. */
    public void startTransaction(boolean isExternal, String transactionId, String driverId, String payload) {
        Transaction transaction = new Transaction();
        transaction.setTransactionId(transactionId);
        transaction.setDriverId(driverId);
        transaction.setPayload(payload);
        // The creation time is wall-clock milliseconds; status and chunk size keep whatever a new
        // Transaction holds.
        transaction.setCreatedTime(System.currentTimeMillis());
        // Replaces any stored transaction of that kind, dropping its status and chunk size.
        write(isExternal ? EXTERNAL : INTERNAL, transaction);
    }

    private Transaction orNew(Transaction transaction) {
        return transaction == null ? new Transaction() : transaction;
    }

    private Transaction read(String key) {
        String json = preferences().getString(key, null);
        // Parses the JSON on each call, so each caller gets its own object, and changes to it are
        // kept only once passed to write.
        return json == null ? null : gson.fromJson(json, Transaction.class);
    }

    private void write(String key, Transaction transaction) {
        // apply writes to disk in the background, but the preferences object already holds the new
        // JSON, so the next read sees it.
        preferences().edit().putString(key, gson.toJson(transaction)).apply();
    }

    private SharedPreferences preferences() {
        // The file is looked up on each call through the application context and is private to
        // this app.
        return OlaApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
