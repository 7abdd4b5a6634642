/*
 * Represents one API call as a string map that holds its parameters plus reserved type and
 * timestamp keys, so a call can be serialized to JSON, stored, rebuilt by from() and sent later.
 * makeRequest strips the reserved keys and passes the rest to the nested RequestHandler.
 * RequestHandler sorts and URL-encodes them into a query string and appends a hash from
 * Utils.sha1Hash keyed with the instance secret. It then issues a GET and hands the status, body
 * and elapsed time to the subclass callback. from() picks the concrete subclass by the stored type
 * string, so every type that is written must be one it recognises.
 */
package com.lanviren.sdk.internal;

import android.os.Build;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
abstract class BaseApi extends LanvirenMap implements Api {

    private static final LanvirenLog logger = LanvirenLog.getLogger(BaseApi.class.getSimpleName());
    /**
     * These reserved keys travel in the JSON form, but getParams drops both before a request, so a
     * caller parameter that uses either name is never sent.
     */
    static final String TYPE_KEY = "__TYPE__";
    static final String TIMESTAMP_KEY = "__TIMESTAMP__";

    /**
     * The only ctor. Takes type and timestamp.
     */
    public BaseApi(String type, long timestamp) {
        // The timestamp is stored as a decimal string because the map holds only strings;
        // getTimestamp parses it back.
        put(TYPE_KEY, type);
        put(TIMESTAMP_KEY, String.valueOf(timestamp));
    }

    Map<String, String> getParams() {
        // Copies the map so that the removals below leave this object, and therefore its JSON
        // form, intact.
        Map<String, String> map = new HashMap<>(this);

        map.remove(TYPE_KEY);
        map.remove(TIMESTAMP_KEY);

        return map;
    }

    void addParams(Map<String, String> params) {
        // Entries overwrite existing ones with the same key, including the reserved type and
        // timestamp keys.
        this.putAll(params);
    }

    // Instance part
    @Override
    public String getType() {
        return get(TYPE_KEY);
    }

    @Override
    public long getTimestamp() {
        // A missing or empty value gives -1; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        String epoch = get(TIMESTAMP_KEY);
        if (!Utils.isEmptyOrNull(epoch)) {
            return Long.parseLong(epoch);
        }

        return -1;
    }

    public String getUrl() {
        // The path is joined directly to the base, so a path of "/events" yields a URL ending in
        // "api/v1/events".
        return "https://e-ssl.lanviren.com/api/v1" + getPath();
    }

    @Override
    public boolean makeRequest(LanvirenInstance inst) throws IOException {
        return RequestHandler.makeRequest(inst, this.getUrl(), this.getParams(), this.getTimestamp(), this.getOnApiCallback());
    }

    @Override
    public String toJsonAsString() {
        // JSONObject(Map) copies every entry, reserved keys included, which is what lets from()
        // restore the type and timestamp.
        JSONObject ret = new JSONObject(this);
        return !(ret instanceof JSONObject) ? ret.toString() : JSONObjectInstrumentation.toString((JSONObject) ret);
    }

    /**
     * Creates an Api instance from a json string.
     */
    public static BaseApi from(String json) throws IOException {
        Map<String, String> params = fromString(json);

        String type = params.get(TYPE_KEY);
        String timestampStr = params.get(TIMESTAMP_KEY);

        // A missing or empty timestamp becomes -1, which matches getTimestamp's fallback.
        long timestamp = -1;
        if (!Utils.isEmptyOrNull(timestampStr)) {
            timestamp = Long.parseLong(timestampStr);
        }

        BaseApi ret;
        // Matching ignores case, so a stored type of "event" still builds an ApiSubmitEvent. Null
        // or any other value reaches the throw, and because that exception is an IOException
        // subclass, callers catch it along with other IO failures.
        if ("EVENT".equalsIgnoreCase(type)) {
            ret = new ApiSubmitEvent(timestamp);
        } else if ("SESSION_START".equalsIgnoreCase(type)) {
            ret = new ApiStartSession(timestamp);
        }  else if ("RESOLVE".equalsIgnoreCase(type)) {
            ret = new ApiResolve(timestamp);
        } else {
            throw new InvalidPropertiesFormatException(String.format("Unknown type = %s", type));
        }

        // All parsed entries, reserved keys included, are copied over the ones the constructor
        // set, so the stored timestamp string replaces the one the constructor wrote.
        ret.addParams(params);

        return ret;
    }

