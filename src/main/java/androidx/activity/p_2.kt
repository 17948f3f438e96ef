package androidx.activity

/** The values of the height and weight pickers' wheels. */
object p_2 {
    /** The height wheel's whole values: centimetres [first]..[last], or the feet those centimetres span. */
    @JvmStatic
    fun d(first: Int, last: Int, isCm: Boolean): Array<String> =
        if (isCm) (first..last).map { it.toString() }.toTypedArray()
        else (Math.ceil(first / 30.48).toInt()..(last / 30.48).toInt()).map { it.toString() }.toTypedArray()

    /** The weight wheel's whole values: kilograms [first]..[last], or those weights in whole pounds. */
    @JvmStatic
    fun e(first: Int, last: Int, isKg: Boolean): Array<String> =
        if (isKg) (first..last).map { it.toString() }.toTypedArray()
        else ((first * 2.2046226218487757).toInt()..(last * 2.2046226218487757).toInt()).map { it.toString() }.toTypedArray()

    /** The weight unit wheel: the entries UnitFormatter.unitIndex gives. */
    @JvmStatic
    fun f(): Array<String> = arrayOf("kg", "lbs")

    /** The decimal wheel: ".0" to ".9" (the tenths AppUtils.getDecimalPart gives). */
    @JvmStatic
    fun b(): Array<String> = Array(10) { ".$it" }
}
