/*
 * X509TrustManager that forwards every certificate check to the platform's default X509 trust
 * manager, which each instance looks up once. If no default is found, both checks throw
 * CertificateException and no issuers are reported.
 */
package com.jalradex.onetrivia.app.android.managers.communication.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ExX509TrustManager implements X509TrustManager
{
    // Platform trust manager that performs the actual certificate validation
    private final X509TrustManager defaultTrustManager = findDefaultTrustManager();

    /**
     * A null KeyStore makes the factory load the platform default trust store, and the first X509
     * manager found is returned. A GeneralSecurityException or no match returns null.
     */
    private static X509TrustManager findDefaultTrustManager()
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a missing delegate into a CertificateException, so the check fails with that exception
     * instead of a NullPointerException.
     */
    private X509TrustManager requireDefaultTrustManager() throws CertificateException
    {
        if (defaultTrustManager == null)
        {
            throw new CertificateException("No default trust manager available");
        }
        return defaultTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String s) throws CertificateException
    {
        requireDefaultTrustManager().checkClientTrusted(cert, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException
    {
        requireDefaultTrustManager().checkServerTrusted(cert, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        // Returns an empty array rather than null when there is no delegate, because callers
        // expect a non-null array.
        return defaultTrustManager == null ? new X509Certificate[0] : defaultTrustManager.getAcceptedIssuers();
    }
}
