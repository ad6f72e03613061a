/*
 * Static HTTP helpers for the request layer: a status-code table for spotting HTTP errors, a set
 * of request paths flagged for HTTPS, UTF-8 query building, stream reading, local IP lookup and
 * HTTPS connection setup. getHttpsURLConnection builds a fresh TLS context on each call and wraps
 * it in MySocketFactory, which narrows the cipher suites of every socket the connection opens.
 * getTrustManagers lazily caches the platform trust managers in a static field guarded by the
 * class lock, the same lock getHttpsURLConnection holds.
 */
package com.huawei.videocloud.ability.http;

import android.util.SparseArray;

import com.huawei.videocloud.ability.http.exception.HuaweiClientException;
import com.huawei.videocloud.ability.http.exception.UnhandleException;
import com.elrotec.framework.plugable.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.conn.util.InetAddressUtils;

public final class HttpUtils {
    private static final String TAG = "HttpUtils";
    private static final String MAC_SHAREPREFERENCES = "MAC_SHAREPREFERENCES";
    private static final String PREFERENCE_MACADDRESS = "MAC_ADDRESS";

    private static final String CACERTSPATH = "cacerts.bks";
    private static KeyManagerFactory kmf = null;
    private static TrustManager[] trustAllCerts = null;
    private static HostnameVerifier hostnameVerifier  = null;
    
    /**
     * Keys are request paths matched exactly by isMemHttps, which reads only the key set and not
     * the integer values.
     */
    private static Map<String, Integer> httpsMap = new HashMap<String, Integer>();
    /**
     * Keyed by status code. isHttpError tests only whether an entry exists and does not read the
     * reason phrase here.
     */
    private static SparseArray<String> httpErrMap = new SparseArray<String>();
          
    static {
        // Runs once at class load, so both tables are complete before any static method of this
        // class can read them.
        setHttpsInterface();
        setHttpErrMap();
    }
    
    private HttpUtils() {
    }

    /**
     * Registers 400 to 417 and 500 to 505, so 404 makes isHttpError true while 200, 302 or 418
     * make it false.
     */
    private static void setHttpErrMap() {
        httpErrMap.put(400, "Bad Request");
        httpErrMap.put(401, "Unauthorized");
        httpErrMap.put(402, "Payment Required");
        httpErrMap.put(403, "Forbidden");
        httpErrMap.put(404, "Not Found");
        httpErrMap.put(405, "Method Not Allowed");
        httpErrMap.put(406, "Not Acceptable");
        httpErrMap.put(407, "Proxy Authentication Required");
        httpErrMap.put(408, "Request Timeout");
        httpErrMap.put(409, "Conflict");
        httpErrMap.put(410, "Gone");
        httpErrMap.put(411, "Length Required");
        httpErrMap.put(412, "Precondition Failed");
        httpErrMap.put(413, "Request Entity Too Large");
        httpErrMap.put(414, "Request-URI Too Long");
        httpErrMap.put(415, "Unsupported Media Type");
        httpErrMap.put(416, "Requested Range Not Satisfiable");
        httpErrMap.put(417, "Expectation Failed");
        httpErrMap.put(500, "Internal Server Error");
        httpErrMap.put(501, "Not Implemented");
        httpErrMap.put(502, "Bad Gateway");
        httpErrMap.put(503, "Service Unavailable");
        httpErrMap.put(504, "Gateway Timeout");
        httpErrMap.put(505, "HTTP Version Not Supported");
    }
    
    private static void setHttpsInterface() {
        httpsMap.put("/EPG/XML/Authenticate", 1);
        httpsMap.put("/EPG/XML/Subscribe", 31);
        httpsMap.put("/EPG/XML/Play", 32);
        httpsMap.put("/EPG/XML/CBGAuthenticate", 46);
        
    }

    public static boolean isHttpError(final int errCode) {
        if (null != httpErrMap.get(errCode)) {
            return true;
        }

        return false;
    }
    
    /**
     * Exact, case-sensitive lookup: "/EPG/XML/Play" matches, while "/EPG/XML/Play?x=1" or a full
     * URL does not.
     */
    public static boolean isMemHttps(final String key) {
        return httpsMap.containsKey(key);
    }

    /**
     * URL-encodes each name and value as UTF-8 and joins the pairs with '&'. A null or empty list
     * gives an empty string, and pairs with a null name or value are dropped, so [(a, "1 2"), (b,
     * null), (c, "x&y")] gives "a=1+2&c=x%26y".
     */
    public static String getQuery(final List<NameValuePair> params) {
        if (null == params) {
            return "";
        }

        boolean first = true;

        final StringBuilder query = new StringBuilder();

        for (NameValuePair pair : params) {
            try {
                String name = pair.getName();
                String value = pair.getValue();

                if (name == null || value == null) {
                    continue;
                }

                String encodeName = URLEncoder.encode(name, "UTF-8");
                String encodeValue = URLEncoder.encode(value, "UTF-8");

                // The separator goes before every pair except the first one actually written, so
                // skipped pairs never leave a leading or doubled '&'.
                if (first) {
                    first = false;
                }
                else {
                    query.append("&");
                }
                query.append(encodeName);
                query.append("=");
                query.append(encodeValue);
            }
            catch (UnsupportedEncodingException e) {
                Logger.e(TAG, "getQuery, UnsupportedEncodingException:" + e);
            }
        }

        return query.toString();
    }

