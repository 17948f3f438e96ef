/*
 * Mutable outcome of one export: success flag, file, original name and any error.
 */
package workout.export

class ExportResult(
    var success: Boolean = false,
    var file: ExportFile? = null,
    var originalName: String = "",
    var error: Exception? = null
) {

}
