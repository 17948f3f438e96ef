/*
 * Wraps a single mutable token string and gives it value semantics: two instances are equal and
 * hash alike when their tokens match, null included, and toString prints the token inside braces.
 */
package app.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class AuthToken {

  public String token;

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AuthToken)) {
      return false;
    }
    AuthToken authToken = (AuthToken) o;
    // instanceof also rejects null and accepts subclasses; Objects.equals treats two null tokens
    // as equal.
    return Objects.equals(this.token, authToken.token);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over one element gives 31 plus the token's hash, or 31 for a null token.
    return Arrays.hashCode(new Object[]{this.token});
  }

  @Override
  public String toString() {
    Objects.requireNonNull(this, "null reference");
    ArrayList<String> parts = new ArrayList<>();
    String value = this.token;
    Objects.requireNonNull("token", "null reference");
    parts.add("token=" + value);
    StringBuilder sb = new StringBuilder(100);
    // getSimpleName uses the runtime class, so new AuthToken("abc") prints AuthToken{token=abc}
    // and a subclass prints its own name.
    sb.append(getClass().getSimpleName());
    sb.append('{');
    int size = parts.size();
    for (int i = 0; i < size; i++) {
      sb.append(parts.get(i));
      if (i < size - 1) {
        sb.append(", ");
      }
    }
    sb.append('}');
    return sb.toString();
  }

  public AuthToken(String token) {
    this.token = token;
  }
}