    /**
     * readLine strips line terminators, so lines are joined with no separator and "a\nb" becomes
     * "ab". An empty stream gives an empty string. Neither the reader nor the stream is closed
     * here, so closing is left to the caller.
     */
    public static String streamToString(InputStream is) throws IOException {
        StringBuilder inputStringBuilder = new StringBuilder();
        BufferedReader bufferedReader =
                new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
        String line = bufferedReader.readLine();
        while (line != null) {
            inputStringBuilder.append(line);
            line = bufferedReader.readLine();
        }

        return inputStringBuilder.toString();
    }
   

    /**
     * Returns the first non-loopback address of the requested family across all interfaces. It
     * returns an empty string when none matches, when the interface list is null or when a
     * SocketException occurs. Upper-casing only changes the letters in IPv6 text.
     */
    public static String getIPAddress(boolean useIPv4) {
        String mIPAddress = "";
        
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            
            if (null == interfaces) {
                return mIPAddress;
            }
            
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = iface.getInetAddresses();

                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {
                        String iPAddress = inetAddress.getHostAddress().toUpperCase(Locale.ENGLISH);
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(iPAddress);

                        if (useIPv4) {
                            if (isIPv4) {
                                return iPAddress;
                            }
                        }
                        else {
                            if (!isIPv4) {
                                // IPv6 text can carry a zone suffix after '%', which is cut off,
                                // so "fe80::1%wlan0" is returned as "FE80::1".
                                int end = iPAddress.indexOf('%');

                                if (end < 0) {
                                    return iPAddress;
                                }
                                else {
                                    return iPAddress.substring(0, end);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (SocketException e) {
            Logger.e(TAG, "getIPAddress, SocketException:" + e);
        }

        return mIPAddress;
    }

    /**
     * Opens the connection but does not connect it, then installs a MySocketFactory built over a
     * new TLS context on it. The URL must be https, because the result is cast to
     * HttpsURLConnection. Algorithm and key errors become UnhandleException and I/O errors become
     * HuaweiClientException; since none is declared, no checked exception reaches the caller.
     */
    public static synchronized HttpsURLConnection getHttpsURLConnection(final URL url) {
        HttpsURLConnection httpsURLConnection = null;
        
        try {
            httpsURLConnection = (HttpsURLConnection) url.openConnection();

            if (null == httpsURLConnection) {
                throw new UnhandleException("httpsURLConnection is null in getHttpsURLConnection");
            }

            // 构建使用系统默认证书校验的SSLContext
            SSLContext sslContext = createTrustAllSSLContext();

            // 构建自己的SSLSocketFactory
            MySocketFactory wsf = new MySocketFactory(sslContext);

            httpsURLConnection.setSSLSocketFactory(wsf);
        }
        catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "getHttpsURLConnection, NoSuchAlgorithmException:" + e);
            throw new UnhandleException(e);
        }
        catch (KeyManagementException e) {
            Logger.e(TAG, "getHttpsURLConnection, KeyManagementException:" + e);
            throw new UnhandleException(e);
        }
        catch (IOException e) {
            Logger.e(TAG, "getHttpsURLConnection, IOException:" + e);
            throw new HuaweiClientException(e);
        }
        
        return httpsURLConnection;
    }
 
    private static SSLContext createTrustAllSSLContext() throws NoSuchAlgorithmException,
            KeyManagementException {
        SSLContext tlsContext = SSLContext.getInstance("TLS");
        // Null key and trust managers make the context fall back to the installed providers'
        // defaults. A new context is built on every call and nothing is cached.
        tlsContext.init(null, null, new SecureRandom());

        return tlsContext;
    }

    /**
     * Returns a copy of the platform default trust managers, which the HTTPS context also uses, so
     * callers cannot change the shared array.
     */
    public static synchronized TrustManager[] getTrustManagers() {
        // Built on first use only. If the factory throws, the field stays null and the next call
        // tries again; initialising with a null KeyStore selects the platform's default trust
        // store.
        if (trustAllCerts == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                trustAllCerts = factory.getTrustManagers();
            }
            catch (GeneralSecurityException e) {
                Logger.e(TAG, "getTrustManagers, GeneralSecurityException:" + e);
                throw new UnhandleException(e);
            }
        }
        // clone copies only the array, so the trust manager objects themselves stay shared with
        // the cached array.
        return trustAllCerts.clone();
    }
}
