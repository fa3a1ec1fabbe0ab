/*
 * Implements X509 certificate checking by handing each client and server check to the first
 * X509TrustManager of a TrustManagerFactory loaded with the platform's default trust store.
 * HttpClient.installSocketFactory places an instance in the TLS context it installs as the
 * default. A new factory is built on every check. getAcceptedIssuers reports an empty array rather
 * than the store's issuers.
 */
package app.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PlatformTrustManager implements X509TrustManager {

   // Certificates are checked against the platform's default trust store
   private static X509TrustManager platformTrustManager() throws CertificateException {
      try {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         // A null KeyStore makes the factory load the system default trust store.
         factory.init((KeyStore) null);
         for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
               return (X509TrustManager) manager;
            }
         }
      } catch (GeneralSecurityException e) {
         throw new CertificateException(e);
      }
      // Reached only when the factory offers no X509TrustManager, so the check fails with a
      // CertificateException instead of passing.
      throw new CertificateException("No X509TrustManager available");
   }

   @Override
   public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      platformTrustManager().checkClientTrusted(chain, authType);
   }

   @Override
   public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      platformTrustManager().checkServerTrusted(chain, authType);
   }

   @Override
   public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
   }
}
