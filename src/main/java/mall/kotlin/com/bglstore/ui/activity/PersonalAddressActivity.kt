/*
 * Shows the user's receiving addresses in a paged list with pull-to-refresh and load-more, plus
 * buttons to add an address or go back. onCreate sets up the list view, the presenter and the
 * buttons, and reads the screen mode from the "judgeId" extra. onResume reads the stored user id,
 * resets paging, requests page one, and installs the adapter and loading listener for the mode.
 * onSuccess appends a fetched page to listData and gives the whole list to the mode's adapter.
 * onFailed asks whether to add an address.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.presenter.PersonalAddressActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.PersonalAddressActivityFromConfirmActivityRvAdapter
import mall.kotlin.com.bglstore.ui.adapter.PersonalAddressActivityRvAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

class PersonalAddressActivity : BaseActivity() {

    lateinit var rvPersonalAddressActivity:XRecyclerView

    lateinit var personalAddressActivityPresenter: PersonalAddressActivityPresenter

    // 适配器
    lateinit var personalAddressActivityRvAdapter:PersonalAddressActivityRvAdapter
    lateinit var personalAddressActivityFromConfirmActivityRvAdapter: PersonalAddressActivityFromConfirmActivityRvAdapter

    /**
     * Page number last requested. It is reset to 1 on resume and refresh, and pre-incremented
     * before each load-more request, so the first load-more asks for page 2 and the next for page
     * 3.
     */
    var current = 1
    /**
     * Stays -1 until onResume reads it, and is also -1 when the preference holds no "userId".
     */
    var userIdByPhone = -1
    /**
     * Screen mode: 1 uses PersonalAddressActivityRvAdapter and 2 uses
     * PersonalAddressActivityFromConfirmActivityRvAdapter. With any other value, including -1 when
     * the extra is absent, neither adapter nor loading listener is installed.
     */
    var mId = 0
    var mAddressId=0


    /**
     * Holds every page loaded since the last reset, and the same list object is handed to
     * whichever adapter is active.
     */
    var listData = ArrayList<ReceivingAddressPageList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()

        rvPersonalAddressActivity = findViewById(R.id.rv_personal_address)
        rvPersonalAddressActivity.layoutManager = LinearLayoutManager(this)
        rvPersonalAddressActivity.defaultRefreshHeaderView.setRefreshTimeVisible(true)   //设置RecyclerView的属性，显示刷新时间
        rvPersonalAddressActivity.setLoadingMoreProgressStyle(4) //加载动画的类型
        rvPersonalAddressActivity.setRefreshProgressStyle(17) //刷新动画的类型
        personalAddressActivityPresenter =
            PersonalAddressActivityPresenter(this)

        // 添加收货地址
        findViewById<TextView>(R.id.tv_add_new_address_personal).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent=Intent(
                    this@PersonalAddressActivity, ReceivingAddressManagementActivity::class.java
                )
                startActivity(intent)
            }

        })

        // 返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })

        // Read here but used only from onResume onward, which runs after onCreate.
        mId=intent.getIntExtra("judgeId",-1)
    }

    override fun initViews() {
    }

    override fun initEvents() {
    }

    override fun initDatas() {
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a value saved while another screen was in front is used.
        userIdByPhone = getSharedPreferences("userInfoByPhone",Context.MODE_PRIVATE).getInt("userId",-1)
        // Clearing and resetting paging before the request means returning from the add-address
        // screen reloads from page one instead of appending the same addresses again.
        listData.clear()
        current = 1
        // Asks for page 1 with a page size of 10, passing "createTime" and "false" through
        // unchanged. Refresh below repeats the same call.
        personalAddressActivityPresenter.getUserAddressPageInfo(userIdByPhone,1,10,"createTime","false")
        when(mId){
            1->{
                // 适配器
                personalAddressActivityRvAdapter =
                    PersonalAddressActivityRvAdapter(
                        this@PersonalAddressActivity
                    )

                // A new adapter and listener are built on each resume, replacing the ones from the
                // previous resume.
                rvPersonalAddressActivity.setAdapter(personalAddressActivityRvAdapter)
                rvPersonalAddressActivity.setLoadingListener(object : XRecyclerView.LoadingListener{
                    override fun onRefresh() {
                        listData.clear()
                        current = 1
                        personalAddressActivityPresenter.getUserAddressPageInfo(userIdByPhone,1,10,"createTime","false")
                        rvPersonalAddressActivity.refreshComplete()
                        personalAddressActivityRvAdapter.notifyDataSetChanged()
                    }

                    override fun onLoadMore() {
                        // The next page is requested only after a 2000 ms delay. loadMoreComplete
                        // is called right after the request is issued, not when its data arrives.
                        Handler().postDelayed(object : Runnable{
                            override fun run() {
                                personalAddressActivityPresenter.getUserAddressPageInfo(userIdByPhone, ++current,10,"createTime","false")
                                rvPersonalAddressActivity.loadMoreComplete()  //加载完成
                                personalAddressActivityRvAdapter.notifyDataSetChanged()
                            }

                        }, 2000)

                    }


                })


            }
            // Same wiring as mode 1, but with the adapter used when this screen is opened in mode
            // 2.
            2->{
                personalAddressActivityFromConfirmActivityRvAdapter =
                    PersonalAddressActivityFromConfirmActivityRvAdapter(
                        this@PersonalAddressActivity
                    )

                rvPersonalAddressActivity.setAdapter(personalAddressActivityFromConfirmActivityRvAdapter)
                rvPersonalAddressActivity.setLoadingListener(object : XRecyclerView.LoadingListener{
                    override fun onRefresh() {
                        listData.clear()
                        current = 1
                        personalAddressActivityPresenter.getUserAddressPageInfo(userIdByPhone,1,10,"createTime","false")
                        rvPersonalAddressActivity.refreshComplete()
                        personalAddressActivityFromConfirmActivityRvAdapter.notifyDataSetChanged()
                    }

                    override fun onLoadMore() {
                        Handler().postDelayed(object : Runnable{
                            override fun run() {
                                personalAddressActivityPresenter.getUserAddressPageInfo(userIdByPhone, ++current,10,"createTime","false")
                                rvPersonalAddressActivity.loadMoreComplete()  //加载完成
                                personalAddressActivityFromConfirmActivityRvAdapter.notifyDataSetChanged()
                            }

                        }, 2000)

                    }


                })

            }
        }


    }

    override fun getContentViewId(): Int {
        return R.layout.activity_personal_address
    }

    // 进行数据获取成功的处理
    fun onSuccess(userAddressInfo: List<ReceivingAddressPageList>) {
        listData.addAll(userAddressInfo)
        // Load-more stays on only after a full page. Example: a first page of 10 turns it on; a
        // next page of 4 gives 14 in total but turns it off because 4 < 10.
        if (listData.size >= 10 &&userAddressInfo.size>=10)
            rvPersonalAddressActivity.setLoadingMoreEnabled(true)
        else{
            rvPersonalAddressActivity.setLoadingMoreEnabled(false)
        }

        // Only the adapter matching mId receives the list. With mId 1 or 2 the matching lateinit
        // adapter is read here, so it must already have been set in onResume.
        when(mId){
            1->{
                personalAddressActivityRvAdapter.setData(listData)
            }
        }
        when(mId){
            2->{
                personalAddressActivityFromConfirmActivityRvAdapter.setData(listData)
            }
        }

    }

    /**
     * Offers to add an address when loading fails; whichever button is pressed, this activity is
     * finished.
     */
    fun onFailed() {
        val builder = AlertDialog.Builder(
            this@PersonalAddressActivity)
        builder.setTitle("您的收货地址为空，是否添加收货地址")
        builder.setPositiveButton("添加",object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                val intent=Intent(
                    this@PersonalAddressActivity, ReceivingAddressManagementActivity::class.java
                )
                startActivity(intent)
                // Finishing after startActivity removes this list from the back stack.
                finish()
            }

        })
        builder.setNegativeButton("取消",object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                finish()
            }

        })
        // Not cancelable, so Back or a touch outside cannot dismiss the dialog; the user must pick
        // one of the two buttons.
        builder.setCancelable(false).show()

    }


}
