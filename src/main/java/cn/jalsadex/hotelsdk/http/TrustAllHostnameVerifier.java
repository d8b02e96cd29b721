/*
 * Hostname verifier whose verify returns true for every hostname and session, so no host name is
 * rejected.
 */
package cn.jalsadex.hotelsdk.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 信任所有主机对应的证书信息
 *
 */
final class TrustAllHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