    private static Map<String, String> fromString(String json) throws IOException {
        try {
            // Only JSONException is wrapped in IOException; every value must be a JSON string for
            // the cast below to succeed.
            JSONObject jo = JSONObjectInstrumentation.init(json);

            Map<String, String> ret = new HashMap<>();

            Iterator<?> keys = jo.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = (String)jo.get(key);
                ret.put(key, value);
            }

            return ret;
        } catch (JSONException ex) {
            throw new IOException(ex);
        }
    }

    @Instrumented
    private static class RequestHandler {

        /**
         * Shared by all requests and used only to tag the paired start and end log lines.
         */
        static int counter = 0;

        static boolean makeRequest(LanvirenInstance inst, final String base, Map<String, String> params, long timestamp, OnApiCallback callback) throws IOException {
            HttpURLConnection conn = null;
            long start = Utils.getCurrentTimeMillis();

            int requestId = ++counter;

            logger.debug("---------------------------> /%d", requestId);
            logger.debug("url = %s", base);
            logger.debug("params = %s", params);

            String qs = getQueryString(inst, params, timestamp);
            // The hash is computed over the finished query and then appended after it, so h itself
            // is not part of what is hashed.
            qs = appendHash(qs, inst.getLanvirenConfig().secret);

            String finalUrl = String.format("%s?%s", base, qs);

            URL url = new URL(finalUrl);
            String protocol = url.getProtocol();
            if (protocol.equalsIgnoreCase("https")) {
                conn = getHttpsConnection(url);
            } else {
                conn = getHttpConnection(url);
            }

            // Request properties must be set before connect(), which is why this runs ahead of the
            // try block.
            setDefaultConnectionProperties(conn);

            try {
                logger.debug("__API__ %s %s", conn.getRequestMethod(), finalUrl);

                conn.connect();

                int responseCode = conn.getResponseCode();

                StringBuffer returnString = new StringBuffer();

                // For HTTP error statuses getInputStream throws IOException, so the callback runs
                // only when a body could be read; the exception reaches the caller after the
                // finally block disconnects.
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new  InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);

                String line;

                // Lines are joined without separators, so a multi-line body arrives as a single
                // line.
                while( (line = reader.readLine()) != null ) {
                    returnString.append(line);
                }

                conn.disconnect();

                long timePassed = Utils.getCurrentTimeMillis() - start;

                logger.debug("%d %s", responseCode, returnString.toString());
                logger.debug("<--------------------------- /%d - took %dms", requestId, timePassed);

                // The callback's boolean becomes the result of makeRequest.
                return callback.handle(inst, responseCode, returnString.toString(), timePassed);
            } catch (IOException ex) {
                throw ex;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private static void setDefaultConnectionProperties(HttpURLConnection conn) throws ProtocolException {
            // Ten-second connect and read timeouts; exceeding either throws
            // SocketTimeoutException, which is an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("User-Agent", Constants.HTTP_USER_AGENT);

            // Disables HTTP keep-alive for the whole process, and only on versions older than
            // FROYO.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                System.setProperty("http.keepAlive", "false");
            }
        }

        private static String getQueryString(LanvirenInstance inst, Map<String, String> params, long timestamp) throws UnsupportedEncodingException {
            StringBuilder sb = new StringBuilder();

            // TreeMap orders keys by natural string order, so the query and the hash over it come
            // out the same for the same parameters whatever order the source map has.
            Map<String, String> sorted = new TreeMap<>(params);

            // These three entries override any caller parameter with the same key.
            sorted.put("rt", "json");
            sorted.put("lag", String.valueOf(Utils.lagSince(timestamp)));
            sorted.put("c", Utils.getConnectionType(inst.getContext()));

            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                String k = URLEncoder.encode(entry.getKey(), "UTF-8");

                String v = entry.getValue();

                // A null value is sent as an empty value; for example, key x with null gives "x=".
                if (v != null) {
                    v = URLEncoder.encode(v, "UTF-8");
                } else {
                    v = "";
                }

                // The separator goes before every pair except the first.
                if (sb.length() > 0) {
                    sb.append("&");
                }

                sb.append(k)
                  .append("=")
                  .append(v);
            }

            return sb.toString();
        }

        private static String appendHash(String query, String secretKey) {
            // The hash input is the query with a leading "?"; for example, "a=1&rt=json" is hashed
            // as "?a=1&rt=json".
            String payload = String.format("?%s", query);
            String hash = Utils.sha1Hash(payload, secretKey);

            logger.debug("hash = %s", hash);

            // An empty or null hash leaves the query without h, rather than adding an empty value.
            if (!Utils.isEmptyOrNull(hash)) {
                query += "&h=" + hash;
            }

            return query;
        }

        private static HttpURLConnection getHttpConnection(URL url) throws IOException {
            return (HttpURLConnection) URLConnectionInstrumentation.openConnection((url.openConnection()));
        }

        private static HttpURLConnection getHttpsConnection(URL url) throws IOException {
            return (HttpURLConnection) URLConnectionInstrumentation.openConnection((url.openConnection()));
        }
    }
}
