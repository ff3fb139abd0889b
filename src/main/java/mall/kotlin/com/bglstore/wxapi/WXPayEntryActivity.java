/*
 * Receives WeChat payment results and rebroadcasts them under action "wx.msg.pay" as a resultCode.
 * Success gives 0, cancel gives -2 and any other error gives -1, and the activity then closes.
 * onCreate and onNewIntent feed each intent to mapi, which calls back onResp.
 */
package mall.kotlin.com.bglstore.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    private IWXAPI mapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapi = WXAPIFactory.createWXAPI(this,null);
        // An exception from parsing the launch intent is caught and printed rather than crashing
        // onCreate.
        try{
            mapi.handleIntent(this.getIntent(), this);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Type 5 is the SDK's pay command; any other response type closes the screen without a
        // broadcast.
        if(baseResp.getType() == 5){
            Log.d("resp.errCode", String.valueOf( baseResp.errCode));
            if(baseResp.errCode == 0) {
                Intent intent = new Intent("wx.msg.pay");
                intent.putExtra("resultCode", 0);
                sendBroadcast(intent);
                finish();
            }else if(baseResp.errCode == -2){
                Intent intent = new Intent("wx.msg.pay");
                intent.putExtra("resultCode", -2);
                sendBroadcast(intent);
                finish();
            }else{
                Log.d("hhhhh", "121324645");
                Intent intent = new Intent("wx.msg.pay");
                intent.putExtra("resultCode", -1);
                sendBroadcast(intent);
                finish();
            }
        }
        else{
            finish();
        }
    }
}
