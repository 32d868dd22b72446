// Stand-in for androidx.appsearch.exceptions.AppSearchException (androidx.appsearch:appsearch, not served here).
package androidx.appsearch.exceptions;

public class AppSearchException extends Exception {
    public AppSearchException(String message, Throwable cause) {
        super(message, cause);
    }
}
