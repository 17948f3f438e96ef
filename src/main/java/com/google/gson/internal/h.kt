package com.google.gson.internal

import android.content.Context
import java.io.File

/** The voice files (minified name the speakers use). */
object h {
    /** The file to play for a kept voice file: the packs here hold plain WAV files, played as they are. */
    @JvmStatic
    fun f(context: Context, file: File): File = file
}
