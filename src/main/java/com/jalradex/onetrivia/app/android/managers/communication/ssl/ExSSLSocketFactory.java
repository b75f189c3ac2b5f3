/*
 * Apache SSLSocketFactory that creates its sockets from its own JSSE SSLContext instead of the
 * superclass's. That context is either built from a trust store or supplied by the caller.
 * CommunicationService.createHttpsClient passes in a TLS context that uses ExX509TrustManager and
 * registers this factory for https.
 */
package com.jalradex.onetrivia.app.android.managers.communication.ssl;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class ExSSLSocketFactory extends SSLSocketFactory
{
    /**
     * SSLContext.getInstance throws a checked exception, so every constructor must declare
     * NoSuchAlgorithmException. The context constructor replaces this default instance.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public ExSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException
    {
        super(truststore);
        // Validate server certificates against the given trust store (platform default when null)
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(truststore);

        // No key managers are given, so no client certificate is offered; the null random source
        // means the default one is used.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
    }

    public ExSSLSocketFactory(SSLContext context) throws KeyManagementException, NoSuchAlgorithmException,
            KeyStoreException, UnrecoverableKeyException
    {
        // The superclass gets no trust store, and the socket methods below use sslContext instead.
        super((KeyStore) null);
        sslContext = context;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The hostname check runs here because the socket comes from the JSSE factory; a mismatch
        // surfaces as an IOException from this method.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException
    {
        return sslContext.getSocketFactory().createSocket();
    }
}
