/*
 * Shows the AR warning layout in a themed alert dialog whose single continue button only cancels
 * it and reports nothing back.
 */
package fi.welvalin.arttu.ui.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import fi.welvalin.arttu.R

class ARWarningDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setPositiveButton(R.string.xcontinue) { dialog, _ ->
                dialog.cancel()
            }
            .apply {
                val inflater = requireActivity().layoutInflater
                // Inflated with a null parent because the AlertDialog supplies the container
                // through setView.
                val view = inflater.inflate(R.layout.fragment_ar_warning_content, null)
                setView(view)
            }
            .create()
    }
}
