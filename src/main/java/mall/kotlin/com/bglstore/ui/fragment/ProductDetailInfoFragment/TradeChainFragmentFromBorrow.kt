/*
 * Shows a paged list of trade records for the product open in the host activity, loaded ten per
 * page through the presenter. onCreateView resets the list and page counter, requests page 1, and
 * on each load-more advances the counter after a one-second delay and requests the next page. The
 * presenter reports back through onBlockChainSuccess, which appends rows and decides whether more
 * pages may exist, or onBlockChainFailed, which steps the counter back. The shared WX_FromType
 * flag picks which of two host activity types mContext is cast to for the product id.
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

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.SheGouBlockTradePagePageList
import mall.kotlin.com.bglstore.model.net.response.SheGouBlockTradeTradePage
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.TradeChainFragmentFromBorrowPresenter
import mall.kotlin.com.bglstore.ui.activity.PersonalStoreProductDetailActivity
import mall.kotlin.com.bglstore.ui.activity.PromotionProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.TradeChainForBorrowAdapter

class TradeChainFragmentFromBorrow : Fragment() {
    /**
     * Holds every row received so far across pages; setData passes this same list to the adapter.
     */
    var listData = ArrayList<SheGouBlockTradePagePageList>()
    lateinit var rvTradeChain: XRecyclerView
    lateinit var tradeChainAdapter: TradeChainForBorrowAdapter
    lateinit var tradeChainFragmentPresenter: TradeChainFragmentFromBorrowPresenter
    lateinit var noTradeTv: TextView
    lateinit var mContext: Context
    /**
     * Number of the last requested page; it is raised before each load-more request and lowered
     * again on failure.
     */
    var current = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.fragememnt_trade_chain, null)
        rvTradeChain = view.findViewById(R.id.rv_trade_chain)
        rvTradeChain.layoutManager = LinearLayoutManager(activity)
        rvTradeChain.setPullRefreshEnabled(false)
        rvTradeChain.setLoadingMoreEnabled(true)
        noTradeTv = view.findViewById(R.id.tv_no_trade)
        rvTradeChain.setLoadingMoreProgressStyle(22)
        tradeChainAdapter = TradeChainForBorrowAdapter(activity)
        rvTradeChain.adapter = tradeChainAdapter
        tradeChainFragmentPresenter = TradeChainFragmentFromBorrowPresenter(this)
        // Resetting here means a re-created view starts again from page 1 instead of appending
        // page 1 after rows already held by the fragment instance.
        listData.clear()
        current = 1
        // 1111: the fragment is hosted by PromotionProductDetailActivity
        if (BGLStoreApp.WX_FromType != 1111) {
            // Requires the host to be PersonalStoreProductDetailActivity; the product is chosen by
            // indexing productInfo with that activity's mposition.
            tradeChainFragmentPresenter.getTradeChain(1, 10, (mContext as PersonalStoreProductDetailActivity).productInfo[(mContext as PersonalStoreProductDetailActivity).mposition].product!!.id)
        } else {
            tradeChainFragmentPresenter.getTradeChain(1, 10, (mContext as (PromotionProductDetailActivity)).listData!!.product!!.id)
        }
        rvTradeChain.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {
                // The request is sent after one second, and loadMoreComplete runs as soon as it is
                // sent, not when the answer arrives; new rows appear later through
                // onBlockChainSuccess.
                Handler().postDelayed({
                    if (BGLStoreApp.WX_FromType != 1111) {
                        current += 1
                        tradeChainFragmentPresenter.getTradeChain(current, 10, (mContext as PersonalStoreProductDetailActivity).productInfo[(mContext as PersonalStoreProductDetailActivity).mposition].product!!.id)
                        rvTradeChain.loadMoreComplete()
                        tradeChainAdapter.notifyDataSetChanged()
                    } else {
                        current += 1

                        tradeChainFragmentPresenter.getTradeChain(current, 10, (mContext as (PromotionProductDetailActivity)).listData!!.product!!.id)
                        rvTradeChain.loadMoreComplete()
                        tradeChainAdapter.notifyDataSetChanged()
                    }
                }, 1000)
            }
        })
        return view
    }

    fun onBlockChainFailed() {
        // If page 3 fails, current goes back to 2, so the next load-more asks for page 3 again; it
        // never falls below 1.
        if (current > 1) current--
        Toast.makeText(requireActivity(), "没有返回数据", Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
    }

    fun onBlockChainSuccess(blockChainPage: SheGouBlockTradeTradePage) {
        listData.addAll(blockChainPage.list)
        // The empty text appears only when no page has delivered any row.
        if (listData.size == 0) {
            noTradeTv.visibility = View.VISIBLE
            noTradeTv.text = "暂无交易"
        } else {
            noTradeTv.visibility = View.GONE
        }
        // A full page of 10 keeps load-more on; a page of 7 turns it off, since a short page is
        // taken as the last one.
        if (listData.size >= 10 && blockChainPage.list.size >= 10) {
            rvTradeChain.setLoadingMoreEnabled(true)
        } else {
            rvTradeChain.setLoadingMoreEnabled(false)
        }
        tradeChainAdapter.setData(listData)
        tradeChainAdapter.notifyDataSetChanged()

    }

    fun onSuccessIsOpenStore(storeValue: StoreValue) {

    }

    fun onFailedIsOpenStore() {

    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so mContext is set before the casts above use it.
        mContext = context!!
    }
}
