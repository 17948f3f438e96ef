/*
 * A Single ends in one success or one error, so at most one of these is called per unpack.
 */
package workout.audio.download

/** Told whether a voice pack was downloaded and unpacked. */
interface ZipCallback {
    fun onSuccess()
    fun onError()
}
