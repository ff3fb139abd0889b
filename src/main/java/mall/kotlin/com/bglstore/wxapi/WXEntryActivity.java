/*
 * Turns WeChat Open SDK callbacks into in-app broadcasts. onCreate and onNewIntent pass each
 * incoming intent to the IWXAPI, which calls back onResp. A successful login response has its code
 * saved to preferences. BGLStoreApp's WX_FromType, set by the screen that started the login, then
 * picks the action to broadcast. For from-types 6, 7 and 8 the broadcast is held in afterUserInfo.
 * It is sent only after getAccessToken trades the code for a token and openid and getUserInfo
 * saves the profile, or with DengLuCode 0 if either step fails. Every other result just closes the
 * activity.
 */
package mall.kotlin.com.bglstore.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import mall.kotlin.com.bglstore.model.beans.WeChatInfo;
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp;
import mall.kotlin.com.bglstore.utils.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity  extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    /** The income screens' binding answer: sent once getUserInfo has stored the Openid and Username they read, or with DengLuCode 0 when a request fails. */
    private Intent afterUserInfo;

    private static final String WX_APPID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created without an app id; handleIntent reads the SDK extras of the intent
        // and calls onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this,null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent current when a running instance is reused, and
        // the SDK then parses this intent instead of the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // In the SDK, -4 means the user denied the request and -2 means the user cancelled it;
        // both only close the screen, and no broadcast is sent.
        switch (baseResp.errCode) {
            case -4:
                finish();
                break;

            case -2:
                finish();
                break;

            case 0:
                int type = baseResp.getType();
                switch(type){

                    case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                        // The instanceof test keeps the cast from throwing. afterUserInfo is not
                        // set on this path, so getAccessToken broadcasts a result only if an
                        // earlier login response on this same instance left one.
                        String code = baseResp instanceof SendAuth.Resp ? ((SendAuth.Resp) baseResp).code : null;
                        if (code != null) getAccessToken(code);
                        String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg; // 对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
                        break;

                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // A COMMAND_SENDAUTH response is a SendAuth.Resp, so this cast holds. The
                        // code is one-time and is what getAccessToken exchanges.
                        code = ((SendAuth.Resp) baseResp).code;
                        // apply writes to disk in the background, but the value is visible in
                        // memory at once under key "code" of the WX_SP file.
                        SharedPreferences.Editor editor = getApplicationContext()
                                .getSharedPreferences(PrefParams.spName,MODE_PRIVATE).edit();
                        editor.putString(PrefParams.CODE,code);
                        editor.apply();

                        // 根据发起微信登录的页面，把登录码广播给对应的接收者
                        switch(BGLStoreApp.Companion.getWX_FromType()){
                            // From-types 2, 3, 4, 5 and 10 broadcast straight away with DengLuCode
                            // 1 and the raw code; no token is fetched here for them.
                            case 2:
                                Intent intent =new Intent();
                                String action="haveLogin";
                                intent.setAction(action);
                                // Setting the package limits delivery to receivers inside this
                                // app.
                                intent.setPackage(getPackageName());
                                Log.e("登录返回码codecode","${code}");
                                intent.putExtra("DengLuCode",1);
                                intent.putExtra("code", code);
                                sendBroadcast(intent);
                                break;
                            case 3://合伙人
                                intent =new Intent();
                                action="toBgstoreMiniProgram";
                                intent.setAction(action);
                                intent.setPackage(getPackageName());
                                Log.e("登录返回码codecode","${code}");
                                intent.putExtra("DengLuCode",1);
                                intent.putExtra("code", code);
                                sendBroadcast(intent);
                                break;
                            case 4://邀请开通SVIP
                                intent =new Intent();
                                action="toInviteToOpenStore";
                                intent.setAction(action);
                                intent.setPackage(getPackageName());
                                Log.e("登录返回码codecode","${code}");
                                intent.putExtra("DengLuCode",1);
                                intent.putExtra("code", code);
                                sendBroadcast(intent);
                                break;
                            case 5://提货券-微信支付前登录
                                intent =new Intent();
                                action="wx.msg.beforePay";
                                intent.setAction(action);
                                intent.setPackage(getPackageName());
                                Log.e("登录返回码codecode","${code}");
                                intent.putExtra("DengLuCode",1);
                                intent.putExtra("code", code);
                                sendBroadcast(intent);
                                break;
                            // Unlike the immediate cases, this intent is not sent here. It is
                            // parked in afterUserInfo, and the callbacks of getAccessToken and
                            // getUserInfo send it. It goes with DengLuCode 1 after the profile is
                            // saved, or with the extra overwritten to 0 on failure.
                            case 6://收入明细-微信登录
                                intent =new Intent();
                                action="wx.msg.gradeIncome";
                                intent.setAction(action);
                                intent.setPackage(getPackageName());
                                Log.e("登录返回码codecode","${code}");
                                getAccessToken(code);
                                intent.putExtra("DengLuCode",1);
                                intent.putExtra("code", code);
                                afterUserInfo = intent;
                                break;
                            // Same deferred flow as from-type 6, with action wx.msg.sellIncome.
                            case 7://销售收入-微信登录
                                intent =new Intent();
                                action="wx.msg.sellIncome";
                                intent.setAction(action);
                                intent.setPackage(getPackageName());
                                Log.e("登录返回码codecode","${code}");
                                getAccessToken(code);
                                intent.putExtra("DengLuCode",1);
                                intent.putExtra("code", code);
                                afterUserInfo = intent;
                                break;
                            // Same deferred flow as from-type 6, with action wx.msg.inviteIncome.
                            case 8:
                                intent =new Intent();
                                action="wx.msg.inviteIncome";
                                intent.setAction(action);
                                intent.setPackage(getPackageName());
                                Log.e("登录返回码codecode","${code}");
                                getAccessToken(code);
                                intent.putExtra("DengLuCode",1);
                                intent.putExtra("code", code);
                                afterUserInfo = intent;
                                break;
                            case 10://付款码-升级金宝尊享
                                intent =new Intent();
                                action="bgl.promotion";
                                intent.setAction(action);
                                intent.setPackage(getPackageName());
                                Log.e("登录返回码codecode","${code}");
                                intent.putExtra("DengLuCode",1);
                                intent.putExtra("code", code);
                                sendBroadcast(intent);
                                break;
                            // The login page uses different extra keys, messageForDenglu and
                            // AccessTokenCode, so its receiver must read those instead of
                            // DengLuCode and code.
                            case 1://登录页-微信登录
                                intent =new Intent();
                                intent.setAction("wx.msg.receiverforDenglu");
                                intent.setPackage(getPackageName());
                                intent.putExtra("messageForDenglu",1);
                                intent.putExtra("AccessTokenCode", code);
                                sendBroadcast(intent);
                                break;
                            // For an unknown from-type the code is only saved to preferences, and
                            // nothing is broadcast.
                            default:
                                break;

                        }
                        break;

                    // A successful share is only logged.
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Log.d("分享结果", "成功");
                        break;
                }
                // Every response with errCode 0 ends here, including from-types 6 to 8 whose token
                // requests were started just above.
                finish();
                break;

            // Any other error code closes the screen with no broadcast.
            default:
                finish();
                break;

        }
    }

    private void getAccessToken(String code) {
        // Builds the OAuth2 code-for-token request from the app id and secret held in BGLStoreApp,
        // plus the one-time code.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+BGLStoreApp.Companion.getWX_APPID()
                + "&secret="+BGLStoreApp.Companion.getWX_APPSecret()+"&code="+code+"&grant_type=authorization_code";
        OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                String access_token = null;
                String openid = null;
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws when a key is absent. An error reply with no access_token
                    // therefore lands in the catch and sends DengLuCode 0 instead of calling
                    // getUserInfo.
                    access_token = object.getString("access_token");
                    openid = object.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // putExtra changes the stored intent and returns it, so the held broadcast now
                    // carries DengLuCode 0.
                    if (afterUserInfo != null) sendBroadcast(afterUserInfo.putExtra("DengLuCode", 0));
                    return;
                }
                getUserInfo(access_token,openid);
            }

            @Override
            public void onFailure(Exception e) {
                if (afterUserInfo != null) sendBroadcast(afterUserInfo.putExtra("DengLuCode", 0));
            }
        });
    }

    private void getUserInfo(String access_token, String openid){
        // The token and openid from the first request are needed to read the user's profile.
        String uri ="https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        OkHttpUtils.get(uri, new OkHttpUtils.ResultCallback<WeChatInfo>() {
            @Override
            public void onSuccess(WeChatInfo response) {
                Log.i("TAG",response.toString());
                Log.e("TAG",response.getNickname());
                // The profile goes to a separate "UserInfo" file under the keys Username,
                // PortraitImg, Unionid and Openid, not to the WX_SP file.
                SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
                editor.putString("Username", response.getNickname());
                editor.putString("PortraitImg", response.getHeadimgurl());
                editor.putString("Unionid", response.getUnionid());
                editor.putString("Openid", response.getOpenid());
                editor.apply();
                // The broadcast follows apply, so a receiver that reads UserInfo already sees the
                // new values in memory; it still carries DengLuCode 1 as set in onResp.
                if (afterUserInfo != null) sendBroadcast(afterUserInfo);
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                // A failed profile request reports DengLuCode 0, the same as a failed token
                // exchange.
                if (afterUserInfo != null) sendBroadcast(afterUserInfo.putExtra("DengLuCode", 0));
            }
        });
    }
}
