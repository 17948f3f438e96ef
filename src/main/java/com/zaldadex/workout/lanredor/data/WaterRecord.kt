package com.zaldadex.workout.lanredor.data

/**
 * One cup drunk, a row of `water_records`: [date] the time it was drunk (the key), [day] the start of its day,
 * [deleted] 1 once removed, [cupSize] the cup's size in [cupUnit] (0 ml, 1 fl oz).
 */
class WaterRecord(
    var date: Long,
    var day: Long,
    var deleted: Int,
    var cupSize: Int,
    var cupUnit: Int
)
