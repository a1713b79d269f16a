/*
 * Image downloader for Universal Image Loader that opens each URL with HttpURLConnection and
 * returns a buffered, flushed stream. For https URIs it first installs a TLS socket factory as the
 * process-wide HttpsURLConnection default, sets a hostname verifier that forwards to the default
 * verifier, and connects before the timeouts are applied; other schemes go through a plain
 * connection.
 */
package com.sylarix.module.image;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SslImageDownloader extends BaseImageDownloader {
    public static final String tag = SslImageDownloader.class.getName();

    // 接受服务器授权
    final static HostnameVerifier allowAllHostnames = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Reads the default verifier on every call, so each hostname gets whatever answer that
            // default gives at the time.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };


    /**
     * @param connectTimeout 连接超时时间，单位ms
     */
    public SslImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra)
            throws IOException {

        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            Log.e(tag, e.getMessage(), e);
        }

        HttpURLConnection conn;
        if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
            // Runs on every HTTPS download and replaces the default socket factory each time; the
            // change also applies to other HttpsURLConnection users in the process.
            trustAllCertificates();
            HttpsURLConnection httpsConn;
            httpsConn = (HttpsURLConnection) url.openConnection();
            httpsConn.setHostnameVerifier(allowAllHostnames);
            httpsConn.connect();
            conn = httpsConn;
        } else {
            conn = (HttpURLConnection) url.openConnection();

        }

        // Both values come from the constructor and are in milliseconds.
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);


        // FlushedInputStream is Universal Image Loader's wrapper over the buffered response body,
        // and the library's decoder reads from it.
        return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
    }

    private static void trustAllCertificates() {
        // Create a trust manager that does not validate certificate chains
        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }

            @Override
            public void checkServerTrusted(
                    X509Certificate[] chain, String authType)
                    throws CertificateException {
            }

            public void checkClientTrusted(X509Certificate[] certs,
                                           String authType) throws CertificateException {
            }
        }
        };

        SSLContext sc;

        try {
            sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults, so
            // certificate chains are still checked against the default trust store.
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
