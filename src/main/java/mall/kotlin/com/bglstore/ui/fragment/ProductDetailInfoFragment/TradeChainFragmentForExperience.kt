/*
 * Shows a paged list of trade-chain records for one product, fetched 15 at a time through
 * TradeChainFragmentPresenter. onCreateView builds the XRecyclerView and adapter, takes the
 * product id from whichever host activity BGLStoreApp.WX_FromType selects, and requests page 1.
 * Scrolling to the end requests the next page. Results arrive in onBlockChainSuccess and
 * onBlockChainFailed, which grow listData, switch the empty-state text and decide whether loading
 * more stays enabled.
 */
package mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView

import java.util.ArrayList

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.BlockExperiencePage
import mall.kotlin.com.bglstore.model.net.response.BlockExperiencePageList
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.TradeChainFragmentPresenter
import mall.kotlin.com.bglstore.ui.activity.ProductDetailToExActivity
import mall.kotlin.com.bglstore.ui.activity.PromotionProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.TradeChainAdapter

class TradeChainFragmentForExperience : Fragment() {
    lateinit var mContext: Context
    lateinit var tradeChainAdapter: TradeChainAdapter
    var listData: ArrayList<BlockExperiencePageList> = ArrayList()
    lateinit var tradeChainFragmentPresenter: TradeChainFragmentPresenter
    lateinit var rvTradeChain: XRecyclerView
    lateinit var noTradeTv: TextView
    /**
     * Page number of the latest request. It is raised before each load-more request and lowered
     * again on failure.
     */
    var current = 1

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws if the context is null. Later code casts mContext to a specific host activity, so
        // the fragment must be attached to ProductDetailToExActivity or
        // PromotionProductDetailActivity.
        mContext = context!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mRootView = View.inflate(activity, R.layout.fragememnt_trade_chain, null)
        rvTradeChain = mRootView.findViewById(R.id.rv_trade_chain)
        rvTradeChain.layoutManager = LinearLayoutManager(activity)
        noTradeTv = mRootView.findViewById(R.id.tv_no_trade)
        rvTradeChain.isPullRefreshEnabled = false
        rvTradeChain.isLoadingMoreEnabled = true
        rvTradeChain.setLoadingMoreProgressStyle(22)
        tradeChainAdapter = TradeChainAdapter(activity)
        rvTradeChain.adapter = tradeChainAdapter
        tradeChainFragmentPresenter = TradeChainFragmentPresenter(this)
        // Resetting here makes a recreated view start again from page 1 instead of appending to
        // rows from before.
        listData.clear()
        current = 1
        // When WX_FromType is 1111 the host is cast to PromotionProductDetailActivity, otherwise
        // to ProductDetailToExActivity. A host of the other type throws ClassCastException.
        if (BGLStoreApp.WX_FromType != 1111) {
            val productDetailIntegralList = (mContext as ProductDetailToExActivity).productDetailIntegral
            // mposition is used as 1-based: mposition 3 reads index 2, and mposition 0 would
            // throw.
            val product = productDetailIntegralList[(mContext as ProductDetailToExActivity).mposition - 1].product
            // The page size of 15 must match the 15 checked in onBlockChainSuccess.
            tradeChainFragmentPresenter.getExperienceTradeChain(1, 15, product!!.id, "createTime", "false")
        } else {
            val listdata = (mContext as PromotionProductDetailActivity).listData
            val product = listdata!!.product
            tradeChainFragmentPresenter.getExperienceTradeChain(1, 15, product!!.id, "createTime", "false")
        }
        rvTradeChain.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {

                // Request the next page after a short delay
                Handler().postDelayed(Runnable {
                    if (BGLStoreApp.WX_FromType != 1111) {
                        // The pre-increment means the first load-more after page 1 asks for page
                        // 2. loadMoreComplete and the refresh below run as soon as the request is
                        // issued, not when its data arrives.
                        tradeChainFragmentPresenter.getExperienceTradeChain(++current, 15, (mContext as ProductDetailToExActivity).productDetailIntegral[(mContext as ProductDetailToExActivity).mposition - 1].product!!.id, "createTime", "false")
                    } else {
                        val listData2 = (mContext as PromotionProductDetailActivity).listData
                        tradeChainFragmentPresenter.getExperienceTradeChain(++current, 15, listData2!!.product!!.id, "createTime", "false")
                    }
                    rvTradeChain.loadMoreComplete()
                    tradeChainAdapter.notifyDataSetChanged()
                }, 1000)
            }
        })
        return mRootView

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun onBlockChainSuccess(blockChainPage: BlockExperiencePage) {
        listData.addAll(blockChainPage.list)

        // The empty text shows only when nothing has ever loaded. A later empty page keeps the
        // earlier rows.
        if (listData.size == 0) {
            noTradeTv.visibility = View.VISIBLE
            noTradeTv.text = "暂无交易"
        } else {
            noTradeTv.visibility = View.GONE
        }
        // A short page ends paging. For example, a third page with 7 items disables load-more.
        if (listData.size < 15 || blockChainPage.list.size < 15) {
            rvTradeChain.isLoadingMoreEnabled = false
        } else {
            rvTradeChain.isLoadingMoreEnabled = true
        }
        // The adapter always receives the whole accumulated list, not just the new page.
        tradeChainAdapter.setData(listData)
        tradeChainAdapter.notifyDataSetChanged()
    }

    fun onBlockChainFailed() {
        // Rolling back lets the next load-more ask for the failed page again. current never drops
        // below 1.
        if (current > 1) current--
        Toast.makeText(requireActivity(), "没有返回数据", Toast.LENGTH_SHORT).show()
    }

    fun onSuccessIsOpenStore(storeValue: StoreValue) {
    }

    fun onFailedIsOpenStore() {
    }


}
