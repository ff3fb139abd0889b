/*
 * This screen lets the user request a withdrawal of money. onCreate reads the user id and phone
 * from the "userInfoByPhone" preferences and reads an identificationCode extra. That code picks
 * one of three flows (0, 1 or 2), and each flow reads its own intent extras and calls its own
 * presenter method on submit. A TextWatcher on the amount field redraws a 6% fee and a 94% payout
 * as the user types. Submitting needs the agreement toggle on and an amount from 10.00 up to
 * canWithdrawMoney; then the loading dialog is shown and ToWithdrawMoneyActivityPresenter gets the
 * request. The public success and failure methods are the result side, and every success variant
 * shows the same toast and finishes the activity.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_to_withdraw_money.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.UserInfoValue
import mall.kotlin.com.bglstore.presenter.ToWithdrawMoneyActivityPresenter
import mall.kotlin.com.bglstore.utils.EditTextUtil
import mall.kotlin.com.bglstore.views.BaseActivity

class ToWithdrawMoneyActivity : BaseActivity() {

    /**
     * Created in onCreate before its first use, so reading it earlier throws an
     * uninitialized-property error.
     */
    lateinit var toWithdrawMoneyActivityPresenter:ToWithdrawMoneyActivityPresenter
    lateinit var moneyWithdraw: EditText
    /**
     * Upper bound for a withdrawal, taken from the "canWithdrawMoney" extra. If the extra is
     * missing or the flow code is unknown it stays 0.00, and any amount of 10 or more then fails
     * the "exceeds" check.
     */
    var canWithdrawMoney:Double = 0.00

    lateinit var selectedButton:ImageView
    /**
     * 0 means not agreed and 1 means agreed; only the selectedButton click changes it, and submit
     * is refused while it is 0.
     */
    var agreeStatus = 0

    /**
     * Stays -1 when the preferences hold no "userId", and that -1 is still sent to getOneUser and
     * to the submit calls.
     */
    var userIdByPhone = -1
    /**
     * Set only in branches 0 to 2 of onCreate, so it stays empty for any other identificationCode.
     */
    var openId = ""
    var userPhone = ""

    //identificationCode对应之前跳转的页面
    var identificationCode = -1

    //productId、storeId在identificationCode == 1时使用，inviteJobId在identificationCode == 2时使用
    var productId = -1
    var storeId = -1
    var inviteJobId = -1

    override fun getContentViewId() = R.layout.activity_to_withdraw_money

    override fun initViews() {

    }

    override fun initEvents() {

    }

    override fun initDatas() {

    }

    fun applyToWithdrawFailed() {

    }

    fun applyInviteJobWithdrawFailed() {

    }

    /**
     * Shows the submitted toast and then finish() closes the screen and returns to the caller; the
     * three other success handlers do the same.
     */
    fun applyToWithdrawSuccess() {
        Toasty.custom(
            this,
            "提现申请已提交",
            resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorOrange),
            resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT,
            false,true
        ).show()
        finish()
    }

    fun withdrawProductSellMoneyApplySuccess() {
        Toasty.custom(
            this,
            "提现申请已提交",
            resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorOrange),
            resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT,
            false,true
        ).show()
        finish()
    }

    fun withdrawProductSellMoneyApplyFailed() {


    }

    fun applyInviteJobWithdrawSuccess() {
        Toasty.custom(
            this,
            "提现申请已提交",
            resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorOrange),
            resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT,
            false,true
        ).show()
        finish()
    }

    fun getProtocolSuccess(data: String) {

    }

    fun getProtocolFailed() {

    }

    /**获取用户详细信息*/
    @SuppressLint("SetTextI18n")
    fun getUserInfoSuccess(data: UserInfoValue) {
        // Shows wx_name when it is non-null and non-empty, otherwise the stored phone. For
        // example, a wx_name of "" falls back to userPhone.
        if (data.wx_name == null) {
            tv_user_phone.text = userPhone
        } else if (data.wx_name!=null) {
            if (!TextUtils.isEmpty(data.wx_name)) {
                tv_user_phone.text = data.wx_name
            } else {
                tv_user_phone.text = userPhone
            }
        }
    }

    fun getUserInfoFailed() {

    }

    fun applyGradeIncomeSuccess() {
        Toasty.custom(
            this,
            "提现申请已提交",
            resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorOrange),
            resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT,
            false,true
        ).show()
        finish()
    }

    /**
     * Uses a plain Toast, unlike the Toasty styling used elsewhere on this screen.
     */
    fun applyGradeIncomeFailed() {
        val toast = Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusTextDark()

        // These keys come from the "userInfoByPhone" file; a missing "Phone" gives an empty
        // string.
        var sp = getSharedPreferences("userInfoByPhone", MODE_PRIVATE)
        userIdByPhone = sp.getInt("userId", -1)
        userPhone = sp.getString("Phone", "")

        // Selects the flow. A value outside 0 to 2 skips every when branch here, and the submit
        // when later also does nothing for it, because neither when has an else.
        identificationCode = intent.getIntExtra("identificationCode",-1) //申请提现页标识符

        toWithdrawMoneyActivityPresenter = ToWithdrawMoneyActivityPresenter(this)
        selectedButton = findViewById(R.id.iv_choose_to_agree_protocol)
        // The user lookup starts before the flow extras are read; its result drives
        // getUserInfoSuccess or getUserInfoFailed.
        toWithdrawMoneyActivityPresenter.getOneUser(userIdByPhone)

        when (identificationCode) {
            0 -> {
                openId = intent.getStringExtra("appOpenId")
                canWithdrawMoney = intent.getDoubleExtra("canWithdrawMoney",0.00) //可提现金额
                // Formats to two decimals in the default locale, so 12.5 shows as "￥12.50".
                tv_can_withdraw.text = "￥${String.format("%.2f",canWithdrawMoney)}"
            }
            1 -> {
                // In flow 1, storeId and productId default to -1 when their extras are missing,
                // and those values are passed to withdrawProductSellMoney.
                storeId = intent.getIntExtra("storeId", -1)
                openId = intent.getStringExtra("appOpenId")
                productId = intent.getIntExtra("productId", -1)
                canWithdrawMoney = intent.getDoubleExtra("canWithdrawMoney", 0.00) //可提现金额
                tv_can_withdraw.text = "￥${String.format("%.2f", canWithdrawMoney)}"
            }
            2 -> {
                // In flow 2, inviteJobId defaults to -1 when the extra is missing.
                inviteJobId = intent.getIntExtra("inviteJobId", -1)
                openId = intent.getStringExtra("appOpenId")
                canWithdrawMoney = intent.getDoubleExtra("canWithdrawMoney", 0.00) //可提现金额
                tv_can_withdraw.text = "￥${String.format("%.2f", canWithdrawMoney)}"
            }
        }

        moneyWithdraw = findViewById(R.id.edt_money_apply_to_withdraw)
        // Initial labels before any typing; after the first edit the watcher redraws them with the
        // ￥ prefix.
        tv_fee_service.text = "0.00"
        tv_real_money_get.text = "0.00"

        back_to_last_activity.setOnClickListener {
            onBackPressed()
        }

        //该EditText输入限制
        val watcher = object : TextWatcher {
            // Clears both labels before each edit, so they show zero until afterTextChanged
            // recomputes them.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                tv_fee_service.text = "￥0.00"
                tv_real_money_get.text = "￥0.00"
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Passes the field and the value 5 to EditTextUtil on every text change, before
                // afterTextChanged reads the text.
                EditTextUtil.EditTextUtil_2.keepTwoDecimals(moneyWithdraw,5)
            }

            override fun afterTextChanged(s: Editable) {
                val moneyApplyToWithdraw = moneyWithdraw.text.toString()
                if (!TextUtils.isEmpty(moneyApplyToWithdraw.trim())) {
                    // Fee is 6% and payout is 94% of the typed amount, each rounded to two
                    // decimals. For example, 100 gives ￥6.00 and ￥94.00, and 10.5 gives ￥0.63 and
                    // ￥9.87.
                    tv_fee_service.text = "￥" + String.format("%.2f",moneyWithdraw.text.toString().trim().toDouble() * 0.06)
                    tv_real_money_get.text = "￥" + String.format("%.2f",moneyWithdraw.text.toString().trim().toDouble() * 0.94)
                } else {
                    tv_fee_service.text = "￥0.00"
                    tv_real_money_get.text = "￥0.00"
                }
            }
        }

        moneyWithdraw.addTextChangedListener(watcher)

        tv_withdraw_all.setOnClickListener {
            // Uses Double.toString, so 12.5 becomes "12.5". Setting the text fires the watcher,
            // which updates fee and payout, and the selection places the cursor at the end.
            moneyWithdraw.setText(canWithdrawMoney.toString())
            moneyWithdraw.setSelection(canWithdrawMoney.toString().length)
        }

        // Flips agreeStatus between 0 and 1 and swaps the icon to match.
        selectedButton.setOnClickListener {
            if (agreeStatus == 0) {
                selectedButton.setImageResource(R.drawable.selected)
                agreeStatus = 1
            } else {
                selectedButton.setImageResource(R.drawable.unselected)
                agreeStatus = 0
            }
        }

        tv_read_and_agree_protocol.setOnClickListener {
            // Only opens the protocol screen; reading it does not set agreeStatus.
            val intent = Intent(this, WithdrawProtocolActivity::class.java)
            startActivity(intent)
        }

        // Checks run in order: agreement, then a non-empty amount, then the 10.00 minimum, then
        // the canWithdrawMoney maximum. Only if all pass does the request go out.
        tv_to_apply_verify_withdraw.setOnClickListener {
            if (agreeStatus == 0) {
                Toasty.custom(
                    this,
                    "请先同意示例商城用户提现协议~",
                    resources.getDrawable(R.drawable.bgllogo),
                    resources.getColor(R.color.colorMain),
                    resources.getColor(R.color.colorWhite),
                    Toast.LENGTH_SHORT,
                    false,true
                ).show()
            } else {
                val applyToWithDrawMoney = moneyWithdraw.text.toString()
                val trimMoney = applyToWithDrawMoney.trim()
                Log.d("money", trimMoney)
                // All three conditions test the same thing, a blank trimmed amount.
                if (TextUtils.isEmpty(trimMoney) || trimMoney.length == 0 || trimMoney == "") {
                    val toast = Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    // Amounts below the minimum are rejected, so 9.99 fails and 10 passes when
                    // canWithdrawMoney is at least 10.
                    if (trimMoney.toDouble() < 10.00) {
                        Toasty.custom(
                            this,
                            "提现金额至少为10.00元~",
                            resources.getDrawable(R.drawable.bgllogo),
                            resources.getColor(R.color.colorMain),
                            resources.getColor(R.color.colorWhite),
                            Toast.LENGTH_SHORT,
                            false,true
                        ).show()
                    } else if (trimMoney.toDouble()>canWithdrawMoney) {
                        Toasty.custom(
                            this,
                            "金额超过可剩余提现数额,不可提现~",
                            resources.getDrawable(R.drawable.bgllogo),
                            resources.getColor(R.color.colorMain),
                            resources.getColor(R.color.colorWhite),
                            Toast.LENGTH_SHORT,
                            false,true
                        ).show()
                    } else {

                        // Sends the request by flow; each call gets the user id, the parsed
                        // amount, openId and two constant 1 arguments, and flows 1 and 2 also pass
                        // their own ids.
                        when (identificationCode) {
                            0 -> {
                                Log.d("参数","${userIdByPhone.toString()+","+trimMoney+","+ this@ToWithdrawMoneyActivity.openId+"}"}")
                                // The loading dialog is shown just before the presenter call.
                                mLoadingDialog.setMessage("加载中...")
                                mLoadingDialog.show()
                                toWithdrawMoneyActivityPresenter.addOneHigherWithdraw(
                                    userIdByPhone,
                                    trimMoney.toDouble(),
                                    this.openId,
                                    1, 1
                                )
                            }

                            1 -> {
                                mLoadingDialog.setMessage("加载中...")
                                mLoadingDialog.show()
                                toWithdrawMoneyActivityPresenter.withdrawProductSellMoney(
                                    userIdByPhone, storeId, productId,
                                    trimMoney.toDouble(), openId, 1, 1
                                )
                            }

                            2 -> {
                                mLoadingDialog.setMessage("加载中...")
                                mLoadingDialog.show()
                                toWithdrawMoneyActivityPresenter.addOneWithdrawFromInviteJob(
                                    userIdByPhone,
                                    inviteJobId, trimMoney.toDouble(), openId, 1, 1
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
