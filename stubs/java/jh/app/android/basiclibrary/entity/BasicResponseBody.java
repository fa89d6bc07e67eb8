// Stand-in for the basiclibrary's BasicResponseBody: the envelope {error_code, reason, result} the
// app's BasicModule parses answers into and hands to its callbacks.
package jh.app.android.basiclibrary.entity;

public class BasicResponseBody<T> {

    private String error_code;
    private String reason;
    private T result;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
