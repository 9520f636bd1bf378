/*
 * Plain Dialog version of the AR warning: the layout is set up in the constructor, and its button
 * only dismisses the dialog.
 */
package fi.welvalin.arttu.ui.dialogs

import android.app.Dialog
import android.content.Context

import androidx.appcompat.widget.AppCompatButton

import fi.welvalin.arttu.R

class LegacyARWarningDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.ar_warning_dialog)
        val okButton: AppCompatButton = findViewById(R.id.dialogButton)
        okButton.setOnClickListener {
            this.dismiss()
        }
    }
}
