/*
 * Holds integer codes for four HTTP verbs as private static fields.
 */
package cn.jalsadex.hotelsdk.http;

public final class HttpMethod {
    private static int GET = 0;
    private static int POST = 1;
    private static int PUT = 2;
    private static int DELETE = 3;

    public HttpMethod() {
    }
}
