// Stands for a minified library exception (see FailureHandler).
package failures;

public class FailureException extends RuntimeException {
}
