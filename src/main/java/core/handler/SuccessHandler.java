/*
 * Callback for an operation's outcome: success, or failure with a code and message.
 */
package core.handler;

public interface SuccessHandler {
    void onSuccess();
    void onFail(int errorCode,String errorMsg);
}
