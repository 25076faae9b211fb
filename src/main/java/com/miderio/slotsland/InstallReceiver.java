/*
 * Captures the install referrer when the app receives its install broadcast and keeps it in the
 * static referrer field. onReceive checks the Play Store version code: below the threshold it
 * reads the referrer straight from the broadcast extras, otherwise it connects to the Install
 * Referrer service and reads it in the listener callback. Either path, once it finishes, passes
 * the broadcast on to CampaignTrackingReceiver. The context and intent are kept in fields because
 * the service path finishes asynchronously.
 */
package com.miderio.slotsland;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallReceiver extends BroadcastReceiver {
    public static String referrer = "";//渠道来源
    private Context context;
    private Intent intent;
    private InstallReferrerClient mReferrerClient;

    /**
     * The system creates a manifest-declared receiver through this no-argument constructor.
     */
    public InstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.context = context;
            this.intent = intent;

            // A missing Play Store gives -1, which takes the broadcast-extras path.
            int versionCode = getPlayStoreVersionCode(context);
            Log.i("slots", "收到广播的回调mAction="+intent.getAction());
            Log.i("slots", "appVersionCode="+versionCode);
            if (versionCode < 80837300) {
                Log.i("slots", "旧版获取渠道来源数据");
                getInstallReferrerData();
            }else {
                Log.i("slots", "新版获取渠道来源数据");
                getConnect();
            }

        } catch (Exception ex) {
            Log.e("slotsland", "ex:" + ex.getLocalizedMessage());
        }
    }

    /**
     * Bundle.getString returns null when the extra is absent, so referrer can become null here.
     */
    private void getInstallReferrerData() {
        //利用getExtras()方法获取广播信息
        Bundle extras = intent.getExtras();

        if (extras != null) {
            referrer = extras.getString("referrer");//获取渠道来源
        }

        new CampaignTrackingReceiver().onReceive(context, intent);
    }

    /**
     * 连接谷歌商店
     */
    private void getConnect() {
        //构建Client
        mReferrerClient = InstallReferrerClient.newBuilder(context).build();
        //开始连接商店
        mReferrerClient.startConnection(installReferrerStateListener);
    }
    //InstallReferrerClient监听器
    private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    //准备工作完成,可以开始查询来源了
                    Log.i("slots", "与谷歌商店连接成功");
                    readReferrer();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    Log.i("slots", "与谷歌商店连接失败败：API not available on the current Play Store app");
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    Log.i("slots","InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE");
                    break;
            }
        }
        @Override
        public void onInstallReferrerServiceDisconnected() {
            //丢失连接了
            Log.i("slots", "onInstallReferrerServiceDisconnected()");
            // Ends the lost client and reconnects with a new one, with no retry limit.
            mReferrerClient.endConnection();
            getConnect();
        }
    };

    /**
     * A RemoteException leaves referrer at its previous value; the connection is still ended and
     * the broadcast forwarded.
     */
    private void readReferrer() {
        try {
            ReferrerDetails response = mReferrerClient.getInstallReferrer();
            referrer =  response.getInstallReferrer();//获取渠道来源
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mReferrerClient.endConnection();

        new CampaignTrackingReceiver().onReceive(context, intent);
    }

    /**
     * Returns the Play Store version code, or -1 when it cannot be read.
     */
    public static int getPlayStoreVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.android.vending", 0);// "com.android.vending"是GooglePlay应用为包名
            return info.versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }
}
