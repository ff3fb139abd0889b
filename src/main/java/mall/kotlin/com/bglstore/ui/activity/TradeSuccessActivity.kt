/*
 * Shows a confirmation screen after a trade that closes itself after a countdown, and whose detail
 * button opens an order-detail screen chosen by the ByWhat extra. A background thread counts down
 * the shared time value and posts message codes to a main-thread handler. The handler either
 * updates the back label or finishes the activity. onDestroy stops the thread and clears queued
 * messages so no tick outlives the screen. The detail button passes the extras this screen was
 * started with on to the matching detail activity.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.os.SystemClock
import android.widget.TextView

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.act_trade_success.*
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.model.net.response.RedeemProductValue
import mall.kotlin.com.bglstore.model.net.response.RestPayValue
import mall.kotlin.com.bglstore.views.BaseActivity

class TradeSuccessActivity : BaseActivity() {

    /**
     * These order fields are filled from the intent only when the detail button is pressed in the
     * 0 case, and position defaults to 1 there if the extra is absent.
     */
    var position = -1
    var buyNum = 0
    /**
     * Mode taken from the ByWhat extra: 0, 1 or 2 selects a detail screen, while -1 or any other
     * value makes the detail button do nothing.
     */
    var byWhat = -1
    lateinit var productData: ArrayList<GoodProductExperiencePageList>
    lateinit var redeemProductData: RedeemProductValue
    lateinit var orderInfoString : String


    /**
     * Runs on the thread that created the activity, so it may touch views; the label reads time as
     * it stands when each message is handled.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg!!.what == TIME_MINUS) {
                findViewById<TextView>(R.id.tv_back).text = "剩余时间（" + time + "秒）"
            } else {
                if (msg.what == TIME_IS_OUT) {
                    finish()
                }

            }
        }
    }

    /**
     * Seconds left, written by the countdown thread and read by the handler; starting at 8 gives
     * eight ticks about a second apart before TIME_IS_OUT.
     */
    var time = 8

    private var cutDownThread: Thread? = null

    /**
     * 定义每一秒需要执行的操作
     */
    inner class CutDownTask : Runnable {
        override fun run() {
            // SystemClock.sleep does not throw on interrupt; it sleeps on and then restores the
            // flag, so an interrupt from onDestroy is seen at the next check, up to about a second
            // later.
            while (time > 0 && !Thread.currentThread().isInterrupted) {
                handler.sendEmptyMessage(TIME_MINUS)
                SystemClock.sleep(999)
                time--
            }

            // Skipped after an interrupt so a destroyed screen is not finished again; a normal
            // time-out sends exactly one TIME_IS_OUT.
            if (!Thread.currentThread().isInterrupted) {
                handler.sendEmptyMessage(TIME_IS_OUT)
            }
        }
    }

    /**
     * Message codes the handler switches on; any other code is ignored.
     */
    companion object {
        val TIME_IS_OUT = 0
        var TIME_MINUS = -1
            private set
    }


    override fun getContentViewId(): Int {
        return R.layout.act_trade_success
    }

    override fun initViews() {

    }

    override fun initDatas() {
    }

    override fun initEvents() {
    }

    override fun onDestroy() {
        // Interrupting first and then dropping queued messages keeps a label update or finish()
        // from reaching the handler after destruction.
        cutDownThread?.interrupt()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStatusTextDark()
        byWhat = intent.getIntExtra("ByWhat", -1)
        // The countdown starts as soon as the screen is created, whatever the buttons do.
        cutDownThread = Thread(CutDownTask()).also { it.start() }
        iv_back.setOnClickListener {
            this.onBackPressed()
        }
        tv_back.setOnClickListener {
            this.onBackPressed()
        }
        tv_oreder_detail.setOnClickListener {
            when (byWhat){
                0 -> {
                    productData = intent.getParcelableArrayListExtra("productData")
                    position = intent.getIntExtra("position", 1)
                    buyNum = intent.getIntExtra("buyNum", 0)
                    redeemProductData = intent.getParcelableExtra<RedeemProductValue>("RedeemProductdata")

                    // This local intent shadows the activity's intent, which is why every incoming
                    // extra is read before it is declared.
                    val intent = Intent(this@TradeSuccessActivity, JifenMallOrderDetailActivity::class.java)
                    intent.putExtra("from", 0)
                    // The casts select the Serializable and Parcelable overloads of putExtra.
                    intent.putExtra("productData", productData as Serializable)
                    intent.putExtra("RedeemProductData", redeemProductData as Parcelable)
                    intent.putExtra("position", position)
                    intent.putExtra("buyNum", buyNum)
                    startActivity(intent)

                }
                1 ->{
                    orderInfoString = intent.getStringExtra("orderInfo")
                    val intent = Intent(this@TradeSuccessActivity, PaySuccessOrderDetailActivity::class.java)
                    intent.putExtra("orderInfo", orderInfoString)
                    // Qualified with the activity because the local intent hides the incoming one
                    // here; the cart list is passed through unchanged.
                    intent.putParcelableArrayListExtra("cartList", this@TradeSuccessActivity.intent.getParcelableArrayListExtra<Parcelable>("cartList"))
                    // IdentificationCode differs between the two cases that open
                    // PaySuccessOrderDetailActivity: 1 comes with orderInfo and cartList, 2 with
                    // RestPayValue and orderInfoJson.
                    intent.putExtra("IdentificationCode", 1)
                    startActivity(intent)
                }

                2 ->{
                    val restPayValue = intent.getParcelableExtra<RestPayValue>("data")
                    val orderInfoJson = intent.getStringExtra("orderInfoJson")
                    val intent = Intent(this@TradeSuccessActivity, PaySuccessOrderDetailActivity::class.java)
                    intent.putExtra("IdentificationCode", 2)
                    // The nullable cast passes a missing data extra on as null instead of failing.
                    intent.putExtra("RestPayValue", restPayValue as Parcelable?)
                    intent.putExtra("orderInfoJson", orderInfoJson)
                    startActivity(intent)
                }
            }

        }
    }

}
