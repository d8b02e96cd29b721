/*
 * X509 trust manager whose client and server checks are empty, so they never throw and every
 * certificate chain passes. getAcceptedIssuers returns an empty array rather than null.
 */
package cn.jalsadex.hotelsdk.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 信任所有的证书
 * <p/>
 * <b>测试等用途，不能用于正式发布的版本中</b>
 *
 */
public final class TrustAllManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
