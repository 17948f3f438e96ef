/*
 * Requests a set of runtime permissions through an intent and reports each permission's grant
 * state as a map. getSynchronousResult answers without a launch when nothing is asked or
 * everything is already granted. Otherwise the intent carries the names, and parseResult reads the
 * names and grant codes back from the returned intent.
 */
package app.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
            context: Context,
            input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request yields an empty map without starting anything.
        if (input.isNullOrEmpty()) {
            return SynchronousResult(emptyMap())
        }

        //if all permissions are granted already
        val permissionsToGrant = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        // True only when every requested permission is already granted; a single missing one
        // returns null and forces the launch.
        if (permissionsToGrant) {
            val grantedPermissions = input.associateWith { true }
            return SynchronousResult(grantedPermissions)
        }
        return null
    }

    override fun parseResult(
            resultCode: Int,
            intent: Intent?
    ): Map<String, Boolean> {
        // A failed or cancelled result, a missing intent or a missing extra all yield an empty map
        // rather than an error.
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }

        if (intent == null) {
            return emptyMap()
        }

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) {
            return emptyMap()
        }
        val results = ArrayList<Boolean>(grantResults.size)
        for (result in grantResults) {
            results.add(result == PackageManager.PERMISSION_GRANTED)
        }
        val permissionsList: MutableList<String> = ArrayList()
        for (permission in permissions) {
            if (permission != null) {
                permissionsList.add(permission)
            }
        }
        // Pairs names and results by position and stops at the shorter list; for example, names
        // [A, B] with codes [0, -1] give {A=true, B=false}. toMap keeps the last value for a
        // repeated name.
        val permIter = permissionsList.iterator()
        val resultsIter = results.iterator()
        val unmodifiablePairList = buildList<Pair<String, Boolean>> {
            while (permIter.hasNext() && resultsIter.hasNext()) {
                add(Pair(permIter.next(), resultsIter.next()))
            }
        }
        return unmodifiablePairList.toMap()
    }
}
