package mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys

import mall.kotlin.com.bglstore.model.net.response.AddTradeValue
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.presenter.ConfirmOrderActivityFromStorePresenter
import mall.kotlin.com.bglstore.views.BaseActivity

class ConfirmOrderActivityFromStore : BaseActivity() {
    /**
     * -1 marks ids and choices not yet set, while mProductId and storeId start at 0 instead.
     */
    private var storeOwnerId = -1
    private var mProductId = 0
    private var userIdByPhone = -1
    private var productTransPrice = 0.0
    private var userRatio = 1.00
    private var storeRatio = 1.00
    private var userRestMoney = 0.00
    private var position = -1
    private var buyNum = 0
    private var chooseListDataType = -1//0：此商品，1：购物车
    private var payWay = -1    //支付方式：0->微信支付；1->余额支付，2->线下支付；
    private var deliveryWay = -1  //1->邮寄，2->自取；
    /**
     * Reading any lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so callers must set it first.
     */
    lateinit var tradeInfo: AddTradeValue

    lateinit var jsonStringTransmit: String
    lateinit var userAddressInfoNew: MutableList<ReceivingAddressPageList>

    lateinit var deliveryWayPosition: String

    lateinit var selectedPosition: String
    private var storeId: Int = 0
    /**
     * -1 means not yet set, distinct from both flag values 1 and 2.
     */
    private var restMoneySpecial = -1//余额支付标识 1：默认，2：只有余额支付，不可切换
    private var tradeIdNew = -1
    lateinit var confirmOrderActivityFromBorrowProductPresenter: ConfirmOrderActivityFromStorePresenter
    private var experienceId = -1//体验金


    /**
     * These functions are the only outside access because the fields are private; making a field
     * public would generate a getter with the same JVM signature and fail to compile.
     */
    fun getStoreId(): Int {
        return storeId
    }

    fun setStoreId(storeId: Int) {
        this.storeId = storeId
    }
    fun getStoreOwnerId(): Int {
        return storeOwnerId
    }

    fun setStoreOwnerId(storeOwnerId: Int) {
        this.storeOwnerId = storeOwnerId
    }
    fun getMProductId(): Int {
        return mProductId
    }

    fun setMProductId(mProductId: Int) {
        this.mProductId = mProductId
    }
    fun getUserIdByPhone(): Int {
        return userIdByPhone
    }

    fun setUserIdByPhone(userIdByPhone: Int) {
        this.userIdByPhone = userIdByPhone
    }

    fun getProductTransPrice(): Double {
        return productTransPrice
    }

    fun setProductTransPrice(productTransPrice: Double) {
        this.productTransPrice = productTransPrice
    }

    fun getPayWay(): Int {
        return payWay
    }

    /**
     * Stores any Int without checking it against the listed codes; -1 still reads as unchosen.
     */
    fun setPayWay(payWay: Int) {
        this.payWay = payWay
    }
    fun getDeliveryWay(): Int {
        return deliveryWay
    }

    fun setDeliveryWay(deliveryWay: Int) {
        this.deliveryWay = deliveryWay
    }

    fun getUserRatio(): Double {
        return userRatio
    }

    fun setUserRatio(userRatio: Double) {
        this.userRatio = userRatio
    }
    fun getStoreRatio(): Double {
        return storeRatio
    }

    fun setStoreRatio(storeRatio: Double) {
        this.storeRatio = storeRatio
    }
    fun getUserRestMoney(): Double {
        return userRestMoney
    }

    fun setUserRestMoney(userRestMoney: Double) {
        this.userRestMoney = userRestMoney
    }
    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }
    fun getBuyNum(): Int {
        return buyNum
    }

    fun setBuyNum(buyNum: Int) {
        this.buyNum = buyNum
    }
    fun getChooseListDataType(): Int {
        return chooseListDataType
    }

    fun setChooseListDataType(chooseListDataType: Int) {
        this.chooseListDataType = chooseListDataType
    }

    fun getRestMoneySpecial(): Int {
        return restMoneySpecial
    }

    fun setRestMoneySpecial(restMoneySpecial: Int) {
        this.restMoneySpecial = restMoneySpecial
    }
}
