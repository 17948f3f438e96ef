package unnamed

interface OnFinishListener {
    /**
     * Called when the guide is closed or destroyed
     */
    fun onFinish()
}
