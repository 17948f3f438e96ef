/*
 * Abstract keyed container whose equality covers key, count, version and value, while its hash
 * uses only the key.
 */
package app.keyed;

import java.util.Objects;

public abstract class KeyedValue<T> {
  public final String key;
  public int count;
  public int version;
  public T value;

  public KeyedValue(String key) {
    this.key = key;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    KeyedValue keyedValue = (KeyedValue) o;
    // Requires the same runtime class; key must be non-null or this throws, while values compare
    // null-safely.
    return !((this.version != keyedValue.version) || (this.count != keyedValue.count) || !this.key.equals(keyedValue.key) || !Objects.equals(this.value, keyedValue.value));
  }

  @Override
  public int hashCode() {
    // Hashing only the key keeps equal objects hashing alike; objects that differ only in count,
    // version or value share a hash.
    return Objects.hash(this.key);
  }
}
