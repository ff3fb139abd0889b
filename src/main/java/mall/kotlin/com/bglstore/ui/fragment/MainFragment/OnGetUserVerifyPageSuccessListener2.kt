/*
 * Dialog click listener with an empty onClick, so its button runs no code here.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface

internal class OnGetUserVerifyPageSuccessListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
