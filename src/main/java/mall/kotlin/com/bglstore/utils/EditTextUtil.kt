package mall.kotlin.com.bglstore.utils

import android.widget.EditText

object EditTextUtil {
    object EditTextUtil_2 {
        /**
         * Keeps a money amount typed into editText to at most maxIntegerDigits digits before the
         * point and two after it; a leading "." becomes "0." and a leading 0 before a digit goes.
         */
        @JvmStatic
        fun keepTwoDecimals(editText: EditText, maxIntegerDigits: Int) {
            val text = editText.text.toString()
            var result = if (text.startsWith(".")) "0$text" else text
            val dot = result.indexOf('.')
            if (dot >= 0 && result.length - dot > 3) result = result.substring(0, dot + 3)
            val intEnd = if (dot >= 0) dot else result.length
            if (intEnd > maxIntegerDigits) result = result.substring(0, maxIntegerDigits) + result.substring(intEnd)
            if (result.length > 1 && result[0] == '0' && result[1] != '.') result = result.substring(1)
            if (result != text) {
                editText.setText(result)
                editText.setSelection(result.length)
            }
        }
    }
}
