package app.cache;

/** Second-level cache of ResourceCache; holds nothing yet. */
public class DiskCache {
}
