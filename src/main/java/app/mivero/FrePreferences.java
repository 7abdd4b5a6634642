/*
 * Stores state for the Fre flow in a private SharedPreferences file named FrePreference. It holds
 * a JSON-encoded transaction record, an upload transaction id, a user preference string,
 * liveliness info, a chunk size and a tutorial-shown flag. Callers reach it through getInstance.
 * Every write uses apply, so the value is visible in memory at once and reaches disk in the
 * background.
 */
package app.mivero;

import app.util.Logger2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.mivero.TransactionDetails;

@Instrumented
public class FrePreferences {

    private static final String KEY_TRANSACTION_DETAIL = "transaction_detail";
    private static final String KEY_CHUNK_SIZE = "chunk_size";
    private static final String KEY_TUTORIAL_SHOWN = "tutorial_shown";
    private static final String KEY_UPLOAD_TRANSACTION_ID = "upload_transaction_id";
    private static final String KEY_USER_PREFERENCE = "user_preference";
    private static final String KEY_LIVELINESS_INFO = "liveliness_info";

    private static FrePreferences instance;

    private final SharedPreferences preferences;
    /**
     * Converts TransactionDetails to and from the JSON string kept under transaction_detail.
     */
    private Gson gson = new Gson();

    private FrePreferences() {
        preferences = OlaApplication.getBaseAppContext().getSharedPreferences("FrePreference", Context.MODE_PRIVATE);
    }

    public static FrePreferences getInstance() {
        if (instance == null) {
            synchronized (FrePreferences.class) {
                instance = new FrePreferences();
            }
        }
        return instance;
    }

    /**
     * Clears the transaction record, upload id and user preference; chunk size, tutorial flag and
     * liveliness info are kept.
     */
    void clearAll() {
        clearTransactionDetails();
        clearUploadTransactionId();
        clearUserPreference();
    }

    /**
     * Returns null when nothing is stored or when the stored value is the empty string written for
     * a null record; otherwise parses the JSON through the GsonInstrumentation wrapper.
     */
    public TransactionDetails getTransactionDetails() {
        String value = preferences.getString(KEY_TRANSACTION_DETAIL, "");
        if (!TextUtils.isEmpty(value)) {
            return (TransactionDetails) (!(gson instanceof Gson) ? gson.fromJson(value, TransactionDetails.class) : GsonInstrumentation.fromJson(gson, value, TransactionDetails.class));
        }
        return null;
    }

    /**
     * A null record is stored as the empty string, which getTransactionDetails reads back as null.
     * A record with an empty transaction id is still saved, but first logged under the Selfie tag
     * with the caller name and its JSON.
     */
    public void saveTransactionDetails(TransactionDetails transactionDetails, String caller) {
        if (transactionDetails != null) {
            String json = (!(gson instanceof Gson) ? gson.toJson(transactionDetails) : GsonInstrumentation.toJson(gson, transactionDetails));
            if (TextUtils.isEmpty(transactionDetails.getTransactionId())) {
                Logger2.logVerbose("Selfie", "Empty Transaction id while saving : " + caller + " " + json);
            }
            preferences.edit().putString(KEY_TRANSACTION_DETAIL, json).apply();
        } else {
            preferences.edit().putString(KEY_TRANSACTION_DETAIL, "").apply();
        }
    }

    /**
     * Reads the whole record, changes its state and writes it back; does nothing when no record is
     * stored, so a state cannot be set before the first save.
     */
    public void updateTransactionState(String state) {
        TransactionDetails transactionDetails = getTransactionDetails();
        if (transactionDetails != null) {
            transactionDetails.setTransactionState(state);
            saveTransactionDetails(transactionDetails, "UPDATE_TRANSACTION_STATE");
        }
    }

    private void clearTransactionDetails() {
        preferences.edit().remove(KEY_TRANSACTION_DETAIL).apply();
    }

    /**
     * Returns 0 until a chunk size is written; the string getters below default to empty and the
     * tutorial flag to false.
     */
    public long getChunkSize() {
        return preferences.getLong(KEY_CHUNK_SIZE, 0L);
    }

    public String getLivelinessInfo() {
        return preferences.getString(KEY_LIVELINESS_INFO, "");
    }

    public boolean isTutorialShown() {
        return preferences.getBoolean(KEY_TUTORIAL_SHOWN, false);
    }

    public String getUploadTransactionId() {
        return preferences.getString(KEY_UPLOAD_TRANSACTION_ID, "");
    }

    public String getUserPreference() {
        return preferences.getString(KEY_USER_PREFERENCE, "");
    }

    public void clearLivelinessInfo() {
        preferences.edit().remove(KEY_LIVELINESS_INFO).apply();
    }

    public void clearUploadTransactionId() {
        preferences.edit().remove(KEY_UPLOAD_TRANSACTION_ID).apply();
    }

    public void clearUserPreference() {
        preferences.edit().remove(KEY_USER_PREFERENCE).apply();
    }

    public void setChunkSize(long size) {
        preferences.edit().putLong(KEY_CHUNK_SIZE, size).apply();
    }

    public void setLivelinessInfo(String jsonString) {
        preferences.edit().putString(KEY_LIVELINESS_INFO, jsonString).apply();
    }

    public void setTutorialShown(boolean shown) {
        preferences.edit().putBoolean(KEY_TUTORIAL_SHOWN, shown).apply();
    }

    public void setUploadTransactionId(String transactionId) {
        preferences.edit().putString(KEY_UPLOAD_TRANSACTION_ID, transactionId).apply();
    }

    public void setUserPreference(String preference) {
        preferences.edit().putString(KEY_USER_PREFERENCE, preference).apply();
    }
}
