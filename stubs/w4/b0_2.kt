// Stands for Lottie's ValueParser (com.airbnb.lottie.parser.ValueParser, package-private in Lottie 3.7.0), which
// app.feedback2.DrawUtils implements as a colour parser: reads a value from Lottie's public JsonReader.
package w4

import com.airbnb.lottie.parser.moshi.JsonReader

interface b0_2 {
    fun c(paramJsonReader: JsonReader, multiplier: Float): Int
}
