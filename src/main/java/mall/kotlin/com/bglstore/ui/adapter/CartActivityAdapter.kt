/*
 * Shows the shopping cart as a list in which each row has a store header, a product image, name
 * and price, a quantity box with plus and minus buttons, a pick toggle and a delete button. Picked
 * rows are kept in mlistData, and CartActivity.updateCartUi is called after each change to a
 * picked row. Quantity changes go to the presenter through setProductCartNum. Deleting is a
 * three-step path: the delete click records cartId and selectPosition, deleteProduct asks for
 * confirmation and calls the presenter, and deleteProductSuccess removes the recorded row.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductCartPageList
import mall.kotlin.com.bglstore.presenter.CartActivityAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.CartActivity

/**
 * The context is cast to CartActivity when binding rows and after deletes, so the adapter must be
 * built with a CartActivity, and deleteProduct needs it to be non-null.
 */
class CartActivityAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData = ArrayList<ProductCartPageList>()//正常的数据集合
    /**
     * cartId and selectPosition hold the row from the last delete click and stay -1 until the
     * first one.
     */
    var cartId = -1
    var selectPosition = -1
    var mlistData = ArrayList<ProductCartPageList>()//选中商铺的集合
    lateinit var builder: AlertDialog.Builder
    private var deleteDialog: AlertDialog? = null
    /**
     * Assigned in onCreateViewHolder, so it exists only after a row view has been created, and
     * each new holder replaces it with a fresh presenter bound to this adapter.
     */
    lateinit var cartActivityAdapterPresenter: CartActivityAdapterPresenter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        cartActivityAdapterPresenter = CartActivityAdapterPresenter(this)
        return Holder(LayoutInflater.from(context).inflate(R.layout.item_cart_page, parent, false))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mData, position)
    }

    /**
     * Only the list reference is replaced; mlistData is left alone, so picks carry over and are
     * matched by id on the next bind.
     */
    fun setData(data: ArrayList<ProductCartPageList>) {
        mData = data
        notifyDataSetChanged()
    }


    /**
     * The yes button deletes by cartId, which must already hold the id from the delete click; the
     * shown dialog is kept in deleteDialog so deleteProductSuccess can dismiss it.
     */
    fun deleteProduct() {
        builder = AlertDialog.Builder(context!!)
        builder.setTitle("是否从购物车中删除该商品")
        builder.setPositiveButton("是", DialogInterface.OnClickListener { dialog, which ->
            cartActivityAdapterPresenter.deleProductCart(cartId)
        })
        builder.setNegativeButton("否", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })
        deleteDialog = builder.show()
    }

    /**
     * 删除商品成功
     */
    fun deleteProductSuccess() {
        // The row is found by the position recorded at the delete click, and remove(object) drops
        // the first element equal to it.
        val deletedProduct = mData[selectPosition]
        mData.remove(deletedProduct)
        // The loop breaks right after removing, because its range was fixed at the old size and
        // going on would index past the shortened list; the activity is told only if the row was
        // picked.
        for (i in 0 until mlistData.size) {
            if (mlistData[i].id == deletedProduct.id) {
                mlistData.remove(mlistData[i])
                (context as CartActivity).updateCartUi()
                break
            }
        }
        // A full redraw is needed because every row after the removed one moves up, and its
        // listeners captured the old position.
        notifyDataSetChanged()
        // deleteDialog is the dialog that deleteProduct showed.
        deleteDialog?.dismiss()
    }

    fun deleteProductFailed() {

    }

    fun changeNumSuccess() {

    }

    fun changeNumFailed() {

    }

    /**
     * Views are looked up once per holder, but bindData rewires every listener on each bind, so
     * the handlers always use the data and position of the current bind.
     */
    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val storePic = item.findViewById<CircleImageView>(R.id.iv_store_portrait)//商铺头像
        val storeName = item.findViewById<TextView>(R.id.tv_store_name)//商铺名字
        val pick = item.findViewById<ImageView>(R.id.iv_status_pick)//商铺被选中状态
        val productPic = item.findViewById<ImageView>(R.id.iv_product_pic)//商品展示图片
        val productName = item.findViewById<TextView>(R.id.tv_product_name)//商品名字
        val productPrice = item.findViewById<TextView>(R.id.tv_price)//商品价格
        val delete = item.findViewById<ImageView>(R.id.iv_delete)//删除单个商品
        val addButton = item.findViewById<Button>(R.id.btn_add)//添加数量按钮
        val subButton = item.findViewById<Button>(R.id.btn_sub)//减少按钮
        val chooseNum = item.findViewById<EditText>(R.id.edt_choose_number)//展示选中数量的编辑框控件
        private var boundWatcher: TextWatcher? = null
        fun bindData(data: ArrayList<ProductCartPageList>, position: Int) {
            if (data[position].store!!.headUrl != null) {
                Picasso.with(context).load(data[position].store!!.headUrl).into(storePic)
            } else {
                storePic.setImageResource(R.drawable.bgllogo)
            }
            // pickStatus is this row's own, so each row's click handlers read their own state.
            var pickStatus = false
            pick.setImageResource(R.drawable.unpick)
            storeName.text = data[position].store!!.name

            // The row's pick state follows the activity's select-all flag, or else whether the
            // row is already in mlistData.
            if ((context as CartActivity).allPickStatus) {
                pickStatus = true
                pick.setImageResource(R.drawable.pick)
            } else {
                // With select-all off, a row whose id is already in mlistData shows as picked, for
                // example after it is scrolled off and back on screen.
                pickStatus = mlistData.any { it.id == data[position].id }
                pick.setImageResource(R.drawable.unpick)
            }

            if (pickStatus) {
                pick.setImageResource(R.drawable.pick)
            } else {
                pick.setImageResource(R.drawable.unpick)
            }
            pick.setOnClickListener {
                // Products of type 1 cannot be picked; a toast is shown and the row stays
                // unpicked.
                if (data[position].product!!.type == 1) {
                    pickStatus = false
                    Toasty.custom(
                        context, "该商品暂不支持购物车结算~", context.getResources().getDrawable(R.drawable.bgllogo),
                        context.getResources().getColor(R.color.colorMain), context.getResources().getColor(R.color.colorWhite),
                        Toast.LENGTH_SHORT, false, true
                    ).show()
                } else {
                    if (pickStatus) {
                        pick.setImageResource(R.drawable.unpick)
                        for (i in 0 until mlistData.size) {
                            if (mlistData[i].id == data[position].id) {
                                mlistData.remove(mlistData[i])
                                context.updateCartUi()
                                break
                            }
                        }
                        pickStatus = false
                    } else {
                        // The quantity is copied from the edit box when the row is picked. Empty
                        // or non-numeric text keeps the row's current quantity.
                        data[position].quantity = chooseNum.text.toString().toIntOrNull() ?: data[position].quantity
                        // The same object as in the row list is added, so later quantity updates
                        // through mlistData[i] also change the row in mData.
                        mlistData.add(data[position])
                        pick.setImageResource(R.drawable.pick)
                        context.updateCartUi()
                        pickStatus = true
                    }
                }
            }

            Picasso.with(context).load(data[position].product!!.listfiles!![0].picture.url).into(productPic)
            productName.text = data[position].product!!.name
            productPrice.text = "￥" + String.format("%.2f", data[position].money * 1.0) + "元"
            chooseNum.setSelection(chooseNum.text.toString().length)//代表获取当前文本长度,将光标定到文本的底部
            chooseNum.setText(data[position].quantity.toString() + "")
            // num starts at the bound value; the +/- buttons first take any typed quantity from
            // the box.
            var num = chooseNum.text.toString().toInt()
            //给加减按钮添加点击事件
            addButton.setOnClickListener {
                // Example: the row was bound with 3 and the user typed 7, so num becomes 7, the
                // box shows 8 and the presenter is sent 8.
                num = chooseNum.text.toString().toIntOrNull() ?: num
                chooseNum.setText((++num).toString())
                if (pickStatus) {
                    // This loop does not break, so every picked entry with this id gets the new
                    // quantity and triggers its own UI update.
                    for (i in 0 until mlistData.size) {
                        if (mlistData[i].id == data[position].id) {
                            mlistData[i].quantity = chooseNum.text.toString().toInt()
                            context.updateCartUi()
                        }
                    }
                }
                // The server is updated whether or not the row is picked.
                cartActivityAdapterPresenter.setProductCartNum(data[position].id, chooseNum.text.toString().toInt())
            }
            subButton.setOnClickListener {
                num = chooseNum.text.toString().toIntOrNull() ?: num
                // The quantity cannot go below 1: at 1 the click does nothing and the presenter is
                // not called.
                if (num > 1) {
                    num--
                    chooseNum.setText("$num")
                    if (pickStatus) {
                        for (i in 0 until mlistData.size) {
                            if (mlistData[i].id == data[position].id) {
                                mlistData[i].quantity = chooseNum.text.toString().toInt()
                                context.updateCartUi()
                            }
                        }
                    }
                    cartActivityAdapterPresenter.setProductCartNum(data[position].id, chooseNum.text.toString().toInt())
                }

            }
            /**
             * 用于监听chooseNum编辑框的点击输入事件
             */
            chooseNum.setOnEditorActionListener { v, actionId, event ->
                if (v != null) {
                    // The keyboard is hidden, and returning false lets the editor carry out its
                    // default action as well.
                    context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                }
                return@setOnEditorActionListener false
            }

            chooseNum.setOnClickListener {
                // The minus button turns grey below 2, which matches the floor in its click
                // handler; empty or non-numeric text counts as 0 and also turns it grey.
                if ((chooseNum!!.text.toString().toIntOrNull() ?: 0) < 2) {//如果数量小于2则状态显示灰色不可点
                    subButton.setBackgroundResource(R.drawable.shape_gray_oval_right)
                } else {
                    subButton.setBackgroundResource(R.drawable.ic_circle_right)
                }

            }

            /**
             * chooseNum编辑框的文本改变监听
             */
            val numWatcher = (object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Empty text leaves the button background unchanged until a number is entered.
                    if (chooseNum.text.toString() != "") {
                        if (chooseNum.text.toString().toInt() < 2) {
                            subButton.setBackgroundResource(R.drawable.shape_gray_oval_right)
                        } else {
                            subButton.setBackgroundResource(R.drawable.ic_circle_right)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
            // Holders are reused across rows, so the previous bind's watcher is removed first,
            // leaving one watcher per box.
            boundWatcher?.let { chooseNum.removeTextChangedListener(it) }
            chooseNum.addTextChangedListener(numWatcher)
            boundWatcher = numWatcher
            // This moves the cursor to the end of the newly set quantity text.
            chooseNum.setSelection(chooseNum.text.toString().length)//代表获取当前文本长度,将光标定到文本的底部
            //点击删除按钮的事件
            delete.setOnClickListener {
                // These fields are recorded for deleteProductSuccess, which runs after the
                // presenter confirms the delete.
                cartId = data[position].id!!
                selectPosition = position
                deleteProduct()
            }

        }
    }


}
