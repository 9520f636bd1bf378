/*
 * Shows the feedback form and returns the filled-in Feedback to the caller as an activity result.
 * Check boxes and their label rows add or remove categories in the feedback field as soon as they
 * change. The text fields are read only when submit is pressed, copied into that same field, and
 * sent under the "FEEDBACK" extra with RESULT_OK. The activity is its own text watcher and enables
 * submit only while the feedback text is non-blank. Cancel, the up button and back all end with
 * RESULT_CANCELED.
 */
package fi.welvalin.arttu.ui.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowCompat
import fi.welvalin.arttu.R

class GiveFeedbackActivity : AppCompatActivity(), TextWatcher {

    /**
     * This is replaced with a new copy on every category change and at submit, and it is the only
     * form state kept across callbacks.
     */
    private var feedback = Feedback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, true)
        setContentView(R.layout.activity_give_feedback)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Each Triple pairs a label view with its check box and the category both of them control.
        val items = listOf(
            Triple(
                findViewById<AppCompatTextView>(R.id.bookScanningItem),
                findViewById<AppCompatCheckBox>(R.id.bookScanningCheck),
                FeedbackCategory.BookScan
            ),
            Triple(
                findViewById<AppCompatTextView>(R.id.bookSearchItem),
                findViewById<AppCompatCheckBox>(R.id.bookSearchCheck),
                FeedbackCategory.BookSearch
            ),
            Triple(
                findViewById<AppCompatTextView>(R.id.bookItem),
                findViewById<AppCompatCheckBox>(R.id.bookCheck),
                FeedbackCategory.SpecificBook
            ),
            Triple(
                findViewById<AppCompatTextView>(R.id.bookPageItem),
                findViewById<AppCompatCheckBox>(R.id.bookPageCheck),
                FeedbackCategory.BookPage
            ),
            Triple(
                findViewById<AppCompatTextView>(R.id.otherItem),
                findViewById<AppCompatCheckBox>(R.id.otherCheck),
                FeedbackCategory.Other
            )
        )
        items.forEach { item ->
            val updateCategories = { isChecked: Boolean ->
                val newCategories = when (isChecked) {
                    true -> feedback.categories.plus(item.third)
                    false -> feedback.categories.minus(item.third)
                }
                feedback = feedback.copy(categories = newCategories)
            }
            // Ticking the check box directly updates the categories here.
            item.second.setOnCheckedChangeListener { _, isChecked -> updateCategories(isChecked) }
            // Tapping the label flips the check box as well. Setting isChecked also fires the
            // listener above, so updateCategories runs twice with the same value. The set stays
            // the same because adding a present element or removing an absent one changes nothing.
            item.first.setOnClickListener {
                item.second.isChecked = !item.second.isChecked
                updateCategories(item.second.isChecked)
            }
        }

        findViewById<AppCompatEditText>(R.id.feedbackText).addTextChangedListener(this)

        findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            val text = findViewById<AppCompatEditText>(R.id.feedbackText).text.toString()
            // A blank book name or page becomes null, so format prints "-" instead of spaces.
            val bookName = findViewById<AppCompatEditText>(R.id.bookNameText).text.takeIf {
                !it.isNullOrBlank()
            }
            val bookPage = findViewById<AppCompatEditText>(R.id.bookPageText).text.takeIf {
                !it.isNullOrBlank()
            }
            feedback = feedback.copy(
                text = text,
                bookName = bookName?.toString(),
                bookPage = bookPage?.toString()
            )
            // RESULT_OK is set only together with the Feedback extra, so a caller that sees OK can
            // read the Parcelable.
            Intent().apply {
                this.putExtra("FEEDBACK", feedback)
                setResult(RESULT_OK, this)
                finish()
            }
        }

        findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Null or whitespace-only text disables submit. For example, "  " keeps it off and "a"
        // turns it on.
        findViewById<AppCompatButton>(R.id.submitButton).isEnabled = !s?.toString().isNullOrBlank()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow cancels the same way the cancel button does, instead of using the default
        // navigation.
        return if (item.itemId == android.R.id.home) {
            finishWithCancelResult()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        finishWithCancelResult()
    }

    private fun finishWithCancelResult() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        @JvmStatic
        fun buildIntent(context: Context): Intent {
            return Intent(context, GiveFeedbackActivity::class.java)
        }
    }
}
