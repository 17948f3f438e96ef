package encoding;

/** Stands for Play services' flag supplier interface (no served package): zza() supplies a value. */
public interface Encodable {
    Object zza();
}
