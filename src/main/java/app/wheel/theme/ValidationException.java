/*
 * Unchecked exception with a message, so callers need not declare it.
 */
package app.wheel.theme;

public class ValidationException extends RuntimeException {
    public ValidationException(String str) {
        super(str);
    }
}
