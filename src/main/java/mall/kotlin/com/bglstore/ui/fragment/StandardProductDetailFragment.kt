/*
 * Shows the info files of one product, taken from the hosting StandardProductDetailActivity, in a
 * vertical list that does not scroll by itself. onAttach must run before onCreateView, because it
 * stores the context that onCreateView casts to the activity to read mposition and mListData. The
 * file list comes from the selected entry's product, or from its store sell detail's product, and
 * is handed to the adapter.
 */
package mall.kotlin.com.bglstore.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Infofile
import mall.kotlin.com.bglstore.ui.activity.StandardProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.StandardProductDetailFragmentRvAdapter
import mall.kotlin.com.bglstore.utils.NoScrollLinearLayoutManager

class StandardProductDetailFragment : Fragment() {
    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var infofileList: List<Infofile>
    lateinit var rvPersonalStoreProductDetail: RecyclerView
    lateinit var standardProductDetailFragmentRvAdapter: StandardProductDetailFragmentRvAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = View.inflate(activity, R.layout.fragement_personal_store_product_detail, null)

        rvPersonalStoreProductDetail = view.findViewById(R.id.rv_personal_store_product_detail)
        rvPersonalStoreProductDetail.layoutManager = LinearLayoutManager(activity)

        // This manager replaces the one set just above, so the cast on the next line holds.
        rvPersonalStoreProductDetail.layoutManager = NoScrollLinearLayoutManager(activity)
        val noScrollLinearLayoutManager = rvPersonalStoreProductDetail.layoutManager as NoScrollLinearLayoutManager
        noScrollLinearLayoutManager.disableScrolling()

        standardProductDetailFragmentRvAdapter = StandardProductDetailFragmentRvAdapter(activity)
        rvPersonalStoreProductDetail.adapter = standardProductDetailFragmentRvAdapter

        // Index into mListData; the cast throws ClassCastException if the host is any other
        // activity.
        val mposition = (mContext as StandardProductDetailActivity).mposition
        // Without a direct product, the files come from the store sell detail's product
        if ((mContext as StandardProductDetailActivity).mListData.get(mposition).product == null) {
            // Any null along this chain throws NullPointerException.
            infofileList = (mContext as StandardProductDetailActivity).mListData.get(mposition)!!.storeSellDetail!!.product!!.infofiles!!
        } else {
            infofileList = (mContext as StandardProductDetailActivity).mListData.get(mposition)!!.product!!.infofiles!!
        }
        // Throws ClassCastException if infofiles is a List that is not an ArrayList.
        standardProductDetailFragmentRvAdapter.setData(infofileList as ArrayList<Infofile>)
        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws NullPointerException if the context is null.
        mContext = context!!
    }


}
