/*
 * Shows a list of exchange and refund requests as cards with a shop or user avatar, product photo,
 * order summary and a progress label, and opens a detail screen when the label is tapped. setData
 * swaps in a new list and triggers a full refresh. Each card is created by onCreateViewHolder and
 * filled by the holder's bindData, which reads the request at the bound position. The tap handler
 * passes that request as a Parcelable extra under "exchangeData".
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.RefundPageList
import mall.kotlin.com.bglstore.ui.activity.ExchangeOrAfterSaleDetailActivity

class ExchangeOrAfterSaleActivityRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setData stores the caller's list reference itself, so later changes the caller makes to that
     * list show up only after the next refresh.
     */
    var mData : ArrayList<RefundPageList> = ArrayList()
    fun setData(data : ArrayList<RefundPageList>){
        mData = data
        //刷新
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ExchangeOrAfterSaleHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange_or_after_sale,parent,false))


    override fun getItemCount(): Int = mData.size



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter creates only one holder type, so this cast holds for every holder the
        // RecyclerView passes back.
        holder as ExchangeOrAfterSaleHolder
        holder.bindData(mData,position)
    }



    inner class ExchangeOrAfterSaleHolder(val item : View) : RecyclerView.ViewHolder(item){

        val storePic : CircleImageView = item.findViewById(R.id.store_pic)
        val storeName : TextView = item.findViewById(R.id.store_name)
        val productPic : ImageView = item.findViewById(R.id.product_pic)
        val productName : TextView = item.findViewById(R.id.tv_product_name)
        val orderDetail : TextView = item.findViewById(R.id.tv_show_the_trade_order_detail)
        val processStatus : TextView = item.findViewById(R.id.tv_status)



        /**
         * Takes the whole list and an index rather than a single item. The `!!` chains below throw
         * if any part of the order, store or product data is null.
         */
        fun bindData(x : ArrayList<RefundPageList>,position: Int){


            // The store avatar is used when present. Otherwise the user's picture is loaded, which
            // then must not be null.
            if(x[position]?.storePortrait != null) {
                //店家或者用户头像
                Picasso.with(context)
                        .load(x[position].storePortrait!!.portrait!!.url)
                        .into(storePic)
            }else{
                //用户头像
                Picasso.with(context)
                        .load(x[position].user!!.picture!!.url)
                        .into(storePic)
            }



            storeName.text = x[position].orderTrade!!.store!!.name
            // Only the first entry of the product's file list is shown, so an empty list fails
            // here.
            Picasso.with(context)
                    .load(x[position].orderTrade!!.product!!.files!!.get(0)!!.file!!.url)
                    .into(productPic)

            productName.text = x[position].orderTrade!!.product!!.name

            // Multiplying by 1.0 turns an integer total into a Double, so a total of 25 prints as
            // 25.0.
            orderDetail.text = "共" + x[position].orderTrade!!.quantity + "件，实付款：￥" + x[position].orderTrade!!.trade!!.totalMoney * 1.0 +"元"
            // Maps the server status text to a shorter label. Two different statuses share the
            // same return-goods label.
            when(x[position].status){
                "待审核" ->{
                    processStatus.text = "待审核"
                }
                "待换货" ->{
                    processStatus.text = "请退货"
                }
                "已换货" ->{
                    processStatus.text = "厂家发货"
                }
                "待退货退款" ->{
                    processStatus.text = "请退货"
                }
                "买家已发货" ->{
                    processStatus.text = "买家已发货"
                }
                "厂家收货" ->{
                    processStatus.text = "厂家收货"
                }

                "已退货退款" ->{
                    processStatus.text = "退货完成"
                }
                "拒绝" ->{
                    processStatus.text = "审核未通过"
                }
                "完成" ->{
                    // A finished request is labelled by its request type, which separates a
                    // completed exchange from a completed refund.
                    when(x[position].reStatus){
                        "我要换货" ->{
                            processStatus.text = "换货完成"
                        }
                        "我要退货退款" ->{
                            processStatus.text = "退货完成"
                        }

                    }

                }

            }



            // The listener is set again on every bind, so a recycled row always opens the request
            // it currently shows.
            processStatus.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {

                    //跳转到换货或者退货详情界面
                    val intent : Intent = Intent(item.context, ExchangeOrAfterSaleDetailActivity::class.java)
                    // The request is passed as a Parcelable, so its class must implement
                    // Parcelable or this cast throws on tap.
                    intent.putExtra("exchangeData", x[position] as Parcelable)
                    item.context.startActivity(intent)
                }
            })





        }

    }
}
