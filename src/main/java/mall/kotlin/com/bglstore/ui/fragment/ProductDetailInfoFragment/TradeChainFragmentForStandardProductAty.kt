/*
 * Shows a paged list of trade records for the product held by the hosting
 * StandardProductDetailActivity, in an XRecyclerView that loads more pages on scroll but has
 * pull-to-refresh turned off. onCreateView builds the list, adapter and presenter, then asks the
 * presenter for page 1 with 10 items; each load-more asks for the next page after a one-second
 * delay. The presenter reports back through onBlockChainSuccess, which appends the page and
 * updates the list, or through onBlockChainFailed. onAttach must run first, because mContext is
 * cast to the activity to read the product id.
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
import mall.kotlin.com.bglstore.model.net.response.SheGouBlockTradePagePageList
import mall.kotlin.com.bglstore.model.net.response.SheGouBlockTradeTradePage
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.TradeChainFragmentForStandardProductActPresenter
import mall.kotlin.com.bglstore.ui.activity.StandardProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.TradeChainForBorrowAdapter

class TradeChainFragmentForStandardProductAty : Fragment() {

    lateinit var tradeChainFragmentPresenter: TradeChainFragmentForStandardProductActPresenter

    lateinit var tradeChainAdapter: TradeChainForBorrowAdapter

    lateinit var mContext: Context


    lateinit var rvTradeChain: XRecyclerView
    lateinit var noTradeTv: TextView
    /**
     * Page number last requested: it goes up before each load-more request and back down on
     * failure.
     */
    var current = 1
    /**
     * Holds every page received so far; it is cleared only in onCreateView.
     */
    var listData = ArrayList<SheGouBlockTradePagePageList>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.fragememnt_trade_chain, null)
        rvTradeChain = view.findViewById(R.id.rv_trade_chain)
        rvTradeChain.layoutManager = LinearLayoutManager(activity)
        noTradeTv =  view.findViewById(R.id.tv_no_trade)
        rvTradeChain.setLoadingMoreProgressStyle(22)
        rvTradeChain.setLoadingMoreEnabled(true)
        rvTradeChain.setPullRefreshEnabled(false)
        rvTradeChain.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Request the next page after a short delay
                Handler().postDelayed({
                    // The pre-increment passes the new value, so from current = 1 this requests
                    // page 2.
                    tradeChainFragmentPresenter.getTradeChain(++current, 10, (mContext as StandardProductDetailActivity).mmProductId)
                    // Runs as soon as the request is issued, before any data arrives;
                    // onBlockChainSuccess refreshes the adapter again when the page comes in.
                    rvTradeChain.loadMoreComplete()
                    tradeChainAdapter.notifyDataSetChanged()
                }, 1000)
            }

            override fun onRefresh() {

            }

        })
        tradeChainAdapter = TradeChainForBorrowAdapter(activity)
        rvTradeChain.adapter= tradeChainAdapter
        tradeChainFragmentPresenter = TradeChainFragmentForStandardProductActPresenter(this)
        listData.clear()
        // Loads page 1; current starts again at 1, so the first load-more requests page 2.
        current = 1
        tradeChainFragmentPresenter.getTradeChain(1, 10, (mContext as StandardProductDetailActivity).mmProductId)
        return view
    }

    override fun onResume() {
        super.onResume()
    }


    fun onSuccessIsOpenStore(storeValue: StoreValue) {

    }

    fun onFailedIsOpenStore() {

    }

    fun onBlockChainSuccess(blockChainPage: SheGouBlockTradeTradePage) {
        listData.addAll(blockChainPage.list)
        if (listData.size == 0) {
            noTradeTv.visibility = View.VISIBLE
            noTradeTv.setText("暂无交易")
        } else {
            noTradeTv.visibility = View.GONE
        }

        // Load-more stays on only when the total and the last page both reach 10; for example, a
        // second page of 4 items gives 14 in total but a short page, so it turns off.
        if (listData.size < 10 || blockChainPage.list.size < 10) {
            rvTradeChain.setLoadingMoreEnabled(false)
        } else {
            rvTradeChain.setLoadingMoreEnabled(true)
        }
        tradeChainAdapter.setData(listData)
        tradeChainAdapter.notifyDataSetChanged()
    }

    fun onBlockChainFailed() {
        // Undoes the ++current, so the next load-more requests the same page again; it never goes
        // below 1.
        if (current > 1) current--
        Toast.makeText(requireActivity(), "没有返回数据", Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The !! throws if context is null.
        mContext = context!!
    }
}
