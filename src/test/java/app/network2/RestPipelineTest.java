package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.lorvinor.oladriver.communication.request.CountryInfoRequest;
import com.lorvinor.oladriver.communication.response.CountryInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A request through the app's REST pipeline (VolleyCommunicationService, the registry's path, the
 * backend replacement, DriverStateMachine, HandlerFactory) to its handler's effect, and its failure
 * branch.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RestPipelineTest {
    private BackendServer server;

    @Before
    public void startApp() throws Exception {
        com.lorvinor.oladriver.LaunchAppAccess.likeADevice();
        RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void sendCountryInfoRequest() throws InterruptedException {
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(new CountryInfoRequest(RuntimeEnvironment.getApplication()))
                .setResponseModel(new CountryInfoResponse())
                .setRequestId(1)
                .build());
        // Volley answers on its own threads and delivers on the main looper.
        for (int i = 0; i < 100 && AppPreferences.getInstance().getCountryInfo() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** One app start per process, as on a device: the failure branch first, then the answer. */
    @Test
    public void countryInfoReachesItsHandlerOnlyWhenTheServerAnswers() throws Exception {
        sendCountryInfoRequest();
        assertNull(AppPreferences.getInstance().getCountryInfo());

        server = BackendServer.start(8765, 0, false);
        sendCountryInfoRequest();
        CountryInfoResponse stored = AppPreferences.getInstance().getCountryInfo();
        assertNotNull(stored);
        assertEquals("IN", stored.getCountryInfo().get(0).getCountryCode());
    }
}
