package mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys

import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.ConfirmOrderActivityFromStorePresenter
import mall.kotlin.com.bglstore.views.BaseActivity

class ConfirmOrderActivityFromStore : BaseActivity() {
    //声明presenter
    lateinit var confirmOrderActivityFromBorrowProductPresenter: ConfirmOrderActivityFromStorePresenter
    private var mProductId: Int = 0
    private var productTransPrice: Double = 0.toDouble()
    private var storeId: Int = 0
    private var storeOwnerId = -1
    private var userRatio = 1.0
    private var chooseListDataType = -1
    private var restMoneySpecial = -1

    /**
     * 找到控件,设置初始属性
     */
    private fun setData() {
        //获取跳过来的界面的产品id 默认为11
        mProductId = intent.getIntExtra("productId", 11)
        //获取从哪插查看产品来的没数据(借用哪个list.陈列list,商城list或是体验list)
        chooseListDataType = intent.getIntExtra("fromStandardproDetail", -1)
        when (chooseListDataType) {
            0 -> {
                //借用list
                //借用产品界面过来的没数据
                val listData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                val position = intent.getIntExtra("mmPosition", 1)
                storeId = intent.getIntExtra("storeId", -1)
                //set数据
                findViewById<TextView>(R.id.tv_store_name).text = intent.getStringExtra("storeName")
                findViewById<TextView>(R.id.tv_immediately_pay).text = "立即支付"

                //设置标题
                findViewById<TextView>(R.id.product_name_confirm_order_from_store).text = listData[position].product!!.name

                //顶部产品图片显示
                val iv_img = this.findViewById(R.id.iv_purchase_product_pic_from_store) as ImageView
                val buyNum: Int
                buyNum = intent.getIntExtra("productBuyNum", 1)//默认显示一个
                Picasso.with(this).load(listData[position].product!!.listfiles!![0].picture!!.url).into(iv_img)
                findViewById<TextView>(R.id.tv_buy_num).text = "X" + buyNum.toString()

                //运费
                findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥" + String.format("%.2f", productTransPrice * 1 * 1.0) + "元"//订单页面显示价格

                Log.e("你是谁", mProductId.toString())
                Log.e("你是谁", listData.toString() + "")

                //设置店铺头像
                confirmOrderActivityFromBorrowProductPresenter.getStorePortrait(storeId, storeOwnerId)

                if (restMoneySpecial == 1) {
                    if (userRatio == 1.0) {
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//设置价格显示
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * userRatio * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//隐藏前缀
                    } else {
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE//显示前缀
                        findViewById<TextView>(R.id.tv_ratio_price).text = "￥" + String.format("%.2f", listData[position].currentPrice * userRatio * 1 * 1.0) + "元"//显示前缀
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//设置价格显示
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中间划线
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias
                        findViewById<TextView>(R.id.tv_ratio_price).text = "￥" + String.format("%.2f", listData[position].currentPrice * userRatio * 1 * 1.0) + "元"
                        //设置应付价格
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    }
                } else {
                    findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//设置价格显示
                    findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                    findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//隐藏前缀
                }

                //点击,提交所有数据
                findViewById<TextView>(R.id.tv_immediately_pay).setOnClickListener {
                    //通过getDeliveryWay()结果 确定
                    var customerPickupWay = -1
                    when (deliveryWay) {
                        0 -> {
                            customerPickupWay = 0
                        }
                        1 -> {
                            //自提
                            customerPickupWay = 1
                        }
                    }

                    when (payWay) {
                        0 -> {
                            //余额支付
                            //判断余额是否充足
                            if (userRestMoney >= listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) {
                                val jsonString = "{'userId':" + getUserIdByPhone() +
                                        ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                        "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                        "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                        "'," + " 'totalMoney':" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0).toDouble() + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                        "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                        " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0).toDouble() + ",'originalMoney' :" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0).toDouble() + "}]}"
                                setJsonStringTransmit(jsonString)
                                mLoadingDialog.setMessage("下单中...")
                                mLoadingDialog.show()
                                confirmOrderActivityFromBorrowProductPresenter.addTradeByRest(getUserIdByPhone(), jsonString, 1)
                            } else {
                                Toasty.custom(this@ConfirmOrderActivityFromStore, "您的余额不足~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                            }
                        }
                        1 -> {
                            //点击,提交所有数据
                            //微信
                            val jsonStringWX = "{'userId':" + getUserIdByPhone() +
                                    ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                    "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                    "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                    "'," + " 'totalMoney':" + String.format("%.2f", listData[position].currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0).toDouble() + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                    "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                    " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].currentPrice * userRatio * 1 * 1.0).toDouble() + " ,'originalMoney':" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0).toDouble() + "}]}"
                            setJsonStringTransmit(jsonStringWX)
                            mLoadingDialog.setMessage("下单中...")
                            mLoadingDialog.show()
                            confirmOrderActivityFromBorrowProductPresenter.getAccessToken(getUserIdByPhone())
                            Log.e("订单", jsonStringWX)
                        }
                    }
                }
            }
            1 -> {
                val listData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                val position = intent.getIntExtra("mmPosition", 1)

                //set数据
                //提交的有店铺ID(卖产品的店铺的ID)
                storeId = listData[position].storeSellDetail!!.store!!.id

                //卖Y产品店铺的头像
                val storeImg = findViewById(R.id.iv_store_pic) as CircleImageView
                //店铺名称
                findViewById<TextView>(R.id.tv_store_name).text = listData[position].storeSellDetail!!.store!!.name
                //设置按钮
                findViewById<TextView>(R.id.tv_immediately_pay).text = "立即支付"

                confirmOrderActivityFromBorrowProductPresenter.getStorePortrait(storeId, storeOwnerId)

                Log.e("你是谁", mProductId.toString())
                Log.e("你是谁", listData.toString() + "")
                if (listData[position].storeSellDetail!!.store!!.headUrl == null) {
                    if (listData[position].storeSellDetail!!.store!!.user?.picture == null) {
                        storeImg.setImageResource(R.drawable.a)
                    } else {
                        Picasso.with(this).load(listData[position].storeSellDetail!!.store!!.user!!.picture!!.url).into(storeImg)
                    }
                } else {
                    Picasso.with(this).load(listData[position].storeSellDetail!!.store!!.headUrl).into(storeImg)
                }
                //设置标题
                findViewById<TextView>(R.id.product_name_confirm_order_from_store).text = listData[position].storeSellDetail!!.product!!.name

                //顶部产品图片显示
                val iv_img = this.findViewById(R.id.iv_purchase_product_pic_from_store) as ImageView
                val buyNum: Int
                buyNum = intent.getIntExtra("productBuyNum", 1)//默认显示一个
                Picasso.with(this).load(listData[position].storeSellDetail!!.product!!.listfiles!![0].picture!!.url).into(iv_img)//产品图片
                findViewById<TextView>(R.id.tv_buy_num).text = "X" + buyNum.toString()//产品数量

                if (restMoneySpecial == 1) {
                    if (userRatio == 1.0) {
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0) + "元"//设置价格显示
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//售价
                        findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥" + String.format("%.2f", productTransPrice * 1.0) + "元"//运费
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//合计
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    } else {
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE//售价
                        findViewById<TextView>(R.id.tv_ratio_price).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * userRatio * 1 * 1.0) + "元"//显示前缀
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0) + "元"//划线价格
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中间划线
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias
                        //设置应付价格
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    }
                } else {
                    findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0) + "元"//设置价格显示
                    findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//隐藏前缀
                    //运费
                    findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥" + String.format("%.2f", productTransPrice * 1.0) + "元"//订单页面显示价格
                    //合计
                    findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                    //应该付款
                    findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                }

                //点击,提交所有数据
                findViewById<TextView>(R.id.tv_immediately_pay).setOnClickListener {
                    //通过getDeliveryWay()结果 确定
                    var customerPickupWay = -1
                    when (deliveryWay) {
                        0 -> {
                            customerPickupWay = 0
                        }
                        1 -> {
                            //自提
                            customerPickupWay = 1
                        }
                    }
                    when (payWay) {
                        0 -> {
                            //余额支付
                            //判断余额是否充足
                            if (userRestMoney >= listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) {
                                val jsonString = "{'userId':" + getUserIdByPhone() +
                                        ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                        "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                        "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                        "'," + " 'totalMoney':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0).toDouble() + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                        "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                        " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0).toDouble() + ", 'originalMoney':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0).toDouble() + " }]}"
                                setJsonStringTransmit(jsonString)
                                mLoadingDialog.setMessage("下单中...")
                                mLoadingDialog.show()
                                confirmOrderActivityFromBorrowProductPresenter.addTradeByRest(getUserIdByPhone(), jsonString, 1)
                                Log.e("订单", jsonString)
                            } else {
                                Toasty.custom(this@ConfirmOrderActivityFromStore, "您的余额不足~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                            }
                        }
                        1 -> {
                            //微信
                            val jsonStringWX = "{'userId':" + getUserIdByPhone() +
                                    ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                    "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                    "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                    "'," + " 'totalMoney':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0) + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                    "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                    " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * userRatio * 1 * 1.0).toDouble() + ",'originalMoney':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0).toDouble() + " }]}"
                            setJsonStringTransmit(jsonStringWX)
                            mLoadingDialog.setMessage("下单中...")
                            mLoadingDialog.show()
                            confirmOrderActivityFromBorrowProductPresenter.getAccessToken(getUserIdByPhone())
                            Log.e("订单", jsonStringWX)
                        }
                    }
                }
            }
            2 -> {
                //point
                //从体验界面过来的
                val dataListPoint = intent.getParcelableArrayListExtra<GoodProductExperiencePageList>("listData")
                val positionPoint = intent.getIntExtra("mmPosition", 1)

                findViewById<LinearLayout>(R.id.ll_pay_way).visibility = View.GONE
                findViewById<TextView>(R.id.tv_num_num).text = "运费"
                findViewById<TextView>(R.id.tv_total_count).text = "小计"
                //店铺头像imageview
                val storeImgPoint = findViewById(R.id.iv_store_pic) as ImageView
                //店铺名称
                findViewById<TextView>(R.id.tv_store_name).text = dataListPoint[positionPoint].product!!.institution!!.name
                Log.e("产品id", mProductId.toString())
                Log.e("数据list", dataListPoint.toString() + "")

                //店铺头像设置
                storeImgPoint.setImageResource(R.drawable.shangpu)
                //隐藏前缀
                findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE

                //设置标题
                findViewById<TextView>(R.id.product_name_confirm_order_from_store).text = dataListPoint[positionPoint].product!!.name

                //顶部产品图片显示
                val iv_imgPoint = this.findViewById(R.id.iv_purchase_product_pic_from_store) as ImageView
                val buyNumPoint: Int
                buyNumPoint = intent.getIntExtra("productBuyNum", 1)//默认显示一个
                Picasso.with(this).load(dataListPoint[positionPoint].product!!.listfiles!![0].picture!!.url).into(iv_imgPoint)
                //设置价格显示
                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = dataListPoint[positionPoint].productPoint.toString() + "积分"//设置价格显示
                findViewById<TextView>(R.id.tv_buy_num).text = "X" + buyNumPoint.toString()
                findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥0.00"
                //合计
                findViewById<TextView>(R.id.tv_total_money).text = "合计" + (dataListPoint[positionPoint].productPoint * buyNumPoint).toString() + "积分"
                //总共花了多少分
                findViewById<TextView>(R.id.tv_total_real_money).text = (dataListPoint[positionPoint].productPoint * buyNumPoint).toString() + "积分"//设置应该付款价格显示

                //点击提交所有的数据
                findViewById<TextView>(R.id.tv_immediately_pay).setOnClickListener {
                    //通过getDeliveryWay()结果 确定
                    var customerPickupWay = -1
                    when (deliveryWay) {
                        0 -> {
                            customerPickupWay = 0
                        }
                        1 -> {
                            //自提
                            customerPickupWay = 1
                        }
                    }
                    //点击,提交所有数据
                    val jsonString = "{'userId':" + getUserIdByPhone() +
                            ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                            "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                            "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                            "', 'totalPoint':" + (dataListPoint[positionPoint].productPoint * buyNumPoint + productTransPrice * 1.0) + ",'customer_pickUp':'" + customerPickupWay +
                            "','orderInformation':[{'productId':" + getMProductId() + ", " +
                            " 'quantity':" + buyNumPoint + ", 'point':" + dataListPoint[positionPoint].productPoint + " }]}"
                    //订单提交json串开始接口
                    setJsonStringTransmit(jsonString)
                    mLoadingDialog.setMessage("兑换中...")
                    mLoadingDialog.show()
                    confirmOrderActivityFromBorrowProductPresenter.addExperienceByUser(getUserIdByPhone(), jsonString, 1)
                    Log.e("订单", jsonString)
                }
            }
            3 -> {
                //商城(3)
                val listData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                val position = intent.getIntExtra("mmPosition", 1)
                val mStoreIdFromHomePage = intent.getIntExtra("storeId", -1)
                val storeImg = findViewById(R.id.iv_store_pic) as ImageView
                if (mStoreIdFromHomePage == 13) {
                    storeId = 13
                    findViewById<TextView>(R.id.tv_store_name).text = "示例旗舰店"
                    storeImg.setImageResource(R.drawable.bgllogo)

                } else {
                    //store对象过来的数据
                    val data: StoreValue = intent.getParcelableExtra<StoreValue>("storeInfoInfo")

                    findViewById<TextView>(R.id.tv_store_name).text = data.name
                    storeId = data.id
                    if (data.headUrl == null) {
                        storeImg.setImageResource(R.drawable.bgllogo)
                    } else {
                        Picasso.with(this).load(data.headUrl).into(storeImg)
                    }
                }

                Log.e("你是谁", mProductId.toString())
                Log.e("你是谁", listData.toString() + "")
                findViewById<TextView>(R.id.tv_immediately_pay).text = "立即支付"
                //设置标题
                findViewById<TextView>(R.id.product_name_confirm_order_from_store).text = listData[position].product!!.name

                //顶部产品图片显示
                val iv_img = this.findViewById(R.id.iv_purchase_product_pic_from_store) as ImageView
                val buyNum: Int
                buyNum = intent.getIntExtra("productBuyNum", 1)//默认显示一个
                Picasso.with(this).load(listData[position].product!!.listfiles!![0].picture!!.url).into(iv_img)
                findViewById<TextView>(R.id.tv_buy_num).text = "X" + buyNum.toString()

                if (restMoneySpecial == 1) {
                    if (userRatio == 1.0) {
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//设置价格显示
                        findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥" + String.format("%.2f", productTransPrice * 1 * 1.0) + "元"//订单页面显示价格
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//隐藏售价
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    } else {
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE//售价
                        findViewById<TextView>(R.id.tv_ratio_price).text = "￥" + String.format("%.2f", listData[position].currentPrice * userRatio * 1 * 1.0) + "元"//显示前缀
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//划线价格
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中间划线
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias
                        //设置应付价格
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * userRatio * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * userRatio * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    }
                } else {
                    findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//设置价格显示
                    findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//售价
                    findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥" + String.format("%.2f", productTransPrice * 1 * 1.0) + "元"//订单页面显示价格
                    findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                    findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                }

                //点击,提交所有数据
                findViewById<TextView>(R.id.tv_immediately_pay).setOnClickListener {
                    //通过getDeliveryWay()结果 确定
                    var customerPickupWay = -1
                    when (deliveryWay) {
                        0 -> {
                            customerPickupWay = 0
                        }
                        1 -> {
                            //自提
                            customerPickupWay = 1
                        }
                    }
                    when (payWay) {
                        0 -> {
                            //余额支付
                            //判断余额是否充足
                            if (userRestMoney >= listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) {
                                val jsonString = "{'userId':" + getUserIdByPhone() +
                                        ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                        "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                        "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                        "'," + " 'totalMoney':" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0).toDouble() + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                        "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                        " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0).toDouble() + ",'originalMoney':" + String.format("%.2f", listData[position].originalPrice * 1 * 1.0).toDouble() + " }]}"
                                setJsonStringTransmit(jsonString)
                                mLoadingDialog.setMessage("下单中...")
                                mLoadingDialog.show()
                                confirmOrderActivityFromBorrowProductPresenter.addTradeByRest(getUserIdByPhone(), jsonString, 1)
                                Log.e("订单", jsonString)
                            } else {
                                Toasty.custom(this@ConfirmOrderActivityFromStore, "您的余额不足~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                            }
                        }
                        1 -> {
                            //微信
                            val jsonStringWX = "{'userId':" + getUserIdByPhone() +
                                    ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                    "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                    "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                    "'," + " 'totalMoney':" + String.format("%.2f", listData[position].currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0).toDouble() + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                    "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                    " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].currentPrice * userRatio * 1 * 1.0).toDouble() + ",'originalMoney':" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0).toDouble() + " }]}"
                            setJsonStringTransmit(jsonStringWX)
                            mLoadingDialog.setMessage("下单中...")
                            mLoadingDialog.show()
                            confirmOrderActivityFromBorrowProductPresenter.getAccessToken(getUserIdByPhone())
                            Log.e("订单", jsonStringWX)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 转义字符串值,用于拼接到单引号包围的json字段中
     */
    private fun jsonText(value: CharSequence): String {
        val sb = StringBuilder()
        for (c in value) {
            when {
                c == '\\' || c == '\'' || c == '"' -> sb.append('\\').append(c)
                c < ' ' -> sb.append(String.format("\\u%04x", c.toInt()))
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

}
