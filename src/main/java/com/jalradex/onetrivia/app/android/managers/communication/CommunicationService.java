/*
 * Sends Apache HttpClient requests for the app, retrying failed attempts and running a
 * reachability probe when every attempt fails. executeRequest checks the device network, copies
 * headers onto the request, then makes up to three attempts, each on a freshly built plain or
 * HTTPS client. All clients share one static cookie store, which the first plain client seeds;
 * HTTPS clients are built on top of a plain one, so they share it too. When no attempt yields a
 * response, a connectivity test decides whether to post ServerUnreachableEvent, and a
 * CommunicationException is thrown.
 */
package com.jalradex.onetrivia.app.android.managers.communication;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.communication.models.CommunicationException;
import com.jalradex.onetrivia.app.android.managers.communication.ssl.ExSSLSocketFactory;
import com.jalradex.onetrivia.app.android.managers.communication.ssl.ExX509TrustManager;
import com.jalradex.onetrivia.app.android.network.api.core.response.Response;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.requests.status.GoogleConnectionTestRequest;
import com.jalradex.onetrivia.app.android.utils.bus.AppEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.ServerUnreachableEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.network.NetworkUtils;

import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CommunicationService
{
    /**
     * Connection timeout, in milliseconds, applied to every client that createHttpClient builds.
     */
    private static final int TIMEOUT = 2000;
    /**
     * Shared by all clients so cookies carry over between requests; it stays null until
     * createHttpClient first runs.
     */
    private static CookieStore cookieStore;

    private static Logger logger = Logger.getLogger(CommunicationService.class);

    private CommunicationService()
    {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT);
    }

    /**
     * Returns a new instance on each call; the static cookie store is the only state shared
     * between calls.
     */
    public static CommunicationService get()
    {
        return new CommunicationService();
    }

    private boolean isConnectedToInternet()
    {
        return NetworkUtils.isNetworkAvailable(GroupQuizApplication.getApplication());
    }

    public static HttpClient createHttpsClient()
    {
        // Building on a plain client gives the HTTPS client the same timeout params and the shared
        // cookie store.
        HttpClient base = createHttpClient();
        HttpClient client = null;

        try
        {
            SSLContext ctx = SSLContext.getInstance("TLS");
            // Creates a TLS context whose server checks go through ExX509TrustManager, which
            // delegates them to the platform's default trust manager.
            ctx.init(null, new TrustManager[]{new ExX509TrustManager()}, null);

            SSLSocketFactory ssf = new ExSSLSocketFactory(ctx);
            // ExSSLSocketFactory runs this verifier on every layered socket it creates.
            ssf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            ClientConnectionManager ccm = base.getConnectionManager();
            SchemeRegistry sr = ccm.getSchemeRegistry();
            sr.register(new Scheme("https", ssf, 443));
            // The new client reuses the base client's connection manager and params, so the https
            // scheme registered above applies to it, and the shared cookie store.
            DefaultHttpClient httpsClient = new DefaultHttpClient(ccm, base.getParams());
            httpsClient.setCookieStore(cookieStore);
            client = httpsClient;
        }
        catch (Exception ex)
        {
            // Any setup failure is printed and leaves client null, so callers of this method and
            // of createClient(true) can receive null.
            ex.printStackTrace();
        }

        return client;
    }

    public static HttpClient createClient(boolean https)
    {
        HttpClient result = null;

        if (https)
        {
            result = createHttpsClient();
        }
        else
        {
            result = createHttpClient();
        }

        return result;
    }

    public static HttpClient createHttpClient()
    {
        HttpParams httpParameters = new BasicHttpParams();
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
        // The first client's own store becomes the shared one, and every later client adopts it.
        if (cookieStore == null)
        {
            cookieStore = client.getCookieStore();
        }
        else
        {
            client.setCookieStore(cookieStore);
        }
        return client;
    }

    public static CookieStore getCookieStore()
    {
        // Returns null until the first client has been created.
        return cookieStore;
    }


    public Response executeRequest(HttpRequestBase request, Map<String, String> headers, boolean https)
    {
        // Fails fast with CommunicationException, before any attempt, when the device reports no
        // network.
        if (!isConnectedToInternet())
        {
            throw new CommunicationException("Internet is not available");
        }
        if (headers != null)
        {
            for (String header : headers.keySet())
            {
                request.setHeader(header, headers.get(header));
            }
        }
        HttpResponse httpResponse = null;
        // Attempt counter. The loop stops at the first non-null response or after three attempts
        // (i = 0, 1, 2), logging "Repeating Request #1" and "#2" for the retries.
        int i = 0;
        do
        {
            if (i > 0)
            {
                Logger.logInfo(getClass(), "Repeating Request #" + i);
            }

            // Each attempt gets a new client. An exception inside the private executeRequest
            // becomes a null response, which triggers the next attempt.
            HttpClient client = createClient(https);
            httpResponse = executeRequest(client, request);
            i++;
        }
        while (httpResponse == null && i < 3);

        if (httpResponse == null)
        {
            // The probe's outcome is handled in its callback; this method throws whatever that
            // outcome is.
            checkGoogleAvailibility();

            throw new CommunicationException("Error executing request");
        }

        InputStream in = null;
        // If reading fails, the Response is still built from whatever was read before the failure,
        // so the stream may be null and the status 0.
        int statusCode = 0;
        try
        {
            in = httpResponse.getEntity().getContent();
            statusCode = httpResponse.getStatusLine().getStatusCode();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.logError(getClass(), "Error reading response", e);
        }

        return new Response(in, statusCode);
    }

    private void checkGoogleAvailibility()
    {
        GoogleConnectionTestRequest googleRequest = new GoogleConnectionTestRequest(new Callback<String>()
        {
            @Override
            public void onSuccess(@NonNull String body)
            {
                // An empty body means the test site itself was not reached, so the problem is the
                // local connection. A non-empty body means the internet works, so the app's server
                // is reported as unreachable.
                if (body == null || body.isEmpty())
                {
                    logger.info("Google is not available, so there some troubles with the internet connection");
                }
                else
                {
                    notifyServerDisabled();
                }
            }

            @Override
            public void onError(IError error)
            {
                logger.warn("Google is not available, so there some troubles with the internet connection");
            }
        });

        googleRequest.execute();
    }

    private void notifyServerDisabled()
    {
        logger.info("notifyServerDisabled() called");
        // While the flag is true, repeated failures post no further event. The device network is
        // rechecked so that no event is posted while offline.
        if (!(ConnectionIssueActivitiesStateContainer.getInstance().isServerDisabledScreenOnForeground()))
        {
            if (isConnectedToInternet())
            {
                AppEventBus.getInstance().post(new ServerUnreachableEvent());
                ConnectionIssueActivitiesStateContainer.getInstance().setServerDisabledScreenOnForeground(true);
            }
        }
    }

    private HttpResponse executeRequest(HttpClient client, HttpRequestBase request)
    {
        HttpResponse httpResponse = null;
        try
        {
            // Any exception, timeouts included, is logged and returned as null instead of being
            // thrown.
            httpResponse = client.execute(request);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.logInfo(getClass(), "Error posting request: " + e + ", to url: " + request.getURI());
        }
        return httpResponse;
    }
}
