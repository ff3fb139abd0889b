package mall.kotlin.com.bglstore.presenter

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.ui.activity.ProductDetailToExActivity

/**
 * 经验界面的P层
 */
 class ProductExperienceActivityPresenter (val productDetailToExActivity: ProductDetailToExActivity):BasePresenter(){
}
