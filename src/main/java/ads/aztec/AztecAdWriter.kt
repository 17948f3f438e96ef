/*
 * AztecAdWriter combines four separate jobs: it encodes text as an Aztec barcode BitMatrix, builds
 * AdRequest entries from a JSON array of prefixed order strings, runs a suspend block under a time
 * limit, and copies a hint text from an enclosing view into EditorInfo. For barcodes, the public
 * encode reads the charset, error-correction and layer hints and passes bytes to the private
 * encode. That method searches for the cheapest token sequence over a set of encoder States, packs
 * the tokens into bits, picks a symbol size and adds check words. It then draws the data, the mode
 * message and the finder marks, and scales the result to the requested size. The class keeps no
 * instance fields, so calls do not depend on one another.
 */
package ads.aztec

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import aztec.HighLevelEncoder
import aztec.State
import aztec.Token
import aztec.TokenSizeComparator
import barcode.ActionItem
import barcode.BarcodeFormat
import barcode.EncodeHintType
import bits.BitArray
import bits.BitMatrix
import com.facebook.internal.AztecEncoder
import com.google.android.gms.internal.measurement.zzoj
import coroutines.CompletedExceptionally
import coroutines.CoroutineScope
import coroutines.DisposeOnCompletion
import coroutines.TimeoutCancellationException
import coroutines.TimeoutCoroutine
import coroutines.delay
import ecc.EccMath
import encoding.Encodable
import encoding.EncoderConfig
import encoding.EncoderDefaults
import format.AdFormat
import inflate.ViewInflater
import input.HintSource
import job.COMPLETING_WAITING_CHILDREN
import job.unboxState
import layout.Padding
import org.json.JSONArray
import org.json.JSONException
import placement.AdType
import request.AdRequest
import request.AdRequestParams
import util.DensityUtil
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.LinkedList
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Generates an Aztec 2D barcode.
 */
