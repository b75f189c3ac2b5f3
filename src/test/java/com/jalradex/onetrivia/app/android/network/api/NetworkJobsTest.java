/*
 * Sends the app's API requests to listeners the test starts itself, then checks both what each
 * listener recorded and what reached the request's callback. serve binds a loopback listener that
 * answers every path with one fixed status and body. It records the method, raw query, content
 * type and body per path in seen, and adds itself to servers so endProcess can stop it. Callbacks
 * write the success or the error into a one-element slot, which AppRun.waitFor watches. The last
 * test instead drives game screens through GameJobsTest and switches Robolectric's active network
 * off and on to reach the no-connection flow.
 */
package com.jalradex.onetrivia.app.android.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalradex.onetrivia.app.android.AppRun;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.communication.ConnectionIssueActivitiesStateContainer;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.error.InvalidContentTypeError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.CorporateLoginModel;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.ApiResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.users.CheckUserByEmailResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.login.LoginRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.users.corp.check.CheckUserByEmailRequest;
import com.jalradex.onetrivia.app.android.ui.sections.appinfo.NoConnectionActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.GameBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.GameJobsTest;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyCategoryActivity;
import com.jalradex.onetrivia.app.android.utils.bus.AppEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.ServerUnreachableEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.GameServer;

