package app.history;

/** Another version's history list, which its calendar's arrows and load-more listeners name (its flag). */
public interface HistoryListHost {
    int DEFAULT_FLAG = 0;
}
