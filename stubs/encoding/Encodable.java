// Stands for an internal flag-supplier interface of Google Play services (obfuscated as encoding.Encodable), not served.
package encoding;

public interface Encodable {
    default Object zza() {
        return null;
    }
}
