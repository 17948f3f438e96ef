/*
 * Declared as a fun interface, so a lambda supplies onConfirm, and onCancel does nothing unless it
 * is overridden.
 */
package ralrerio.dumbbellapp.homeworkout.permission

/** What a permission sheet's caller does once the user agrees; [onCancel] when the sheet closes otherwise. */
fun interface PermissionListener {
    fun onConfirm()

    fun onCancel() {}
}
