/*
 * Checks X509 certificates with the same logic as PlatformTrustManager. Each client or server
 * check goes to the first X509TrustManager of a factory loaded with the platform's default trust
 * store, rebuilt on every call. Security errors and a missing X509 manager become a
 * CertificateException, which fails the check.
 */
package app.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PostPlatformTrustManager implements X509TrustManager {

   // Certificates are checked against the platform's default trust store
   private static X509TrustManager platformTrustManager() throws CertificateException {
      try {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         factory.init((KeyStore) null);
         for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
               return (X509TrustManager) manager;
            }
         }
      } catch (GeneralSecurityException e) {
         throw new CertificateException(e);
      }
      // Thrown when no X509TrustManager is offered, so the handshake fails instead of accepting
      // the chain.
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
      // Reports no accepted issuers, even though the checks use the full default store.
      return new X509Certificate[0];
   }
}
