/*
 * Checked exception whose only content is the error message passed to super.
 */
package cn.jalsadex.hoteldemo.net;

public class ApiException extends Exception {
    /**
     * 异常信息
     *
     * @param error_message
     */
    public ApiException(String error_message) {
        super(error_message);
    }
}
