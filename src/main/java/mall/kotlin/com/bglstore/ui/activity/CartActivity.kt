/*
 * Shows the user's cart as a list loaded in pages of 10 and lets them select all rows, see the
 * total for the selected rows, and send the selection to order confirmation. onResume and the
 * pull-to-refresh and load-more listener ask CartActivityPresenter for a page number kept in
 * current. getProductCartPageSuccess appends each page's result to listData, and
 * getProductCartPageFailed steps current back. The adapter's mlistData holds the selected rows:
 * select-all copies listData into it, updateCartUi totals it, and checkout passes it on as a
 * parcelable list extra.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductCartPageList
import mall.kotlin.com.bglstore.presenter.CartActivityPresenter
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromCart
import mall.kotlin.com.bglstore.ui.adapter.CartActivityAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

class CartActivity : BaseActivity() {
    /**
     * Appends the page's rows, minus those whose product type is 1, to listData, so pages pile up
     * until onResume or a refresh clears the list. product!! throws if any row has no product.
     */
    fun getProductCartPageSuccess(data: List<ProductCartPageList>) {
        //过滤掉类型为1的商品

        var lists=ArrayList<ProductCartPageList>()
        lists.clear()
        for(i in data.indices){
            if (data[i].product!!.type!=1){
                lists.add(data[i])
            }
        }
        listData.addAll(lists)



        // The empty view depends on every row kept so far, not only this page, so a page that is
        // all type-1 rows after an earlier full page still shows the list.
        if (listData.size==0){
            noProductInCart.visibility=View.VISIBLE
            xrvCart.visibility=View.GONE
        }else{
            noProductInCart.visibility=View.GONE
            xrvCart.visibility=View.VISIBLE
        }

        // More loading stays on only when the page came back full (10 rows), however many of its
        // rows were kept after type-1 products were dropped.
        if (data.size>=10){
            xrvCart.isLoadingMoreEnabled=true
        }else{
            xrvCart.isLoadingMoreEnabled=false
        }

        // The whole accumulated list is handed to the adapter each time, not just the new page.
        cartActivityAdapter.setData(listData)
        cartActivityAdapter.notifyDataSetChanged()
    }

    fun getProductCartPageFailed() {
        // Undoes the ++current from onLoadMore so the next load-more asks for the same page again.
        // For example, a failed page 3 leaves current at 2, and page 1 is never stepped below 1.
        if (current > 1) current--
    }

    override fun getContentViewId(): Int {
       return R.layout.act_cart
    }

    override fun initDatas() {
    }

    override fun initEvents() {
    }

    override fun initViews() {
    }


    lateinit var allPick:ImageView
    /**
     * Select-all state that the row icons follow when redrawn; it starts false, so the header icon
     * starts unpicked.
     */
    var allPickStatus =false
    lateinit var cartActivityAdapter: CartActivityAdapter
    lateinit var cartActivityPresenter:CartActivityPresenter
    lateinit var noProductInCart:LinearLayout
    lateinit var xrvCart:XRecyclerView
    /**
     * Every kept row loaded since the last clear, across all pages.
     */
    var listData:ArrayList<ProductCartPageList> = ArrayList()
    /**
     * The 1-based number of the page last requested.
     */
    var current:Int=1
    /**
     * Stays -1 when no "userId" is stored, and that value is still sent to the presenter.
     */
    var userIdByPhone:Int=-1

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        allPick=findViewById(R.id.iv_pick_all)
        if (allPickStatus){
            allPick.setImageResource(R.drawable.pick)
        }else{
            allPick.setImageResource(R.drawable.unpick)
        }
        xrvCart=findViewById(R.id.xrv_cart)
        noProductInCart=findViewById(R.id.ll_no_product_in_cart)

        xrvCart.layoutManager= LinearLayoutManager(this)
        xrvCart.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        //设置XrecyclerView 加载图标
        xrvCart.setLoadingMoreProgressStyle(22)
        xrvCart.setRefreshProgressStyle(22)


        cartActivityAdapter= CartActivityAdapter(this)
        xrvCart.adapter=cartActivityAdapter

        //去结算
        findViewById<Button>(R.id.to_place_order).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //打开支付订单界面,携带购物项list
                if (cartActivityAdapter.mlistData.size==0){
                    Toasty.custom(this@CartActivity,
                        "请至少添加一件商品", resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),resources.getColor(R.color.colorWhite),
                        Toast.LENGTH_SHORT,false,true).show()
                }else{
                    var intent:Intent= Intent(this@CartActivity,ConfirmOrderActivityFromCart::class.java)
                    // The selected rows go under the key "cartList", and finish() closes the cart
                    // so it is not left behind the confirmation screen.
                    intent.putParcelableArrayListExtra("cartList",cartActivityAdapter.mlistData)
                    startActivity(intent)
                    finish()
                }
            }

        })

        allPick.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(allPickStatus){
                    allPick.setImageResource(R.drawable.unpick)
                    allPickStatus=false
                    // Every row's pick icon follows allPickStatus when the adapter redraws.
                    cartActivityAdapter.notifyDataSetChanged()
                    // Deselecting empties the selection, so updateCartUi shows a total of 0.00.
                    cartActivityAdapter.mlistData.clear()
                    //更新合计金额
                    updateCartUi()
                }else{
                    allPick.setImageResource(R.drawable.pick)
                    allPickStatus=true
                    cartActivityAdapter.notifyDataSetChanged()
                    cartActivityAdapter.mlistData.clear()
                    // Copies only the rows loaded so far; pages loaded afterwards are not added
                    // until select-all is pressed again.
                    cartActivityAdapter.mlistData.addAll(listData)
                    //更新合计金额
                    updateCartUi()
                }
        }

        })


        cartActivityPresenter=CartActivityPresenter(this)
        userIdByPhone=mContext!!.getSharedPreferences("userInfoByPhone",Context.MODE_PRIVATE).getInt("userId",-1)

        xrvCart.setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    // After a one-second delay, a refresh clears the rows and the selection,
                    // zeroes the total, and reloads from page 1. refreshComplete runs right after
                    // the request is issued, without waiting for its result.
                    Handler().postDelayed({
                        listData.clear()
                        cartActivityAdapter.mlistData.clear()
                        updateCartUi()
                        current=1
                        cartActivityPresenter.getProductCartPage(userIdByPhone,1,10)
                        xrvCart.refreshComplete()
                        cartActivityAdapter.notifyDataSetChanged()
                    }, 1000)

                }

                override fun onLoadMore() {
                    Handler().postDelayed({
                        // current is increased before the request, so from 1 this asks for page 2.
                        cartActivityPresenter.getProductCartPage(userIdByPhone,++current,10)
                        xrvCart.loadMoreComplete()
                        cartActivityAdapter.notifyDataSetChanged()
                    }, 1000)

                }
            })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        //发送请求,读取购物车商品
        listData.clear()
        current=1
        cartActivityPresenter.getProductCartPage(userIdByPhone,1,10)
    }
    //更新合计金额
    fun updateCartUi(){
        // After 20 ms, sums money × quantity over the selected rows as doubles and formats the
        // result to two decimals. For example, rows of 12.5×2 and 3×1 show 28.00.
        Handler().postDelayed({
            if (cartActivityAdapter.mlistData.size==0){
                //未选择任何商品
                findViewById<TextView>(R.id.tv_total_money).text="合计：￥0.00元"
            }else{
                //选择了商品
                var min:Double=0.00
                for (i in 0 until cartActivityAdapter.mlistData.size){
                    min+= cartActivityAdapter.mlistData[i].money * 1.0 * cartActivityAdapter.mlistData[i].quantity *1.0
                }
                findViewById<TextView>(R.id.tv_total_money).text="合计：￥"+String.format("%.2f",min *1.0)+"元"
            }
        }, 20)


    }

}
