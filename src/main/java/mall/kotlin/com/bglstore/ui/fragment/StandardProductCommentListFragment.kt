/*
 * Shows the comments of one product as a paged list in an XRecyclerView, with requests made
 * through StandardProductCommentPresenter. onAttach stores the host context. onCreateView casts
 * that context to one of two detail activities, chosen by BGLStoreApp.WX_FromType, to read the
 * institution and product ids, and asks for the first page. Load-more asks for the next page after
 * a one-second delay. getCommentDataSuccess appends a returned page and updates the views, while
 * getCommentDataFailed steps the page counter back.
 */
package mall.kotlin.com.bglstore.ui.fragment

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
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.NewStandardProductCommentPageList
import mall.kotlin.com.bglstore.presenter.StandardProductCommentPresenter
import mall.kotlin.com.bglstore.ui.activity.PersonalStoreProductDetailActivity
import mall.kotlin.com.bglstore.ui.activity.PromotionProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.StandardProductCommentListAdapter

/**
 * 选购商品评论列表
 */
class StandardProductCommentListFragment: Fragment(){
    lateinit var mContext: Context
    /**
     * Holds every page received so far, and is handed whole to the adapter after each page.
     */
    var listData = ArrayList<NewStandardProductCommentPageList>()//选购商品评论列表
    lateinit var xrvStandardProductFrg: XRecyclerView//选购商品评论列表
    lateinit var standardProductCommentAdapter: StandardProductCommentListAdapter//选购商品评论列表适配器
    lateinit var standardProductCommentPresenter: StandardProductCommentPresenter//选购商品评论列表P
    lateinit var noComment: TextView

    /**
     * Number of the last requested page: load-more raises it before each request, and a failure
     * lowers it again.
     */
    var current = 1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.frg_standard_product_comment, null)
        //初始化控件
        noComment = view.findViewById(R.id.tv_no_comment) as TextView
        xrvStandardProductFrg = view.findViewById(R.id.xrv_standard_product_comment) as XRecyclerView
        xrvStandardProductFrg.layoutManager = LinearLayoutManager(activity)
        standardProductCommentAdapter = StandardProductCommentListAdapter(activity)
        xrvStandardProductFrg.adapter = standardProductCommentAdapter
        // Pull-to-refresh is off, which is why onRefresh below does nothing.
        xrvStandardProductFrg.setPullRefreshEnabled(false)
        xrvStandardProductFrg.setLoadingMoreEnabled(true)
        standardProductCommentPresenter = StandardProductCommentPresenter(this)
        xrvStandardProductFrg.setLoadingMoreProgressStyle(22)
        // Fields outlive the view, so a recreated view would otherwise append its first page to
        // the old list and keep counting from an old page.
        listData.clear()
        current = 1
        // A value of 1111 takes the group branch with PromotionProductDetailActivity as host; any
        // other value uses PersonalStoreProductDetailActivity.
        if (BGLStoreApp.WX_FromType != 1111) {//自有门店
            standardProductCommentPresenter.getSheGouProductCommentPage(1, 10, (mContext as PersonalStoreProductDetailActivity).mmInstitutionId, (mContext as PersonalStoreProductDetailActivity).mmProductId, "", "create_time", "false")
        } else {//集团
            standardProductCommentPresenter.getSheGouProductCommentPage(1, 10, (mContext as PromotionProductDetailActivity).listData!!.product!!.institution!!.id, (mContext as PromotionProductDetailActivity).listData!!.product!!.id, "", "create_time", "false")
        }
        xrvStandardProductFrg.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {
                val handler = Handler()
                // loadMoreComplete and notifyDataSetChanged run right after the request is sent,
                // not when its data arrives; the list itself is refreshed in
                // getCommentDataSuccess.
                handler.postDelayed({
                    if (BGLStoreApp.WX_FromType != 1111) {//自有门店
                        // The pre-increment means that with current at 1, page 2 is requested and
                        // current becomes 2.
                        standardProductCommentPresenter.getSheGouProductCommentPage(++current, 10, (mContext as PersonalStoreProductDetailActivity).mmInstitutionId, (mContext as PersonalStoreProductDetailActivity).mmProductId, "", "create_time", "false")
                    } else {
                        standardProductCommentPresenter.getSheGouProductCommentPage(++current, 10, (mContext as PromotionProductDetailActivity).listData!!.product!!.institution!!.id, (mContext as PromotionProductDetailActivity).listData!!.product!!.id, "", "create_time", "false")
                    }
                    xrvStandardProductFrg.loadMoreComplete()
                    standardProductCommentAdapter.notifyDataSetChanged()
                }, 1000)
            }
        })
        return view
    }

    override fun onResume() {
        super.onResume()
    }

    fun getCommentDataSuccess(data: List<NewStandardProductCommentPageList>){
            listData.addAll(data)
            // The empty message depends on the running total, so an empty later page leaves
            // earlier comments shown.
            if (listData.isEmpty()){
                noComment.visibility = View.VISIBLE
                noComment.text = "暂无评价"
            }else{
                noComment.visibility = View.GONE
            }
            // A full page of 10 suggests more may follow. For example, pages of 10 and then 4 give
            // a total of 14 but data.size 4, so load-more is turned off.
            if (listData.size >= 10 && data.size >= 10){
                xrvStandardProductFrg.setLoadingMoreEnabled(true)
            }else {
                xrvStandardProductFrg.setLoadingMoreEnabled(false)
            }
            standardProductCommentAdapter.setData(listData)
            standardProductCommentAdapter.notifyDataSetChanged()
    }

    fun getCommentDataFailed(){
        // Undoing the increment makes the next load-more retry the same page; the guard keeps
        // current from dropping below 1.
        if (current > 1) current--
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The non-null assertion throws if no context is passed, and onCreateView depends on
        // mContext being set here first.
        mContext = context!!
    }
}
