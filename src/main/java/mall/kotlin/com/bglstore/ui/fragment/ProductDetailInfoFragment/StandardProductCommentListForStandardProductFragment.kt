/*
 * Shows a standard product's comments ten at a time, with a load-more footer. onCreateView resets
 * the paging state, requests page 1 for the host StandardProductDetailActivity's mmProductId, and
 * sets load-more to request the next page after a one-second delay. getCommentDataSuccess appends
 * each page, toggles the empty label and leaves load-more on only while the latest page was full.
 * getCommentDataFailed steps the page number back. onAttach must run before onCreateView, because
 * the first request casts mContext.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewStandardProductCommentPageList
import mall.kotlin.com.bglstore.presenter.StandardProductCommentForStandardProductActPresenter
import mall.kotlin.com.bglstore.ui.activity.StandardProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.StandardProductCommentListAdapter

class StandardProductCommentListForStandardProductFragment :Fragment(){

    lateinit var xrvStandardProductFrg:XRecyclerView
    lateinit var standardProductCommentAdapter: StandardProductCommentListAdapter
    lateinit var standardProductCommentPresenter: StandardProductCommentForStandardProductActPresenter
    lateinit var mContext: Context
    lateinit var noComment: TextView
    /**
     * Holds every comment received since the view was created; new pages are appended, never
     * replaced.
     */
    var listData = ArrayList<NewStandardProductCommentPageList>()
    /**
     * Page number of the latest request, starting at 1.
     */
    var current = 1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity as Context, R.layout.frg_standard_product_comment,null)
        noComment = view.findViewById<TextView>(R.id.tv_no_comment)
        xrvStandardProductFrg = view.findViewById<XRecyclerView>(R.id.xrv_standard_product_comment)
        xrvStandardProductFrg.layoutManager = LinearLayoutManager(activity as Context)
        standardProductCommentAdapter = StandardProductCommentListAdapter(activity as Context)
        xrvStandardProductFrg.adapter = standardProductCommentAdapter
        xrvStandardProductFrg.setPullRefreshEnabled(false)
        xrvStandardProductFrg.setLoadingMoreEnabled(true)
        xrvStandardProductFrg.setLoadingMoreProgressStyle(22)
        standardProductCommentPresenter = StandardProductCommentForStandardProductActPresenter(this)
        // The fragment object can outlive its view, so without this reset a re-created view would
        // add to old comments and carry on from an old page number.
        listData.clear()
        current = 1

        // The first page is requested as a literal 1, not through current.
        standardProductCommentPresenter.getSheGouProductCommentPage(1,10,(mContext as StandardProductDetailActivity).mmProductId)

        xrvStandardProductFrg.setLoadingListener(object: XRecyclerView.LoadingListener{
            override fun onLoadMore() {
                // After 1000 ms, current is advanced and the next page is requested; the footer is
                // closed right after the request is sent, before any reply arrives.
                Handler().postDelayed(Runnable {
                    current++
                    standardProductCommentPresenter.getSheGouProductCommentPage(current, 10,(mContext as StandardProductDetailActivity).mmProductId)
                    xrvStandardProductFrg.loadMoreComplete()
                    standardProductCommentAdapter.notifyDataSetChanged()
                }, 1000)
            }

            override fun onRefresh() {

            }
        })

        return view
    }

    fun getCommentDataSuccess(data: List<NewStandardProductCommentPageList>) {
        // Each call adds to the list, so a page that is delivered twice shows its comments twice.
        listData.addAll(data)
        if(listData.size==0){
            noComment.visibility= View.VISIBLE
            noComment.text="暂无评价"
        }else{
            noComment.visibility= View.GONE
        }
        // Load-more stays on only if at least ten comments are held and the latest page was full.
        // Example: pages of 10 and then 4 give 14 held but a page of 4, so it turns off; a first
        // page of 7 also turns it off.
        if(listData.size>=10){
            if(data.size>=10){
                xrvStandardProductFrg.setLoadingMoreEnabled(true)
            }else{
                xrvStandardProductFrg.setLoadingMoreEnabled(false)
            }
        }else{
            xrvStandardProductFrg.setLoadingMoreEnabled(false)
        }
        standardProductCommentAdapter.setData(listData)
        standardProductCommentAdapter.notifyDataSetChanged()
    }

    fun getCommentDataFailed() {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // for example, a failure at page 3 returns current to 2. It never goes below 1.
        if (current > 1) current--
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // An error is raised here instead of leaving mContext uninitialised for the casts made in
        // onCreateView.
        if (context == null) throw NullPointerException()
        mContext = context

    }
}
