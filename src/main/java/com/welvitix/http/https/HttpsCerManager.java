/*
 * Restricts an OkHttpClient.Builder to trusting only the given X.509 certificates. setCertificates
 * loads each stream into a fresh in-memory KeyStore and builds a TrustManagerFactory over it. It
 * then sets a TLS socket factory from that trust manager on the builder. The call has to happen
 * before the builder builds its client.
 */
package com.welvitix.http.https;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 让OkHttpClient只信任给定的证书
 */
public class HttpsCerManager {

    private final OkHttpClient.Builder builder;

    public HttpsCerManager(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    /**
     * 读入证书（X.509），以它们为信任锚设置SSLSocketFactory；读取失败时保留默认的信任
     */
    public void setCertificates(List<InputStream> certificates) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) starts an empty keystore. KeyStore rejects setCertificateEntry
            // until it has been loaded.
            keyStore.load(null, null);
            int index = 0;
            for (InputStream in : certificates) {
                // The aliases are just "0", "1" and so on, in list order. Each stream is closed
                // once its certificate has been read.
                keyStore.setCertificateEntry(Integer.toString(index++), factory.generateCertificate(in));
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // OkHttp's sslSocketFactory overload takes the X509TrustManager alongside the factory,
            // so the first manager is cast to that type.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            // This mutates the stored builder. A client built from it afterwards trusts only the
            // loaded certificates.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException | IOException e) {
            // The exception is only logged. The builder is left as it was, and the caller is not
            // told that loading failed.
            e.printStackTrace();
        }
    }
}