class AztecAdWriter : Encodable<Any>, ActionItem {
    companion object {
        /**
         * DEFAULT and FALLBACK are two distinct instances; since the class has no fields, they
         * behave the same.
         */
        val DEFAULT = AztecAdWriter()
        val FALLBACK = AztecAdWriter()
        /**
         * Returns the connection it was given in every case, and only writes into info. The parent
         * walk runs only when the connection is non-null and no hint is set yet; if no ancestor is
         * a HintSource, hintText stays null.
         */
        fun applyHintFromParent(connection: InputConnection?, info: EditorInfo, view: View): InputConnection? {
            if (connection != null && info.hintText == null) {
                var parent = view.parent
                // The walk ends at the first parent that is not a View, so it stops at the top of
                // the view hierarchy.
                while (parent is View) {
                    if (parent is HintSource) {
                        // The nearest HintSource ancestor wins, even when its own hintText is
                        // null; the method returns without looking further up.
                        info.hintText = parent.hintText
                        return connection
                    }
                    parent = parent.parent
                }
            }
            return connection
        }


        suspend fun <T> runWithTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T {
            // A zero or negative limit throws at once, before the block is started.
            if (timeMillis <= 0L) throw TimeoutCancellationException("Timed out immediately")
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val coroutine = TimeoutCoroutine(timeMillis, uCont)
                // schedule cancellation of this coroutine on time
                val handle = coroutine.uCont.context.delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
                // Disposes the timeout handle when the coroutine completes, so a finished block
                // does not get a late cancellation.
                coroutine.invokeOnCompletion(false, true, DisposeOnCompletion(handle))
                // start the block undispatched, because we already are in the proper context
                var result: Any? = try {
                    // The result is either COROUTINE_SUSPENDED, the block's plain value, or a
                    // thrown exception wrapped in CompletedExceptionally.
                    block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
                } catch (e: Throwable) {
                    CompletedExceptionally(e)
                }
                // If the block finished without suspending, the coroutine is completed here.
                // Otherwise COROUTINE_SUSPENDED is returned and TimeoutCoroutine resumes uCont
                // later.
                if (result !== COROUTINE_SUSPENDED) {
                    val state = coroutine.makeCompletingOnce(result)
                    // COMPLETING_WAITING_CHILDREN means child jobs are still running, so control
                    // falls through to suspend instead of returning a value.
                    if (state !== COMPLETING_WAITING_CHILDREN) {
                        if (state is CompletedExceptionally) {
                            val cause = state.cause
                            // a timeout of this very coroutine is ignored, anything else is rethrown
                            if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) {
                                throw cause
                            }
                            // When the failure is this coroutine's own timeout but the block
                            // itself threw, the block's exception is thrown instead of the
                            // timeout.
                            if (result is CompletedExceptionally) {
                                throw result.cause
                            }
                        } else {
                            // A normal completion unwraps the stored state into the value returned
                            // to the caller.
                            result = state.unboxState()
                        }
                        return@suspendCoroutineUninterceptedOrReturn result
                    }
                }
                COROUTINE_SUSPENDED
            }
        }

    }

    /**
     * Parses methodResult as a JSON array and appends one AdRequest per element whose prefix is
     * known. The prefix chooses the format, and the rest of the string is the unit id. Elements
     * with an unknown prefix, or with nothing after the prefix, are skipped.
     */
    fun parseAdRequests(
        context: Context,
        list: ArrayList<AdRequest>,
        methodResult: String?,
        viewInflater: ViewInflater? = null,
        adType: AdType? = null
    ) {
        try {
            val jsonArray = JSONArray(methodResult)
            for (i in 0 until jsonArray.length()) {
                val order = jsonArray.getString(i)
                // replace removes every occurrence of the prefix, not just the leading one. For
                // example, "ad_m-b-123" gives unit id "123".
                if (order.startsWith("ad_m-b-")) {
                    val unitId = order.replace("ad_m-b-", "")
                    if (!TextUtils.isEmpty(unitId)) {
                        val adRequestParams = AdRequestParams(unitId)
                        if (viewInflater != null) {
                            if ("" != "") {
                                adRequestParams.bundle.putString("common_config", "")
                            }
                        }
                        list.add(
                            AdRequest(
                                AdFormat.BANNER, order, adRequestParams
                            )
                        )
                    }
                } else if (order.startsWith("ad_m-i-")) {
                    val unitId = order.replace("ad_m-i-", "")
                    if (!TextUtils.isEmpty(unitId)) {
                        val adRequestParams = AdRequestParams(unitId)
                        if (viewInflater != null) {
                            if ("" != "") {
                                adRequestParams.bundle.putString("common_config", "")
                            }
                        }
                        // Only interstitial requests carry the ad position, and only when an
                        // adType is given.
                        if (adType != null) {
                            adRequestParams.bundle.putString("ad_position_key", adType.position)
                        }
                        list.add(
                            AdRequest(
                                AdFormat.INTERSTITIAL, order, adRequestParams
                            )
                        )
                    }
                } else if (order.startsWith("ad_m-v-")) {
                    val unitId = order.replace("ad_m-v-", "")
                    if (!TextUtils.isEmpty(unitId)) {
                        val adRequestParams = AdRequestParams(unitId)
                        if (viewInflater != null) {
                            if ("" != "") {
                                adRequestParams.bundle.putString("common_config", "")
                            }
                        }
                        list.add(
                            AdRequest(
                                AdFormat.VIDEO, order, adRequestParams
                            )
                        )
                    }
                } else if (order.startsWith("ad_m-o-")) {
                    val unitId = order.replace("ad_m-o-", "")
                    if (!TextUtils.isEmpty(unitId)) {
                        val adRequestParams = AdRequestParams(unitId)
                        if (viewInflater != null) {
                            if ("" != "") {
                                adRequestParams.bundle.putString("common_config", "")
                            }
                        }
                        list.add(
                            AdRequest(
                                AdFormat.OFFER, order, adRequestParams
                            )
                        )
                    }
                } else if (order.startsWith("ad_m-n-")) {
                    val unitId = order.replace("ad_m-n-", "")
                    if (!TextUtils.isEmpty(unitId)) {
                        val adRequestParams = AdRequestParams(unitId)
                        if (viewInflater != null) {
                            // A layoutId of 0 counts as unset, and no layout_id is written.
                            val layoutId = viewInflater.layoutId
                            if (layoutId != 0) {
                                adRequestParams.bundle.putInt("layout_id", layoutId)
                            }
                            // A null config or a width of zero or less leaves cover_width out of
                            // the bundle.
                            if (viewInflater.config?.width ?: 0f > 0f) {
                                adRequestParams.bundle.putFloat("cover_width", viewInflater.config?.width ?: 0f)
                            }
                            if ("" != "") {
                                adRequestParams.bundle.putString("common_config", "")
                            }
                            // Native requests built with an inflater always get ban_video set to
                            // false.
                            adRequestParams.bundle.putBoolean("ban_video", false)
                            adRequestParams.bundle.putInt(
                                "ad_choices_position",
                                DensityUtil.convert(1)
                            )
                        }
                        list.add(
                            AdRequest(
                                AdFormat.NATIVE, order, adRequestParams
                            )
                        )
                    }
                } else if (order.startsWith("ad_m-nb-")) {
                    // "ad_m-nb-" does not match the earlier "ad_m-n-" test, because "n" is
                    // followed by "b" rather than "-"; so native banner strings reach this branch.
                    // Unlike native requests, this branch sets no cover_width and no ban_video.
                    val unitId = order.replace("ad_m-nb-", "")
                    if (!TextUtils.isEmpty(unitId)) {
                        val adRequestParams = AdRequestParams(unitId)
                        if (viewInflater != null) {
                            val layoutId = viewInflater.layoutId
                            if (layoutId != 0) {
                                adRequestParams.bundle.putInt("layout_id", layoutId)
                            }
                            if ("" != "") {
                                adRequestParams.bundle.putString("common_config", "")
                            }
                            adRequestParams.bundle.putInt(
                                "ad_choices_position",
                                DensityUtil.convert(1)
                            )
                        }
                        list.add(
                            AdRequest(
                                AdFormat.NATIVE_BANNER,
                                order,
                                adRequestParams
                            )
                        )
                    }
                }
            }
        } catch (e: JSONException) {
            // On malformed JSON the error is printed and not rethrown; entries added before the
            // failing element stay in the list.
            e.printStackTrace()
        }
    }


    /**
     * Defaults are ISO-8859-1, a minimum error-correction percent of 33, and 0 layers, which means
     * automatic sizing. Hint values are read through toString, so strings and numbers both work. A
     * bad charset name or a non-numeric hint throws before the format check.
     */
    override fun encode(s: String, a: BarcodeFormat, i: Int, i1: Int, map: Map<EncodeHintType, *>?): BitMatrix {
        var charset: Charset = StandardCharsets.ISO_8859_1
        var ecLevel = 33
        var layers = 0
        if (map != null) {
            if (map.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(map[EncodeHintType.CHARACTER_SET].toString())
            }
            if (map.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                ecLevel = Integer.parseInt(map[EncodeHintType.ERROR_CORRECTION].toString())
            }
            if (map.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(map[EncodeHintType.AZTEC_LAYERS].toString())
            }
        }
        // Any format other than AZTEC throws IllegalArgumentException.
        require(a === BarcodeFormat.AZTEC) { "Can only encode AZTEC, but got $a" }
        return encode(s.toByteArray(charset), ecLevel, layers, i, i1)
    }

    private fun encode(
        data: ByteArray,
        minECCPercent: Int,
        userSpecifiedLayers: Int,
        width: Int,
        height: Int
    ): BitMatrix {
        // High-level encode
        val encoder = HighLevelEncoder(data)
        // Starts from one initial state. Each character expands every state into all the ways it
        // can be encoded, and simplifyStates prunes the set after each step.
        var states: Collection<State> = Collections.singletonList(State.INITIAL_STATE)
        var index = 0
        while (index < encoder.text.size) {
            val text = encoder.text
            val nextIndex = index + 1
            // Past the end, nextChar is 0, so a pair can never start at the last character.
            val nextChar = if (nextIndex < text.size) text[nextIndex].toInt() else 0
            // character pairs with a single code: CR LF, ". ", ", " and ": "
            val pairCode = when (text[index].toInt()) {
                13 -> if (nextChar == 10) 2 else 0
                44 -> if (nextChar == 32) 4 else 0
                46 -> if (nextChar == 32) 3 else 0
                58 -> if (nextChar == 32) 5 else 0
                else -> 0
            }
            if (pairCode > 0) {
                val result = LinkedList<State>()
                for (state in states) {
                    val stateNoBinary = state.endBinaryShift(index)
                    // The pair code can always be reached by latching to mode 4. A shift is added
                    // only when the state is not already in mode 4.
                    result.add(stateNoBinary.latchAndAppend(4, pairCode))
                    if (state.mode != 4) {
                        result.add(stateNoBinary.shiftAndAppend(4, pairCode))
                    }
                    // For pair codes 3 and 4, a route through mode 2 is also tried, appending 16 -
                    // pairCode and then 1. For example, pair code 3 appends 13 and then 1.
                    if (pairCode == 3 || pairCode == 4) {
                        result.add(stateNoBinary.latchAndAppend(2, 16 - pairCode).latchAndAppend(2, 1))
                    }
                    // A state already inside a binary run may also keep both characters as raw
                    // bytes.
                    if (state.binaryShiftByteCount > 0) {
                        result.add(state.addBinaryShiftChar(index).addBinaryShiftChar(nextIndex))
                    }
                }
                states = HighLevelEncoder.simplifyStates(result)
                // Together with the index++ below, this skips both characters of the pair.
                index = nextIndex
            } else {
                val result = LinkedList<State>()
                for (state in states) {
                    // Masks the signed byte into 0..255, so byte -1 looks up entry 255.
                    val ch = text[index].toInt() and 0xff
                    val charInCurrentTable = HighLevelEncoder.CHAR_MAP[state.mode][ch] > 0
                    var stateNoBinary: State? = null
                    for (mode in 0..4) {
                        val charInMode = HighLevelEncoder.CHAR_MAP[mode][ch]
                        if (charInMode > 0) {
                            if (stateNoBinary == null) {
                                stateNoBinary = state.endBinaryShift(index)
                            }
                            // A latch to a mode is tried when the character is missing from the
                            // current table, when that mode is the current one, or when the mode
                            // is 2.
                            if (!charInCurrentTable || mode == state.mode || mode == 2) {
                                result.add(stateNoBinary.latchAndAppend(mode, charInMode))
                            }
                            // A shift is tried only when the character is missing from the current
                            // table and SHIFT_TABLE allows a shift from the current mode.
                            if (!charInCurrentTable && HighLevelEncoder.SHIFT_TABLE[state.mode][mode] >= 0) {
                                result.add(stateNoBinary.shiftAndAppend(mode, charInMode))
                            }
                        }
                    }
                    // A binary run is continued whenever one is open, and started when the current
                    // mode cannot encode the character.
                    if (state.binaryShiftByteCount > 0 || HighLevelEncoder.CHAR_MAP[state.mode][ch] == 0) {
                        result.add(state.addBinaryShiftChar(index))
                    }
                }
                states = HighLevelEncoder.simplifyStates(result)
            }
            index++
        }
        val text = encoder.text
        // Picks the smallest state by TokenSizeComparator. endBinaryShift closes any open binary
        // run, and the tokens, linked backwards through previous, are reversed into order by
        // addFirst.
        val minState = Collections.min(states, TokenSizeComparator(encoder))
        val tokens = LinkedList<Token>()
        var token: Token? = minState.endBinaryShift(text.size).token
        while (token != null) {
            tokens.addFirst(token)
            token = token.previous
        }
        val bits = BitArray()
        for (t in tokens) {
            t.appendTo(bits, text)
        }

        // stuff bits and choose symbol size
        val eccBits = EccMath.checkBits(minECCPercent, bits.size, 100, 11)
        // The data bits plus the check bits form the lower bound any chosen symbol size must hold.
        val totalSizeBits = bits.size + eccBits
        var compact = false
        var layers = 0
        var totalSymbolBits = 0
        var wordSize = 0
        var stuffedBits: BitArray? = null
        if (userSpecifiedLayers == 0) {
            var i = 0
            var found = false
            // Values of i from 0 to 3 try compact symbols with 1 to 4 layers, and values from 4 to
            // 32 try full symbols with 4 to 32 layers. For example, i=0 gives (88+16)*1=104 bits,
            // i=3 gives (88+64)*4=608 bits, and i=4 gives (112+64)*4=704 bits.
            while (i <= 32) {
                compact = i <= 3
                layers = if (compact) i + 1 else i
                totalSymbolBits = ((if (compact) 88 else 112) + (layers shl 4)) * layers
                if (totalSizeBits <= totalSymbolBits) {
                    // Bit stuffing depends only on the word size, so it is redone only when the
                    // word size changes.
                    if (stuffedBits == null || wordSize != AztecEncoder.WORD_SIZE[layers]) {
                        wordSize = AztecEncoder.WORD_SIZE[layers]
                        stuffedBits = AztecEncoder.stuffBits(bits, wordSize)
                    }
                    val stuffedSize = stuffedBits!!.size
                    // Rounds the capacity down to whole words.
                    val usableBitsInLayers = totalSymbolBits - totalSymbolBits % wordSize
                    // Compact symbols also cap the stuffed message at 64 words (wordSize shl 6).
                    if ((!compact || stuffedSize <= wordSize shl 6) && stuffedSize + eccBits <= usableBitsInLayers) {
                        found = true
                        break
                    }
                }
                i++
            }
            require(found) { "Data too large for an Aztec code" }
        } else {
            // A negative count selects compact mode and a positive one full mode, so -3 means a
            // compact symbol with 3 layers. Compact allows at most 4 layers and full at most 32.
            compact = userSpecifiedLayers < 0
            layers = Math.abs(userSpecifiedLayers)
            require(layers <= if (compact) 4 else 32) {
                String.format(
                    "Illegal value %s for layers",
                    userSpecifiedLayers
                )
            }
            totalSymbolBits = ((if (compact) 88 else 112) + (layers shl 4)) * layers
            wordSize = AztecEncoder.WORD_SIZE[layers]
            val usableBitsInLayers = totalSymbolBits - totalSymbolBits % wordSize
            stuffedBits = AztecEncoder.stuffBits(bits, wordSize)
            val messageSizeInBits = stuffedBits.size
            require(eccBits + messageSizeInBits <= usableBitsInLayers) { "Data to large for user specified layer" }
            require(!(compact && messageSizeInBits > wordSize shl 6)) { "Data to large for user specified layer" }
        }
        val stuffed = stuffedBits!!
        // Fills the whole symbol capacity with the stuffed data followed by check words.
        val messageBits = AztecEncoder.generateCheckWords(stuffed, totalSymbolBits, wordSize)

        // generate mode message
        val messageSizeInWords = stuffed.size / wordSize
        val modeMessage = BitArray()
        val modeMessageBits: BitArray
        if (compact) {
            modeMessage.appendBits(layers - 1, 2)
            modeMessage.appendBits(messageSizeInWords - 1, 6)
            modeMessageBits = AztecEncoder.generateCheckWords(modeMessage, 28, 4)
        } else {
            modeMessage.appendBits(layers - 1, 5)
            modeMessage.appendBits(messageSizeInWords - 1, 11)
            modeMessageBits = AztecEncoder.generateCheckWords(modeMessage, 40, 4)
        }

        // generate the code matrix - first half
        val baseMatrixSize = (if (compact) 11 else 14) + (layers shl 2)
        val alignmentMap = IntArray(baseMatrixSize)
        val matrixSize: Int
        if (compact) {
            // no alignment marks in compact mode, alignmentMap is a no-op
            for (i in alignmentMap.indices) {
                alignmentMap[i] = i
            }
            matrixSize = baseMatrixSize
        } else {
            val origCenter = baseMatrixSize / 2
            // Full symbols insert an extra line every 15 modules out from the centre. For base 30:
            // origCenter is 15, 14/15 is 0, so matrixSize is 31 and center is 15. The map sends
            // 0..14 to 0..14 and 15..29 to 16..30, which leaves column 15 for the central line.
            matrixSize = (origCenter - 1) / 15 * 2 + (baseMatrixSize + 1)
            val center = matrixSize / 2
            for (i in 0 until origCenter) {
                val newOffset = i / 15 + i
                alignmentMap[origCenter - i - 1] = center - newOffset - 1
                alignmentMap[origCenter + i] = newOffset + center + 1
            }
        }
        val matrix = BitMatrix(matrixSize, matrixSize)

        // draw data bits
        var rowOffset = 0
        // Each layer is two modules thick and has four sides of rowSize*2 bits, so rowOffset
        // advances by 8*rowSize. For a compact symbol with 1 layer, rowSize is 13 and the layer
        // uses 104 bits, which matches its capacity.
        for (i in 0 until layers) {
            val rowSize = ((layers - i) shl 2) + (if (compact) 9 else 12)
            for (j in 0 until rowSize) {
                val columnOffset = j shl 1
                for (k in 0..1) {
                    if (messageBits.get(rowOffset + columnOffset + k)) {
                        matrix.set(alignmentMap[i * 2 + k], alignmentMap[i * 2 + j])
                    }
                    if (messageBits.get((rowSize shl 1) + rowOffset + columnOffset + k)) {
                        matrix.set(alignmentMap[i * 2 + j], alignmentMap[baseMatrixSize - 1 - i * 2 - k])
                    }
                    if (messageBits.get((rowSize shl 2) + rowOffset + columnOffset + k)) {
                        matrix.set(
                            alignmentMap[baseMatrixSize - 1 - i * 2 - k],
                            alignmentMap[baseMatrixSize - 1 - i * 2 - j]
                        )
                    }
                    if (messageBits.get(rowSize * 6 + rowOffset + columnOffset + k)) {
                        matrix.set(alignmentMap[baseMatrixSize - 1 - i * 2 - j], alignmentMap[i * 2 + k])
                    }
                }
            }
            rowOffset += rowSize shl 3
        }

        // draw mode message
        val center = matrixSize / 2
        if (compact) {
            // The compact mode message places 7 bits on each side at distance 5 from the centre.
            // Two of the sides read their bits in reverse index order.
            for (i in 0..6) {
                val offset = center - 3 + i
                if (modeMessageBits.get(i)) {
                    matrix.set(offset, center - 5)
                }
                if (modeMessageBits.get(i + 7)) {
                    matrix.set(center + 5, offset)
                }
                if (modeMessageBits.get(20 - i)) {
                    matrix.set(offset, center + 5)
                }
                if (modeMessageBits.get(27 - i)) {
                    matrix.set(center - 5, offset)
                }
            }
        } else {
            for (i in 0..9) {
                // The i / 5 term skips the centre line. Offsets run from center-5 to center-1 for
                // i from 0 to 4, and from center+1 to center+5 for i from 5 to 9.
                val offset = i / 5 + (center - 5 + i)
                if (modeMessageBits.get(i)) {
                    matrix.set(offset, center - 7)
                }
                if (modeMessageBits.get(i + 10)) {
                    matrix.set(center + 7, offset)
                }
                if (modeMessageBits.get(29 - i)) {
                    matrix.set(offset, center + 7)
                }
                if (modeMessageBits.get(39 - i)) {
                    matrix.set(center - 7, offset)
                }
            }
        }

        // draw the bulls-eye and, in full mode, the alignment marks
        if (compact) {
            AztecEncoder.drawBullsEye(matrix, center, 5)
        } else {
            AztecEncoder.drawBullsEye(matrix, center, 7)
            var i = 0
            var j = 0
            // Draws dotted lines every 16 modules out from the centre, with k stepping by 2 from
            // the parity of center. For base 30, the limit is 14, so only the central cross, at
            // j=0, is drawn.
            while (i < baseMatrixSize / 2 - 1) {
                var k = center and 1
                while (k < matrixSize) {
                    matrix.set(center - j, k)
                    matrix.set(center + j, k)
                    matrix.set(k, center - j)
                    matrix.set(k, center + j)
                    k += 2
                }
                i += 15
                j += 16
            }
        }
        val matrixWidth = matrix.width
        val matrixHeight = matrix.height
        val outputWidth = Math.max(width, matrixWidth)
        val outputHeight = Math.max(height, matrixHeight)
        // The scale is a whole number of pixels per module, and the output is never smaller than
        // the matrix. For example, a width of 100 and a matrix of 31 give scale 3, so 93 pixels
        // are drawn; the left and top offsets come from Padding.compute.
        val scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight)
        val left = Padding.compute(matrixWidth, scale, outputWidth, 2)
        val top = Padding.compute(matrixHeight, scale, outputHeight, 2)
        val output = BitMatrix(outputWidth, outputHeight)
        var inputY = 0
        var outputY = top
        while (inputY < matrixHeight) {
            // Write the contents of this row of the barcode
            var inputX = 0
            var outputX = left
            while (inputX < matrixWidth) {
                if (matrix.get(inputX, inputY)) {
                    // Each dark module becomes a filled square of scale by scale pixels.
                    output.setRegion(outputX, outputY, scale, scale)
                }
                inputX++
                outputX += scale
            }
            inputY++
            outputY += scale
        }
        return output
    }

    override fun getDefaultValue(): Any {
        val config: EncoderConfig = EncoderDefaults.CONFIG
        // The returned value comes from zzoj.zzL().
        return zzoj.zzL()
    }


}
