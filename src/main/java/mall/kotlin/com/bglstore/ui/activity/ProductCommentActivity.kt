/*
 * Runs the screen where a user rates a product, writes a review and optionally attaches photos,
 * then submits it as a multipart upload. The intent supplies the ids, name, picture URL and a
 * productType of 0, 1 or 2. productType sets both the photo quota and which presenter call carries
 * the submission. Photo paths picked in the album picker build up in listPicPathData, which
 * onResume hands to the grid adapter. On submit those paths are compressed into MultipartBody
 * parts beside plain-text fields. The public ...Success methods show a toast, post
 * CommentSuccessEvent on the default EventBus and finish the activity. onCreate touches the
 * lateinit views straight after super.onCreate, so they must already be bound by then.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.squareup.picasso.Picasso
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.PicassoEngine
import com.zhihu.matisse.listener.OnCheckedListener
import com.zhihu.matisse.listener.OnSelectedListener

import es.dmoral.toasty.Toasty

import java.io.File

import mall.kotlin.com.bglstore.Event.CommentSuccessEvent
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.presenter.ProductCommentActivityPresneter
import mall.kotlin.com.bglstore.ui.adapter.ProductCommentActivityAdapter
import mall.kotlin.com.bglstore.utils.FileCompressUtils
import mall.kotlin.com.bglstore.views.BaseActivity

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor

class ProductCommentActivity : BaseActivity() {

    lateinit var toSelcetPhotoFromAlbum: ImageView
    lateinit var toAddComment: TextView
    lateinit var xrvProductComment: XRecyclerView
    lateinit var productCommentActivityAdapter: ProductCommentActivityAdapter
    lateinit var userOpinion: EditText
    /**
     * Read from the "productType" extra in onCreate. If the extra is missing it stays -1, which
     * matches no branch in either click handler, so the photo icon and the submit button then do
     * nothing.
     */
    var productType: Int = -1
    lateinit var productPic: ImageView
    lateinit var productName: TextView
    lateinit var productCommentActivityPresneter: ProductCommentActivityPresneter
    lateinit var goodIv: ImageView
    lateinit var middleIv: ImageView
    lateinit var badIv: ImageView
    lateinit var goodComments: TextView
    lateinit var middleComments: TextView
    lateinit var badComments: TextView
    lateinit var mBack: ImageView
    lateinit var llGoodCommet: LinearLayout
    lateinit var llNormalComment: LinearLayout
    lateinit var llBadComment: LinearLayout
    /**
     * Filled from the "tradeId" extra and sent as a text part in every submit path. It stays -1
     * when the extra is missing.
     */
    var tradeorExperienceId: Int = -1
    var productId: Int = -1
    val CAMERA_REQUEST_CODE: Int = 0
    val REQUEST_CODE_CHOOSE = 1
    val REQUEST_CODE_ONE_PIC = 2
    /**
     * The only request code this activity passes to the picker's forResult. onActivityResult uses
     * it to tell a finished album pick apart from other results.
     */
    val REQUEST_CODE_PIC_FROM_ALBUM = 3
    private val CROP_REQUEST_CODE = 4
    /**
     * -1 means no rating has been chosen yet, and every submit branch stops with a toast in that
     * state. The three rating rows set it to 0 (good), 1 (middle) or 2 (bad), and it is sent as
     * text.
     */
    var scoreNum = -1
    /**
     * Multipart image parts built at submit time. Each photo submit clears it before refilling it,
     * so tapping submit again does not send duplicate parts. checkSuccess also sends whatever it
     * holds at that moment.
     */
    val picList: ArrayList<MultipartBody.Part> = ArrayList<MultipartBody.Part>()
    /**
     * Absolute file paths of the chosen photos. onActivityResult only appends to it, the quota
     * checks read its size, and onResume hands it to the grid adapter.
     */
    var listPicPathData: ArrayList<String> = arrayListOf()
    /**
     * Read from the private "userInfoByPhone" preferences in onCreate, with -1 when the key is
     * absent. Only the productType 2 submissions send it.
     */
    var userIdByPhone: Int = -1
    /**
     * Number of photos the picker may still return. The photo icon recomputes it before each
     * showDialog, and checkCameraPermissionForAlbum uses it as the picker's maxSelectable and
     * refuses to open the picker when it is 0 or less.
     */
    var photoRestCanChoose: Int = 3

    override fun getContentViewId(): Int {
        return R.layout.activity_product_comment
    }

    override fun initViews() {
        toSelcetPhotoFromAlbum = findViewById(R.id.iv_to_report_pic)
        toAddComment = findViewById(R.id.tv_to_show_store_show)
        xrvProductComment = findViewById(R.id.xrv_photo_from_album)
        userOpinion = findViewById(R.id.edt_to_show_your_own_opinion)
        productPic = findViewById(R.id.iv_product_pic)
        productName = findViewById(R.id.tv_product_name)
        goodIv = findViewById(R.id.iv_good_comment)
        middleIv = findViewById(R.id.iv_middle_comment)
        badIv = findViewById(R.id.iv_bad_comment)
        goodComments = findViewById(R.id.tv_good_comment)
        middleComments = findViewById(R.id.tv_middle_comment)
        badComments = findViewById(R.id.tv_bad_comment)
        mBack = findViewById(R.id.iv_back)
        llGoodCommet = findViewById(R.id.ll_good_comment)
        llNormalComment = findViewById(R.id.ll_normal_comment)
        llBadComment = findViewById(R.id.ll_bad_comment)
    }

    override fun initDatas() {

    }


    /**
     * Attaches the click handlers: photo picking with a per-type quota, submission split by
     * productType and by whether photos exist, the three mutually exclusive rating rows, and back.
     */
    override fun initEvents() {
        toSelcetPhotoFromAlbum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Photo quota per type: type 0 allows one photo in total, while types 1 and 2
                // allow three.
                when (productType) {


                //体验商品评价，只能选一张图
                    0 -> {
                        if (listPicPathData != null && listPicPathData.size != 0) {
                            // The remainder is one minus the photos already held. With one photo
                            // held it is 0, so only a toast appears and no dialog opens. A
                            // negative remainder still opens the dialog, but the picker step then
                            // refuses it because it needs a value above 0.
                            photoRestCanChoose = 1 - listPicPathData.size

                            //照片可选余量为0的时候
                            if (photoRestCanChoose == 0) {

                                var toast = Toast.makeText(this@ProductCommentActivity, "只能传一张图", Toast.LENGTH_SHORT)
                                toast.show()
                            } else {

                                showDialog()
                            }

                        } else {
                            photoRestCanChoose = 1
                            showDialog()
                        }
                    }
                //普通商品评价申请跳转
                    1 -> {
                        if (listPicPathData != null && listPicPathData.size != 0) {

                            // Types 1 and 2 always open the dialog. With three photos already held
                            // the remainder is 0, so checkCameraPermissionForAlbum shows its
                            // out-of-range toast instead of opening the picker.
                            photoRestCanChoose = 3 - listPicPathData.size


                            showDialog()
                        } else {

                            photoRestCanChoose = 3
                            showDialog()
                        }
                    }

                //类型2的商品评价
                    2 -> {
                        if (listPicPathData != null && listPicPathData.size != 0) {
                            photoRestCanChoose = 3 - listPicPathData.size
                            showDialog()
                        } else {
                            photoRestCanChoose = 3
                            showDialog()
                        }
                    }
                }
            }
        })
        toAddComment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Every type checks things in the same order: rating first, then text, then
                // photos. The first check that fails shows a toast and stops, before the loading
                // dialog appears.
                when (productType) {
                    0 -> {

                        if (scoreNum == -1) {
                            Toasty.custom(this@ProductCommentActivity, "请选择好评、中评或差评", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                            return
                        }
                        var commentText: String = userOpinion.text.toString()
                        // The text is trimmed and every double quote is removed before the
                        // emptiness test. For example, "  \"\" " becomes empty and is rejected,
                        // and "\"ok\"" becomes ok.
                        commentText = commentText.trim().replace("\"", "")

                        if (TextUtils.isEmpty(commentText)) {
                            Toasty.custom(this@ProductCommentActivity, "请输入评价内容", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                            return
                        }


                        Log.d("listPICPIC1", listPicPathData.size.toString())

                        // Type 0 requires a photo. With none held it only shows a toast, and
                        // nothing is sent.
                        if (listPicPathData.size == 0) {
                            Toasty.custom(this@ProductCommentActivity, "请选择一张图片", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                        } else if (listPicPathData.size != 0) {

                            Log.d("listPICPIC2", listPicPathData.size.toString())
                            Log.d("listPICPIC3", listPicPathData.size.toString())

                            //只上传第一张图
                            var f2: File = File(listPicPathData.get(0))
                            // Only the first path is compressed and uploaded, even if more are
                            // held. The File that compressImage returns becomes the request body,
                            // not the original file.
                            var compresFile2 = FileCompressUtils.compressImage(listPicPathData.get(0),f2.name)
                            var photoOne: MultipartBody.Part


                            var requestBody: RequestBody = RequestBody.create(MediaType.parse("image/jpg"), compresFile2)
                            // The single image goes under the form field name "file", with the
                            // compressed file's name as its filename.
                            photoOne = MultipartBody.Part.createFormData("file", compresFile2.name, requestBody)
                            // The first argument the presenter receives is an empty text part. The
                            // trade/experience id goes in the later argument instead.
                            var tradeorExperienceIdB: RequestBody = convertToRequestBody("")

                            var commentInput: String = userOpinion.text.toString()
                            commentInput = commentInput.trim().replace("\"", "")
                            mLoadingDialog.setMessage("发表中...")
                            mLoadingDialog.show()
                            // The argument order is: empty part, image, trade/experience id,
                            // product id, comment, score. The loading dialog stays up until
                            // whatever handles the result dismisses it, and the shown code does
                            // not dismiss it.
                            productCommentActivityPresneter.addExperienceProductComment(tradeorExperienceIdB, photoOne, convertToRequestBody(tradeorExperienceId.toString()), convertToRequestBody(productId.toString()), convertToRequestBody(commentInput), convertToRequestBody(scoreNum.toString()))


                        }
                    }

                //打包多张图片一起上传
                    1 -> {
                        // storeId comes from the intent, with -1 when absent, and is sent as text
                        // for types 1 and 2.
                        val storeId = intent.getIntExtra("storeId", -1)


                        if (scoreNum == -1) {
                            Toasty.custom(this@ProductCommentActivity, "请选择好评、中评或差评", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                            return
                        }
                        var commentText: String = userOpinion.text.toString()
                        commentText = commentText.trim().replace("\"", "")

                        if (TextUtils.isEmpty(commentText)) {
                            Toasty.custom(this@ProductCommentActivity, "请输入评价内容", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                            return
                        }

                        // This is the path with photos. Each held path is compressed and becomes
                        // one part in picList.
                        if (listPicPathData.size != 0) {
                            picList.clear()
                            var f2: File
                            var compresFile2: File


                            // Part names are "file" for index 0 and "file" followed by the index
                            // after that. So three photos give file, file1 and file2, in the order
                            // they sit in listPicPathData.
                            for (i in 0..(listPicPathData.size - 1)) {
                                f2 = File(listPicPathData.get(i))
                                compresFile2 = FileCompressUtils.compressImage(listPicPathData.get(i),f2.name)
                                var photoOne: MultipartBody.Part
                                if (i == 0) {
                                    var requestBody: RequestBody = RequestBody.create(MediaType.parse("image/jpg"), compresFile2)
                                    photoOne = MultipartBody.Part.createFormData("file", compresFile2.name, requestBody)
                                } else {
                                    var requestBody: RequestBody = RequestBody.create(MediaType.parse("image/jpg"), compresFile2)
                                    photoOne = MultipartBody.Part.createFormData("file" + i, compresFile2.name, requestBody)
                                }


                                picList.add(photoOne)
                                Log.d("photo3", picList.toString())

                            }
                            Log.d("photo4", picList.toString())


                            var commentInput: String = userOpinion.text.toString()
                            commentInput = commentInput.trim().replace("\"", "")
                            mLoadingDialog.setMessage("发表中...")
                            mLoadingDialog.show()
                            // The argument order is: trade id, product id, store id, comment,
                            // score, image parts.
                            productCommentActivityPresneter.addNormalProductComment(convertToRequestBody(tradeorExperienceId.toString()), convertToRequestBody(productId.toString()), convertToRequestBody(storeId.toString()), convertToRequestBody(commentInput), convertToRequestBody(scoreNum.toString()), picList)

                        } else if (picList.size != 0 && listPicPathData.size != 0) {

                        } else {

                            //不带图评价
                            Log.d("commentWithoutPic", "ok")
                            var commentInput: String = userOpinion.text.toString()
                            commentInput = commentInput.trim().replace("\"", "")
                            Log.d("输入的额参数", tradeorExperienceId.toString() + "," + productId.toString() + "," + commentInput + "," + scoreNum.toString())
                            mLoadingDialog.setMessage("发表中...")
                            mLoadingDialog.show()
                            // The no-photo variant sends the same text fields and no image parts.
                            productCommentActivityPresneter.addNormalProductCommentWithoutPic(convertToRequestBody(tradeorExperienceId.toString()), convertToRequestBody(productId.toString()), convertToRequestBody(storeId.toString()), convertToRequestBody(commentInput), convertToRequestBody(scoreNum.toString()))
                        }
                    }
                    //类型2的商品评论
                    2 -> {

                        // Type 2 mirrors type 1, except that its presenter calls also take the
                        // stored user id as their first argument.
                        val storeId = intent.getIntExtra("storeId", -1)

                        if (scoreNum == -1) {
                            Toasty.custom(this@ProductCommentActivity, "请选择好评、中评或差评", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                            return
                        }
                        var commentText: String = userOpinion.text.toString()
                        commentText = commentText.trim().replace("\"", "")

                        if (TextUtils.isEmpty(commentText)) {
                            Toasty.custom(this@ProductCommentActivity, "请输入评价内容", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                            return
                        }
                        // A photo submission for type 2. It rebuilds picList in the same way as
                        // type 1.
                        if (listPicPathData.size != 0) {
                            picList.clear()
                            var f2: File
                            var compresFile2: File


                            // Part naming matches type 1: "file", then "file1", "file2".
                            for (i in 0..(listPicPathData.size - 1)) {
                                f2 = File(listPicPathData.get(i))
                                compresFile2 = FileCompressUtils.compressImage(listPicPathData.get(i),f2.name)
                                var photoOne: MultipartBody.Part
                                if (i == 0) {
                                    var requestBody: RequestBody = RequestBody.create(MediaType.parse("image/jpg"), compresFile2)
                                    photoOne = MultipartBody.Part.createFormData("file", compresFile2.name, requestBody)
                                } else {
                                    var requestBody: RequestBody = RequestBody.create(MediaType.parse("image/jpg"), compresFile2)
                                    photoOne = MultipartBody.Part.createFormData("file" + i, compresFile2.name, requestBody)
                                }


                                picList.add(photoOne)
                                Log.d("photo3", picList.toString())

                            }
                            Log.d("photo4", picList.toString())


                            var commentInput: String = userOpinion.text.toString()
                            commentInput = commentInput.trim().replace("\"", "")
                            mLoadingDialog.setMessage("发表中...")
                            mLoadingDialog.show()
                            // The argument order is: user id, image parts, trade id, product id,
                            // store id, comment, score.
                            productCommentActivityPresneter.addRestCommentWithPic(convertToRequestBody(userIdByPhone.toString()), picList,
                                    convertToRequestBody(tradeorExperienceId.toString()), convertToRequestBody(productId.toString()), convertToRequestBody(storeId.toString()), convertToRequestBody(commentInput), convertToRequestBody(scoreNum.toString()))

                        } else if (picList.size != 0 && listPicPathData.size != 0) {

                        } else {

                            //不带图评价
                            Log.d("commentWithoutPic", "ok")
                            var commentInput: String = userOpinion.text.toString()
                            commentInput = commentInput.trim().replace("\"", "")
                            Log.d("输入的额参数", tradeorExperienceId.toString() + "," + productId.toString() + "," + commentInput + "," + scoreNum.toString())
                            mLoadingDialog.setMessage("发表中...")
                            mLoadingDialog.show()
                            // Type 2 without photos sends user id, trade id, product id, store id,
                            // comment and score.
                            productCommentActivityPresneter.addRestCommentWithoutPic(convertToRequestBody(userIdByPhone.toString()), convertToRequestBody(tradeorExperienceId.toString()), convertToRequestBody(productId.toString()), convertToRequestBody(storeId.toString()), convertToRequestBody(commentInput), convertToRequestBody(scoreNum.toString()))
                        }
                    }
                }
            }

        })
        llGoodCommet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each rating row sets scoreNum and repaints all three rows, so exactly one row
                // shows the main color and the selected icon, and the other two go back to black
                // and the unselected icons.
                scoreNum = 0
                goodComments.textColor = resources.getColor(R.color.colorMain)
                middleComments.textColor = resources.getColor(R.color.colorBlack)
                badComments.textColor = resources.getColor(R.color.colorBlack)
                goodIv.setImageResource(R.drawable.good)
                middleIv.setImageResource(R.drawable.justsoso_un)
                badIv.setImageResource(R.drawable.bad_un)

            }
        })
        llNormalComment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Middle rating is 1. The highlight moves to the middle row.
                scoreNum = 1

                goodComments.textColor = resources.getColor(R.color.colorBlack)
                middleComments.textColor = resources.getColor(R.color.colorMain)
                badComments.textColor = resources.getColor(R.color.colorBlack)
                middleIv.setImageResource(R.drawable.justsoso)
                goodIv.setImageResource(R.drawable.good_un)
                badIv.setImageResource(R.drawable.bad_un)

            }
        })
        llBadComment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Bad rating is 2. The highlight moves to the bad row.
                scoreNum = 2

                goodComments.textColor = resources.getColor(R.color.colorBlack)
                middleComments.textColor = resources.getColor(R.color.colorBlack)
                badComments.textColor = resources.getColor(R.color.colorMain)

                goodIv.setImageResource(R.drawable.good_un)
                middleIv.setImageResource(R.drawable.justsoso_un)
                badIv.setImageResource(R.drawable.bad)

            }
        })
        mBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Back simply calls the system back action. Nothing is submitted or kept.
                onBackPressed()
            }
        })
    }
    /**
     * Runs after the base class has set the layout. Here it sets up the grid, reads the preference
     * and intent values that the submit paths send, and loads the product header.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // The photo grid has three columns and scrolls vertically, which matches the largest photo
        // quota.
        xrvProductComment.setLayoutManager(GridLayoutManager(this@ProductCommentActivity, 3, LinearLayoutManager.VERTICAL, false))
        productCommentActivityAdapter = ProductCommentActivityAdapter(this@ProductCommentActivity)
        xrvProductComment.setAdapter(productCommentActivityAdapter)
        val readUserInfoByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = readUserInfoByPhone.getInt("userId", -1)
        // Missing intent ints fall back to -1 and are then sent to the server as the text "-1".
        tradeorExperienceId = intent.getIntExtra("tradeId", -1)
        productId = intent.getIntExtra("productId", -1)
        productType = intent.getIntExtra("productType", -1)
        productName.setText(intent.getStringExtra("productName"))
        // The presenter is created once, after the intent fields are read, and every submit path
        // and checkSuccess use this same instance.
        productCommentActivityPresneter = ProductCommentActivityPresneter(this)
        //picasso设置一张商品图


        Picasso.with(this@ProductCommentActivity).load(intent.getStringExtra("productPic")).into(productPic)

    }

    /**
     * Opens a bottom-sheet dialog with take-photo, album and cancel buttons. Its width comes from
     * the layout params of the activity content root's first child, with width set to the screen
     * width.
     */
    private fun showDialog() {
        val dialog: Dialog = Dialog(this@ProductCommentActivity, R.style.BottomDialog)
        val inflater: LayoutInflater = LayoutInflater.from(this@ProductCommentActivity)
        val dialogView: View = inflater.inflate(R.layout.layout_dialog_store_setting, null)
        dialog.setContentView(dialogView)
        val contentView: ViewGroup? = findViewById<View>(android.R.id.content) as? ViewGroup
        // If the content root has no child, this throws NullPointerException before any dialog is
        // shown.
        val params: ViewGroup.LayoutParams = contentView?.getChildAt(0)?.layoutParams
                ?: throw NullPointerException()
        //设置对话框的宽度为屏幕宽度
        params.width = resources.displayMetrics.widthPixels;

        //将自定义好的布局设置进对话框 
        dialogView.layoutParams = params

        //获得dialog的window窗口 
        val window: Window = dialog.getWindow()

        //设置dialog在屏幕底部 
        window?.setGravity(Gravity.BOTTOM)

        //设置dialog弹出时的动画效果，从屏幕底部向上弹出 
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
        // The dialog is shown first and the buttons are looked up afterwards. That still works
        // because the content view was inflated and set beforehand.
        dialog.show()

        val btnTakePhoto: Button = dialogView.findViewById(R.id.btn_take_photo)
        val btnPhotoFromAlbum: Button = dialogView.findViewById(R.id.btn_photo_from_album)
        val btnCancel: Button = dialogView.findViewById(R.id.btn_cancel)
        // Take-photo only closes the dialog and starts nothing.
        btnTakePhoto.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()

            }

        })

        // The permission check and picker launch come first, and then the dialog closes, so the
        // picker opens over it.
        btnPhotoFromAlbum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //检查相机权限


                checkCameraPermissionForAlbum()
                dialog.dismiss()

            }

        })
        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE. If it is not granted, it asks for it with request code 1 and
     * returns without opening the picker, so the picker opens only on a later call once the
     * permission is granted.
     */
    fun checkCameraPermissionForAlbum() {
        val PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(this@ProductCommentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this@ProductCommentActivity, arrayOf(PERMISSION_STORAGE), 1)
        } else {


            // The picker returns images only, numbered in the order picked, capped at
            // photoRestCanChoose, portrait only, without the camera tile. Its result comes back to
            // onActivityResult under REQUEST_CODE_PIC_FROM_ALBUM.
            if (photoRestCanChoose > 0) {
                Matisse.from(this@ProductCommentActivity)
                        .choose(MimeType.ofImage(), false)//only picture without video
                        .countable(true)//use true to know the sequence of selecting photo
                        .capture(false)//set pic from camera or pic
                        .maxSelectable(photoRestCanChoose) //pic num that can selected
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.75f)
                        .imageEngine(PicassoEngine())
                        .setOnSelectedListener(object : OnSelectedListener {
                            override fun onSelected(uriList: MutableList<Uri>, pathList: MutableList<String>) {
                                Log.e("onSelected", "onSelected: pathList=" + pathList)
                            }

                        })
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .autoHideToolbarOnSingleTap(true)
                        .setOnCheckedListener(object : OnCheckedListener {
                            override fun onCheck(isChecked: Boolean) {
                                Log.e("isChecked", "onCheck: isChecked=" + isChecked)
                            }

                        })
                        .forResult(REQUEST_CODE_PIC_FROM_ALBUM)

                // Resets the adapter selection to -1 before returning from the picker.
                productCommentActivityAdapter.selectionPosition = -1


            } else {
                // Shown when the remaining quota is 0 or less.
                Toasty.custom(this@ProductCommentActivity, "图片超过可选范围", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
            }
        }

    }

    /**
     * Success for the experience-product submit: a success toast, then CommentSuccessEvent(0, "")
     * posted on the default EventBus, then finish. Finishing drops the chosen photos and the text.
     */
    fun addExperienceProductCommentSuccess() {
        Toasty.custom(this@ProductCommentActivity, "评价发表成功", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        var event: CommentSuccessEvent = CommentSuccessEvent(0, "")
        EventBus.getDefault().post(event)
        finish()
    }

    fun addExperienceProductCommentFailed() {


    }

    /**
     * Success for a standard submit with photos. It runs the same toast, event and finish steps as
     * the experience case.
     */
    fun addStandardProductCommentSuccess() {
        Toasty.custom(this@ProductCommentActivity, "评价发表成功", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        var event: CommentSuccessEvent = CommentSuccessEvent(0, "")
        EventBus.getDefault().post(event)
        finish()

    }

    fun addStandardProductCommentFailed() {


    }

    /**
     * Success for a standard submit without photos. Same steps; only the toast text differs
     * slightly.
     */
    fun addStandardProductCommentWithoutPicSuccess() {
        Toasty.custom(this@ProductCommentActivity, "评价发表成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        var event: CommentSuccessEvent = CommentSuccessEvent(0, "")
        EventBus.getDefault().post(event)
        finish()

    }

    fun addStandardProductCommentWithoutPicFailed() {


    }

    /**
     * Success for a type 2 submit with photos. Same toast, event and finish sequence.
     */
    fun addRestCommentWithPicSuccess() {
        Toasty.custom(this@ProductCommentActivity, "评价发表成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        var event: CommentSuccessEvent = CommentSuccessEvent(0, "")
        EventBus.getDefault().post(event)
        finish()
    }

    fun addRestCommentWithPicFailed() {


    }

    /**
     * Success for a type 2 submit without photos. Same toast, event and finish sequence.
     */
    fun addRestCommentWithoutPicSuccess() {
        Toasty.custom(this@ProductCommentActivity, "评价发表成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        var event: CommentSuccessEvent = CommentSuccessEvent(0, "")
        EventBus.getDefault().post(event)
        finish()
    }

    fun addRestCommentWithoutPicFailed() {


    }

    /**
     * Rebinds the photo grid each time the screen comes back. A selected position other than -1
     * marks the photo the adapter has already removed from this same list, so the list is only
     * shown again.
     */
    override fun onResume() {
        // Android delivers onActivityResult before onResume, so paths just added by the picker
        // reach the adapter on this pass.
        super.onResume()
        if (listPicPathData != null) {
            // The adapter receives the same list object that the quota checks read.
            productCommentActivityAdapter.setData(listPicPathData)
            productCommentActivityAdapter.notifyDataSetChanged()
            if (productCommentActivityAdapter.selectionPosition != -1) {
                productCommentActivityAdapter.notifyDataSetChanged()
                productCommentActivityAdapter.setData(listPicPathData)
            }
        }


    }

    @SuppressLint("SdCardPath")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }

        // An OK result is routed by request code. Any other result code that still carries an
        // intent shows a cancelled toast.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {

                //多选图片,不剪切
                    REQUEST_CODE_PIC_FROM_ALBUM -> {
                        //选择本地图片设置

                        Log.d("返回的究竟是什么", Matisse.obtainPathResult(data).toString())
                        // New paths are appended rather than replacing the list, so the next quota
                        // check counts photos from every earlier pick.
                        listPicPathData.addAll(Matisse.obtainPathResult(data))

                        Log.d("dddd", Matisse.obtainPathResult(data).toString())
                        Log.d("111111", listPicPathData.toString())
                        Log.d("1111", listPicPathData.get(0).toString())
                        Log.d("listPicPathData", listPicPathData.toString())
                        Log.e("OnActivityResult ", Matisse.obtainOriginalState(data).toString())

                    }
                    REQUEST_CODE_ONE_PIC -> {
                    }
                    CAMERA_REQUEST_CODE -> {
                    }
                    else -> {
                        // An OK result under an unrecognised request code shows a generic error
                        // toast.
                        var toast = Toast.makeText(this, "出错了", Toast.LENGTH_SHORT)
                        toast.show()
                    }

                }
            }
            else -> {
                var toast = Toast.makeText(this, "您取消了", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    fun checkFailed() {


    }

    /**
     * Handles a JSON reply and branches on its errcode. When errcode matches 0 and productType is
     * not 0, it sends the standard submission with the current picList.
     */
    fun checkSuccess(data: String) {
        val jsonData = Gson().fromJson<JsonElement>(data)
        Log.d("jsonData[\"errcode\"]", jsonData["errcode"].toString())
        // The comparison uses the element's JSON text. A numeric 0 renders as 0 and matches, while
        // a string "0" renders with its quotes and falls through to the else branch.
        if (jsonData["errcode"].toString().equals("0")) {
            //体验中心商品评论
            if (productType.equals(0)) {

                var commentInput: String = userOpinion.text.toString()
                commentInput = commentInput.trim().replace("\"", "")

            } else {

                val storeId = intent.getIntExtra("storeId", -1)
                var commentInput: String = userOpinion.text.toString()
                commentInput = commentInput.trim().replace("\"", "")

                // picList holds only the parts from the last photo submit. It is empty if no photo
                // submit has happened.
                productCommentActivityPresneter.addNormalProductComment(convertToRequestBody(tradeorExperienceId.toString()), convertToRequestBody(productId.toString()), convertToRequestBody(storeId.toString()), convertToRequestBody(commentInput), convertToRequestBody(scoreNum.toString()), picList)
            }
        } else {
            // Any other errcode shows a toast saying the text contains disallowed words and asking
            // the user to edit it and try again.
            Toasty.custom(this@ProductCommentActivity, "内容包含敏感词，请修改后重新评价~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        }

    }

    /**
     * Wraps a string as a text/plain RequestBody. Every scalar field in the multipart calls goes
     * through this, including numbers turned to strings, such as a score of 2 sent as "2".
     */
    fun convertToRequestBody(param: String): RequestBody {
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("text/plain"), param)
        return requestBody
    }

}
