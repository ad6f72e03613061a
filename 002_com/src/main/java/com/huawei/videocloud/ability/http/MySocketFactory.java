/*
 * Wraps an SSLContext as a socket factory in which each created socket keeps only the cipher
 * suites whose names contain none of the listed fragments. All five createSocket overloads take
 * the same steps: get the context's factory, create the socket, filter its suites, then log its
 * enabled protocols, which are left unchanged. The context given to the constructor is kept for
 * the factory's lifetime and returned as is by getSSLContext.
 */
package com.huawei.videocloud.ability.http;

import com.elrotec.framework.plugable.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class MySocketFactory extends SSLSocketFactory {
    private static final String TAG = "MySocketFactory";
    
    /**
     * These are fragments, not full suite names, so "DES" also removes 3DES suites such as
     * TLS_RSA_WITH_3DES_EDE_CBC_SHA and "RC4" removes TLS_RSA_WITH_RC4_128_SHA, while
     * TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 contains none and stays.
     */
    private static final String[] UNSAFE_SUITES = {
        "TEA",
        "SHA0",
        "MD2",
        "MD4",
        "RIPEMD", 
        "aNULL", 
        "eNULL", 
        "RC4", 
        "DES", 
        "DESX", 
        "DES40", 
        "RC2", 
        "MD5", 
        "ANON", 
        "NULL", 
        "TLS_EMPTY_RENEGOTIATION_INFO_SCSV"
    };
    
    private SSLContext sslContext;
    
    public MySocketFactory(SSLContext sslContext) {
        this.sslContext = sslContext;
    }
    
    public SSLContext getSSLContext() {
        return this.sslContext;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return null;
    }

    /**
     * Layers TLS over an already connected socket. autoClose decides whether closing the returned
     * socket also closes the given one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        SSLSocketFactory sf = sslContext.getSocketFactory();
        SSLSocket ssl = (SSLSocket)sf.createSocket(socket, host, port, autoClose);
        // Filtering has to happen before the socket is handed out, because the handshake starts on
        // first use and would otherwise offer the unfiltered list.
        removeUnsafeSuites(ssl);
        Logger.i(TAG, "createSocket, new EnabledProtocols" + Arrays.toString(ssl.getEnabledProtocols()));
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocketFactory sf = sslContext.getSocketFactory();
        SSLSocket ssl = (SSLSocket)sf.createSocket(host, port);
        removeUnsafeSuites(ssl);
        Logger.i(TAG, "createSocket, new EnabledProtocols" + Arrays.toString(ssl.getEnabledProtocols()));
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        SSLSocketFactory sf = sslContext.getSocketFactory();
        SSLSocket ssl = (SSLSocket)sf.createSocket(address, port);
        removeUnsafeSuites(ssl);
        Logger.i(TAG, "createSocket, new EnabledProtocols" + Arrays.toString(ssl.getEnabledProtocols()));
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost,
            int localPort) throws IOException {
        SSLSocketFactory sf = sslContext.getSocketFactory();
        SSLSocket ssl = (SSLSocket)sf.createSocket(host, port, localHost, localPort);
        removeUnsafeSuites(ssl);
        Logger.i(TAG, "createSocket, new EnabledProtocols" + Arrays.toString(ssl.getEnabledProtocols()));
        return ssl;
    }
    
    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
            int localPort) throws IOException {
        SSLSocketFactory sf = sslContext.getSocketFactory();
        SSLSocket ssl = (SSLSocket)sf.createSocket(address, port, localAddress, localPort);
        removeUnsafeSuites(ssl);
        Logger.i(TAG, "createSocket, new EnabledProtocols" + Arrays.toString(ssl.getEnabledProtocols()));
        return ssl;
    }
    
    /**
     * Builds the enabled list from all supported suites, not only the default ones. Matching ignores
     * case, so "ANON" also covers the "_anon_" suites and "NULL" covers names containing "eNULL".
     */
    private void removeUnsafeSuites(SSLSocket socket) {
        Logger.d(TAG, "removeUnsafeSuites: ");
        List<String> supportSuites = Arrays.asList(socket.getSupportedCipherSuites());
        List<String> safeSuites = new ArrayList<String>();
        for (String suite : supportSuites) {
            boolean unsafe = false;
            for(String unsafeSuite : UNSAFE_SUITES) {
                if(suite.toUpperCase(Locale.ROOT).contains(unsafeSuite.toUpperCase(Locale.ROOT))) {
                    unsafe = true;
                    break;
                }
            }
            
            if (!unsafe) {
                safeSuites.add(suite);
            }
        }
        
        // If every supported suite matched a fragment, an empty array is set and no suite stays
        // enabled.
        socket.setEnabledCipherSuites(safeSuites.toArray(new String[safeSuites.size()]));
        Logger.d(TAG, "removeUnsafeSuites: end");
    }
}