/**
 * The app's requests through CommunicationService against a local HTTPS server on the API's port,
 * where stubs/hosts points the API host (and google.com, the connectivity check, over HTTP on port 80).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    /**
     * Every listener serve started, stopped in endProcess; a test that stops one itself also
     * removes it here.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    /** What the server saw, by path: method, query, content type and body. */
    private final Map<String, String[]> seen = new ConcurrentHashMap<>();
    /**
     * Set only by the game test; the others leave it null, so endProcess skips closeScreens for
     * them.
     */
    private AppRun run;

    /**
     * Stops AppRun's server before each test, ahead of any listener the test binds with serve.
     */
    @Before
    public void freeApiPort() {
        AppRun.stopServer();
    }

    @After
    public void endProcess() {
        if (run != null) run.closeScreens();
        // stop(0) closes the listener at once, without waiting for exchanges still in progress.
        for (HttpServer server : servers) server.stop(0);
        AppRun.endProcess();
    }

    @Test
    public void getSendsItsQueryAndPostItsJsonBody() throws Exception {
        // One listener answers every path with this body, so the login below gets the same JSON,
        // read this time as a UserProfileResponse whose success is true.
        serve(8080, 200, "{\"success\":true,\"status\":200,\"response\":{\"exist\":true,\"verified\":false}}");
        Object[] check = new Object[1];
        new CheckUserByEmailRequest("ann+quiz@example.com", callback(check)).execute();
        // Blocks until the callback has filled the slot, with 10000 as the limit.
        AppRun.waitFor(() -> check[0] != null, 10000);
        String[] get = seen.get("/users/corp/check");
        assertEquals("GET", get[0]);
        assertEquals("ann+quiz@example.com", URLDecoder.decode(get[1].replaceFirst("^email=", ""), "UTF-8"));
        CheckUserByEmailResponse checked = (CheckUserByEmailResponse) check[0];
        assertTrue(checked.getResponse().isExist());
        assertFalse(checked.getResponse().isVerified());

        Object[] login = new Object[1];
        new LoginRequest(new CorporateLoginModel(DeviceUtils.getDeviceInfo(), "1.0.85",
                new EmailCredentials("ann@example.com", "hash")), callback(login)).execute();
        AppRun.waitFor(() -> login[0] != null, 10000);
        String[] post = seen.get("/mobile/login");
        assertEquals("POST", post[0]);
        // startsWith lets a parameter follow the media type, as in application/json;
        // charset=UTF-8; the header value doubles as the failure message.
        assertTrue(post[2], post[2].startsWith("application/json"));
        // Parsed from what the server recorded, so these checks cover the field names the request
        // serialises.
        JsonObject body = new JsonParser().parse(post[3]).getAsJsonObject();
        assertEquals("ann@example.com", body.getAsJsonObject("emailCredentials").get("email").getAsString());
        assertEquals("hash", body.getAsJsonObject("emailCredentials").get("password").getAsString());
        assertEquals("ANDROID", body.getAsJsonObject("deviceInfo").get("platform").getAsString());
        assertEquals("1.0.85", body.get("bundleIdentifier").getAsString());
        assertTrue(((UserProfileResponse) login[0]).getSuccess());
    }

    @Test
    public void errorEnvelopeAndNonJsonBodyReachOnError() throws Exception {
        // The error envelope comes with status 401, and onError must get it as an ApiResponse
        // carrying the code and message from the JSON.
        HttpServer api = serve(8080, 401,
                "{\"success\":false,\"status\":401,\"message\":\"Wrong password\",\"errorMessageCode\":\"USER_NOT_FOUND\"}");
        Object[] refused = new Object[1];
        new LoginRequest(new CorporateLoginModel(DeviceUtils.getDeviceInfo(), "1.0.85",
                new EmailCredentials("ann@example.com", "wrong")), callback(refused)).execute();
        AppRun.waitFor(() -> refused[0] != null, 10000);
        ApiResponse error = (ApiResponse) refused[0];
        assertEquals("USER_NOT_FOUND", error.getErrorMessageCode());
        assertEquals("Wrong password", error.getErrorMessage());

        api.stop(0);
        // Removed so that endProcess does not stop this listener a second time; a new one then
        // takes port 8080.
        servers.remove(api);
        // Status 200 with an HTML page and no content type set by serve: the request must still
        // fail, and the error's message must include the page text.
        serve(8080, 200, "<html><body>Sign in to the hotel wifi</body></html>");
        Object[] portal = new Object[1];
        new CheckUserByEmailRequest("ann@example.com", callback(portal)).execute();
        AppRun.waitFor(() -> portal[0] != null, 10000);
        assertTrue(String.valueOf(portal[0]), portal[0] instanceof InvalidContentTypeError);
        assertTrue(((IError) portal[0]).getErrorMessage().contains("hotel wifi"));
    }

    @Test
    public void unreachableServerWithInternetUpPostsServerUnreachable() throws Exception {
        // The connectivity check on port 80 answers while this test binds nothing on 8080, so the
        // API request fails with the internet up.
        serve(80, 200, "<html>search</html>");
        // The container is one shared instance; the flag is cleared before the request and again
        // in finally so its state does not carry into other tests.
        ConnectionIssueActivitiesStateContainer.getInstance().setServerDisabledScreenOnForeground(false);
        List<ServerUnreachableEvent> events = new ArrayList<>();
        // Otto delivers to methods marked @Subscribe on the registered object, so an anonymous
        // class is enough to collect the events.
        Object subscriber = new Object() {
            @Subscribe
            public void onServerUnreachable(ServerUnreachableEvent event) {
                events.add(event);
            }
        };
        AppEventBus.getInstance().register(subscriber);
        try {
            Object[] result = new Object[1];
            new CheckUserByEmailRequest("ann@example.com", callback(result)).execute();
            // Waits for both the failed callback and the event, whichever comes last.
            AppRun.waitFor(() -> result[0] != null && !events.isEmpty(), 20000);
            assertTrue(String.valueOf(result[0]), result[0] instanceof IError);
            // The GET on / shows the connectivity check ran; the single event means the failure
            // posted it once.
            assertEquals("GET", seen.get("/")[0]);
            assertEquals(1, events.size());
        } finally {
            // In finally, so a failing assert leaves no subscriber on the shared bus.
            AppEventBus.getInstance().unregister(subscriber);
            ConnectionIssueActivitiesStateContainer.getInstance().setServerDisabledScreenOnForeground(false);
        }
    }

    @Test
    public void losingTheNetworkEndsTheGameAndItsReturnClosesTheNoConnectionScreen() {
        // GameJobsTest's helpers bring the app to the lobby as a returning guest and start a solo
        // Geography game.
        run = GameJobsTest.homeAsReturningGuest();
        LobbyCategoryActivity lobby = GameJobsTest.openLobby(run, "Geography");
        run.beforeReplies(() -> lobby.findViewById(R.id.gameplay_play_solo_guest).performClick());
        GameBaseActivity game = run.follow(GameBaseActivity.class, 20000, null);
        // Baseline of match/fail requests, so the final wait looks for exactly one more.
        int fails = GameJobsTest.count("match/fail");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept to restore the same network later; setting null makes getActiveNetworkInfo report
        // no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Changing the shadow alone notifies nobody; the broadcast is what the app reacts to.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NoConnectionActivity offline = run.follow(NoConnectionActivity.class, 10000, null);
        assertTrue(AppRun.visibleTexts(offline).contains("No connection"));
        assertTrue(game.isDestroyed());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the match the lost game left behind is failed at the server
        AppRun.waitFor(() -> offline.isFinishing() && GameJobsTest.count("match/fail") == fails + 1, 10000);
    }

    /** The result or the error lands in the slot. */
    private static <T> Callback<T> callback(Object[] slot) {
        // Success and error share one slot, so a test waits on a single non-null check and then
        // tells the two apart by type.
        return new Callback<T>() {
            @Override
            public void onSuccess(T response) {
                slot[0] = response;
            }

            @Override
            public void onError(IError error) {
                slot[0] = error;
            }
        };
    }

    private HttpServer serve(int port, int status, String reply) throws IOException {
        HttpServer server;
        if (port == 80) {
            // Port 80 stays plain HTTP for the connectivity check; any other port gets HTTPS with
            // GameServer's TLS context. Both bind loopback only, with a backlog of 10.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 10);
        } else {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 10);
            https.setHttpsConfigurator(new HttpsConfigurator(GameServer.tls()));
            server = https;
        }
        // The root context matches every path, so one listener serves every request a test sends.
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads the whole request body before answering; read returns -1 at the end, which
                // stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                // Keyed by path only, so a second request to the same path replaces the first
                // record; the map is concurrent because handlers run on the server's thread while
                // the test thread reads it.
                seen.put(exchange.getRequestURI().getPath(), new String[]{exchange.getRequestMethod(),
                        exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                        body.toString("UTF-8")});
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, for example 19 for <html>search</html>; an empty reply
            // would give 0, which this server treats as a chunked body.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        servers.add(server);
        return server;
    }
}
