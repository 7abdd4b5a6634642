/*
 * Keeps an EditText holding a rupee sign followed by a whole amount from 1 to 100000. Each edit is
 * snapshotted first; after it, the text is split on the sign and either rewritten as sign plus
 * parsed number, reverted to the snapshot, or reported to the fragment as an error. The watcher
 * detaches itself while rewriting, then reattaches.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.callback2.StatusCallback
import app.util.Logger2.logInfo
import com.lorvinor.oladriver.fragments.OfflineFragment
import java.lang.ref.WeakReference

class MoneyTextWatcher(editText: EditText?, context: OfflineFragment) : TextWatcher {
    private var previousValue = ""
    /**
     * Held weakly so the watcher does not keep the view alive; once cleared, afterTextChanged does
     * nothing.
     */
    private val editTextRef: WeakReference<EditText>
    private var listener: StatusCallback? = null

    companion object Range {
        /**
         * Bound order does not matter: isInRange(1, 100000, 500) and isInRange(100000, 1, 500) are
         * both true.
         */
        fun isInRange(a: Int, b: Int, c: Int): Boolean {
            return if (b > a) c in a..b else c in b..a
        }
    }

    init {
        editTextRef = WeakReference(editText)
        listener = context
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Snapshot taken before every edit, used below to undo rejected input.
        previousValue = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        logInfo("MoneyText", "AfterTextChanged: $s")

        editTextRef.get()?.let { editText ->
            val valueLengrh = editText.text.toString().length

            if (valueLengrh == 0)
                return

            val finalValue = if (s.toString().contains("₹")) s.toString() else "₹$s"

            // Removed so the setText calls below do not re-enter this method; it is added back at
            // the end.
            editText.removeTextChangedListener(this)

            val spittedArray = finalValue.split("₹")

            // More than one piece means a sign was present, e.g. "₹250" splits into "" and "250".
            if (spittedArray.isNotEmpty() && spittedArray.size > 1) {

                // Text before the sign, e.g. "5₹20", reverts to the snapshot with the caret after
                // the sign.
                if (spittedArray[0].isNotEmpty()) {
                    spittedArray[0].toIntOrNull()
                    editText.setText(previousValue)
                    editText.setSelection(1)
                } else {
                    if (spittedArray[1].isNotEmpty()) {
                        logInfo("MoneyText", "item at 1 is not empty")

                        val itemAt1 = spittedArray[1].toIntOrNull()

                        logInfo("MoneyText", "Parsed item at 1: $finalValue")
                        logInfo("MoneyText", "Item at 1: $itemAt1")

                        val newAmountWithLabel = "₹$itemAt1"

                        // "₹0", "₹100001" or non-digits fail here, since toIntOrNull gives null or
                        // an out-of-range value.
                        if (itemAt1 != null && isInRange(1, 100000, itemAt1)) {
                            logInfo("MoneyText", "Is in range")

                            listener?.onRefresh()
                            editText.setText(newAmountWithLabel)
                            editText.setSelection(newAmountWithLabel.length)
                        } else {
                            logInfo("MoneyText", "Is not in range")
                            // Both branches restore the snapshot; only this one calls onRefresh.
                            if (previousValue.isNotEmpty() && "₹" != previousValue) {
                                logInfo("MoneyText", "Previous value is not empty")

                                listener?.onRefresh()
                                editText.setText(previousValue)
                                editText.setSelection(previousValue.length)
                            } else {
                                logInfo("MoneyText", "Previous value is empty")
                                editText.setText(previousValue)
                                editText.setSelection(previousValue.length)
                            }
                        }

                    } else {
                        logInfo("MoneyText", "item at 1 is empty")
                        // A lone "₹" reaches here and is left unchanged.
                        listener?.onError()
                    }
                }

            }

            editText.addTextChangedListener(this)

        }
    }
}
