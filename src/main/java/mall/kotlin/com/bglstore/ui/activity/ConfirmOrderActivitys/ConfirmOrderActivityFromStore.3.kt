package mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys

import android.content.Intent
import android.widget.TextView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.presenter.ConfirmOrderActivityFromStorePresenter
import mall.kotlin.com.bglstore.views.BaseActivity

// Loads the address and product data when the screen resumes,
// and fills the receiver fields when an address is picked.
class ConfirmOrderActivityFromStore : BaseActivity() {
    lateinit var confirmOrderActivityFromBorrowProductPresenter: ConfirmOrderActivityFromStorePresenter
    var mPosition = 0
    private var mProductId = 0
    lateinit var userAddressInfoNew: List<ReceivingAddressPageList>
    private var userIdByPhone = -1
    var tradeIdNew = -1


    /**
     * Runs on every resume, so both requests repeat after returning from the address list.
     */
    override fun onResume() {
        super.onResume()

        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        confirmOrderActivityFromBorrowProductPresenter.getUserAddressPageInfo(
            userIdByPhone,
            1,
            15,
            "createTime",
            "false"
        )

        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        confirmOrderActivityFromBorrowProductPresenter.getProductInfo(userIdByPhone, mProductId, 0
        )


    }

    // An address picked in the address list comes back with its position under "mdata"
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with result code 2 counts as a picked address. Any other result is
        // ignored.
        if (requestCode == 1 && resultCode == 2) {
            // A null intent throws here, and a missing extra falls back to position 0.
            // userAddressInfoNew must already be assigned and hold that index, or this throws.
            val intExtra = data!!.getIntExtra("mdata", 0)
            mPosition = intExtra
            findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text =
                userAddressInfoNew[intExtra].realName
            findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text =
                userAddressInfoNew[intExtra].phone
            findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text =
                userAddressInfoNew[intExtra].address
        }
    }

}
