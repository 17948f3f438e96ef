// Stands for a minified library interface (no library is known to hold it under a public name): handles a failure
// handed to a suspended call.
package failures;

import kotlin.coroutines.Continuation;

public interface FailureHandler {
    Object handle(FailureException failure, Continuation callback);
}
