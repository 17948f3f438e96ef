package app.settings

import com.zaldadex.workout.lanredor.data.WaterRecord

interface WaterRecordDao {

    fun getAll(): List<WaterRecord>

    fun insertRecord(record: WaterRecord): Long

    /** The backup's restore names insertRecord so (a cup of the same time is replaced). */
    fun insert(record: WaterRecord): Long = insertRecord(record)

    fun deleteRecord(record: WaterRecord)

    fun queryByTimeRange(startTime: Long, endTime: Long): List<WaterRecord>

    fun queryRecent(): List<WaterRecord>

    fun queryAllDescending(): List<WaterRecord>
}
