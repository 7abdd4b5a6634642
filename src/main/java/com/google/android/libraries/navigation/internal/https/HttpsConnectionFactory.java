/*
 * Opens a URL connection, runs it through New Relic and then Firebase Performance instrumentation,
 * casts the result to HttpsURLConnection and wraps it as a SecureConnection.
 */
package com.google.android.libraries.navigation.internal.https;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

@Instrumented
public final class HttpsConnectionFactory implements ConnectionFactory {

    @Override
    public final SecureConnection open(URL url) throws IOException {
        URLConnection urlConnection = URLConnectionInstrumentation.openConnection(url.openConnection());
        // If the instrumented connection is not an HttpsURLConnection, this cast throws
        // ClassCastException.
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(urlConnection);
        return new HttpsUrlConnectionWrapper(httpsURLConnection);
    }
}
