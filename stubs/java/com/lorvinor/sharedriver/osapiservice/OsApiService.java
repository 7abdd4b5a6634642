// Stand-in for the tablet's OS API service, a separate system program (installed with the driver
// app's package) that sends the share-driver app's server calls and hands the replies back.
package com.lorvinor.sharedriver.osapiservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorvinor.oladriver.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The share-driver app reaches this service only through service intents. Each request (api
 * name or path, method number, body, headers, tag) is sent to the backend (host: the
 * backend_base_url setting; an api name "X_API" is the path /v1/driver/x), and the reply goes back
 * to the share-driver app as a broadcast with the request's tag, status and body. A request sent
 * with retry that gets no answer is sent again at the service's next start.
 */
public class OsApiService extends Service {

    public static final String ACTION_START = "com.lorvinor.sharedriver.osapiservice.action.OSAPISERVICE_START";
    public static final String ACTION_STOP = "com.lorvinor.sharedriver.osapiservice.action.OSAPISERVICE_STOP";
    public static final String ACTION_RESPONSE = "com.lorvinor.sharedriver.osapiservice.action.OSAPISERVICE_RESPONSE";
    private static final String APP_PACKAGE = "com.lorvinor.sharedriver";
    /** The callers' method numbers: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 PUT (a booking's completion, with its body). */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "PUT"};
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final List<Intent> UNANSWERED = new ArrayList<>();

    private Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        List<Intent> requests;
        synchronized (UNANSWERED) {
            requests = new ArrayList<>(UNANSWERED);
            UNANSWERED.clear();
        }
        if (intent != null && intent.hasExtra("api")) {
            requests.add(intent);
        }
        for (final Intent request : requests) {
            WORKER.execute(() -> send(request));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void send(Intent request) {
        String api = request.getStringExtra("api");
        String path = api.contains("/") ? (api.startsWith("/") ? api : "/" + api)
                : "/v1/driver/" + api.toLowerCase(Locale.ROOT).replaceFirst("_api$", "");
        int status;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.backend_base_url) + path).openConnection();
            connection.setRequestMethod(METHODS[request.getIntExtra("method", 0)]);
            @SuppressWarnings("unchecked")
            Map<String, String> headers = (Map<String, String>) request.getSerializableExtra("headers");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            String requestBody = request.getStringExtra("body");
            if (requestBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(requestBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            status = connection.getResponseCode();
            body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            if ("RETRY_ENABLED".equals(request.getStringExtra("retry"))) {
                synchronized (UNANSWERED) {
                    UNANSWERED.add(request);
                }
                return;
            }
            status = 408;
            body = null;
        }
        final Intent reply = new Intent(ACTION_RESPONSE).setPackage(APP_PACKAGE)
                .putExtra("tag", request.getStringExtra("tag"))
                .putExtra("status", status)
                .putExtra("body", body);
        mainHandler.post(() -> sendBroadcast(reply));
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
