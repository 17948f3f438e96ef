package androidx.activity

/** The values of the height and weight pickers' wheels. */
object p_2 {
    /** The height wheel's whole values: centimetres [first]..[last], or the feet those centimetres span. */
    @JvmStatic
    fun d(first: Int, last: Int, isCm: Boolean): Array<String> =
        if (isCm) (first..last).map { it.toString() }.toTypedArray()
        else (Math.ceil(first / 30.48).toInt()..(last / 30.48).toInt()).map { it.toString() }.toTypedArray()

    /** The decimal wheel: ".0" to ".9" (the tenths AppUtils.getDecimalPart gives). */
    @JvmStatic
    fun b(): Array<String> = Array(10) { ".$it" }
}
