package challenge

/**
 * Where a run stands against the records: before the second best (two records) or the best (one record), past the
 * second best, past the best (a new record).
 */
enum class ProgressStatus { START_TO_SECOND_BEST, START_TO_BEST, SECOND_BEST_TO_BEST, BEST_TO_RECORD }
