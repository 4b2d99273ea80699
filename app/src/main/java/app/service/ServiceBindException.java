/*
 * Unchecked exception for failures to bind to a service, built from a cause, a custom message, or
 * a default message.
 */
package app.service;

public final class ServiceBindException extends RuntimeException {
    public ServiceBindException(Throwable cause) {
        super(cause);
    }

    public ServiceBindException() {
        super("Failed to bind to the service.");
    }

    public ServiceBindException(String str) {
        super(str);
    }
}
