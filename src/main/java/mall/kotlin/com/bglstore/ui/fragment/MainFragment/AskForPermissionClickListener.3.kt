package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface

//    授权弹框的按钮点击，不做处理
object AskForPermissionClickListener: DialogInterface.OnClickListener {
    /**
     * Singleton no-op handler. An AlertDialog button closes its dialog by itself, so nothing more
     * is needed.
     */
    override fun onClick(di: DialogInterface?, i: Int) {

    }

}
