/*
 * Negative counts throw IllegalArgumentException, and counts larger than the length are clamped.
 */
package text

fun String.drop(n: Int): String {
    require(n >= 0) { "Requested character count $n is less than zero." }
    return this.substring(startIndex = n.coerceAtMost(this.length))
}

fun String.takeLast(n: Int): String {
    require(n >= 0) { "Requested character count $n is less than zero." }
    // For example, "abcde".takeLast(2) starts at index 5-2=3, giving "de".
    return this.substring(startIndex = (this.length - n.coerceAtMost(this.length)))
}
