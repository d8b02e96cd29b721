/*
 * Holds process-wide SDK settings in static fields that any caller can set and read: the debug
 * flag, access token, partner id and sign key. Nothing validates them, and each getter returns
 * false or null until its setter has run.
 */
package cn.jalsadex.hotelsdk.manager;

public final class SdkConfig {

    private static boolean debugEnabled = false;
    private static String accessToken = null;
    private static String partnerId = null;
    private static String signKey = null;

    private SdkConfig() {
        // Throwing here also blocks creation through reflection, so the class stays a holder of
        // statics only.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void setDebugEnabled(boolean isDebugEnabled) {
        debugEnabled = isDebugEnabled;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static void setPartnerId(String id) {
        partnerId = id;
    }

    public static void setSignKey(String key) {
        signKey = key;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static String getPartnerId() {
        return partnerId;
    }

    public static String getSignKey() {
        return signKey;
    }

}
