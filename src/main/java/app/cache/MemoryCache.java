package app.cache;

/** Data cache of ResourceCache; holds nothing yet. */
public class MemoryCache {
}
