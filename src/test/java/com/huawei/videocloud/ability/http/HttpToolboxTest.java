/*
 * Tests the HTTP helpers: query-string encoding, which paths count as HTTPS, the HTTP error check,
 * the socket factory on an HTTPS connection, the cipher suites MySocketFactory leaves enabled, and
 * the request description built by Wraper.Builder.
 */
package com.huawei.videocloud.ability.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpToolboxTest {
    @Test
    public void queryEncodesPairsAndSkipsIncompleteOnes() {
        List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("a", null),
                new BasicNameValuePair("name", "x y&z"), new BasicNameValuePair("id", "7"));
        // The pair with a null value is dropped; the space becomes + and & becomes %26 as in form
        // encoding, and the pairs keep their order, joined by &.
        assertEquals("name=x+y%26z&id=7", HttpUtils.getQuery(params));
        // A null list gives an empty string rather than an exception.
        assertEquals("", HttpUtils.getQuery(null));
    }

    @Test
    public void httpsPathsAndErrorTable() {
        // Authenticate counts as an HTTPS path while GetBookmark does not.
        assertTrue(HttpUtils.isMemHttps("/EPG/XML/Authenticate"));
        assertFalse(HttpUtils.isMemHttps("/EPG/XML/GetBookmark"));
        assertTrue(HttpUtils.isHttpError(404));
        assertFalse(HttpUtils.isHttpError(200));
    }

    @Test
    public void httpsConnectionUsesTheSuiteFilteringFactory() throws Exception {
        // Only the factory set on the connection and the number of trust managers are checked.
        HttpsURLConnection connection = HttpUtils.getHttpsURLConnection(new URL("https://localhost:1/"));
        assertTrue(connection.getSSLSocketFactory() instanceof MySocketFactory);
        assertNotEquals(0, HttpUtils.getTrustManagers().length);
    }

    @Test
    public void socketFactoryDropsWeakSuites() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        // init with nulls takes the default key managers, trust managers and random source.
        context.init(null, null, null);
        // The server socket listens on a free loopback port with backlog 1 so the plain socket can
        // connect; the factory then layers TLS over that socket, and only its enabled suites are
        // read, with no handshake.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket plain = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             SSLSocket ssl = (SSLSocket) new MySocketFactory(context)
                     .createSocket(plain, "localhost", server.getLocalPort(), true)) {
            String[] enabled = ssl.getEnabledCipherSuites();
            assertNotEquals(0, enabled.length);
            for (String suite : enabled) {
                // The list must be non-empty, and each suite name, upper-cased, must contain none
                // of these markers.
                for (String weak : new String[] {"RC4", "NULL", "MD5", "DES", "ANON"}) {
                    assertFalse(suite, suite.toUpperCase().contains(weak));
                }
            }
        }
    }

    @Test
    public void wraperBuildsPlatformRequests() {
        // Given only a name, the builder sets the path to /EPG/XML/ plus the name, POST and an XML
        // response, and addParam renders 5 as "count=5".
        Wraper<String, String> request = new Wraper.Builder<String, String>(String.class, "GetBookmark")
                .addParam("count", 5).create();
        assertEquals("/EPG/XML/GetBookmark", request.getPath());
        assertEquals(HttpMethod.POST, request.getMethod());
        assertEquals(Wraper.RESPONSE_XML, request.getResponseFormat());
        assertEquals("count=5", HttpUtils.getQuery(request.getParams()));
        assertTrue(request.isGetBookmark());
        assertFalse(request.isLogin());

        Wraper<String, String> login = new Wraper.Builder<String, String>(String.class)
                .setPath("/EDS/XML/Login").setMethod(HttpMethod.GET).setResponseFormat(Wraper.RESPONSE_OTHER).create();
        assertTrue(login.isLoginEDS());
        assertFalse(login.isLogin());
        assertEquals(Wraper.RESPONSE_OTHER, login.getResponseFormat());
        // Each request gets its own message id, and every id contains " | Wraper | ".
        assertNotEquals(request.getMsgID(), login.getMsgID());
        assertTrue(login.getMsgID().contains(" | Wraper | "));
    }
}
