package util

/** Half of what is left of [length] once [count] items of [itemWidth] are taken from it, scaled by [share]. */
fun computeOffset(itemWidth: Float, count: Float, length: Float, share: Float): Float = (length - itemWidth * count) * share
