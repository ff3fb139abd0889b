/*
 * Dismisses the held dialog whenever the attached view receives a click.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.support.v7.app.AlertDialog
import android.view.View

class WxgzhDialogDismissListener constructor(private val dia: AlertDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dia.dismiss()
    }

}
