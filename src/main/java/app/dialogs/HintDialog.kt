/*
 * A bottom sheet that inflates its hint layout when created and hands its skip and close buttons
 * to click listeners, each given the dialog and a case number.
 */
package app.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.content.Context
import android.os.Bundle
import app.databinding.HintDialogBinding
import app.listeners2.DispatchClickListener
import app.zenleno.DialogClickListener

/**
 * The "happy with the app?" hint (not in the first commit; its dispatchers name it): a face and a message; "not now"
 * (app.zenleno.DialogClickListener's last case) asks for the rating once the hint has been seen ten times, else closes;
 * the close button (app.listeners2.DispatchClickListener's last case) closes. Nothing in the first commit shows it.
 */
class HintDialog(context: Context) : BottomSheetDialog(context) {
    @JvmField
    var binding: HintDialogBinding? = null

    /**
     * onCreate runs on the first show, so binding stays null until then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hint = HintDialogBinding.inflate(layoutInflater)
        binding = hint
        setContentView(hint.root)
        // Case 1 of app.zenleno.DialogClickListener and case 3 of DispatchClickListener pick what
        // each button does.
        hint.skipButton.setOnClickListener(DialogClickListener(this, 1))
        hint.closeButton.setOnClickListener(DispatchClickListener(this, 3))
    }

    companion object {
        const val count = 0
        const val DEFAULT_VALUE = 0
    }
}
