/*
 * Chooses and drives the payment channel for the app. A shared singleton holds a list of Channel
 * objects. sendMM asks a server on a background thread which channel type to use, and
 * chooseChannel cuts the list to one channel and stores that choice, which becomes the fallback
 * after three failed requests. Purchase failures reported through buyFailCallBack feed
 * changeCharging, which can swap the active channel. Pay, exit, more and type queries go to the
 * first channel, pause and resume go to all of them, and helpers read the SIM operator, device id
 * and locale.
 */
package com.alranix.service;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alranix.channel.Channel;
import com.alranix.words.AppActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;

public class ChannelService {
	public static String[] iapId;
	public static String[] TD_currencyAmount;
	public static String[] TD_virtualCurrencyAmount;
	public static String TD_appid;
	public static String TD_channel;
	public static ProgressDialog progressDialog;
	
	
	private static String gameId;
	private static String payChangeServer;
	private static int connectCount = 0;
	private static int mmBuyFail = 0;
	private static int jdBuyFail = 0;
	
	private static String channelId;
	private static String appId;
	private static String deviceId;
	private static String imei;
	private static String city = null;
	private static String verson;
	private int type = -1;//-1为尚未获取到计费类型
	
	public static Channel channelMM;
	public static Channel channelJD;
	private static int defaultChannel;
	
	/**
	 * Copy-on-write, so the loops in onPause and onResume walk a snapshot while the sendMM thread
	 * clears and refills the list.
	 */
	private List<Channel> channels = new CopyOnWriteArrayList<Channel>();
	private static int mobileType = 1;
	private static ChannelService instance;
	
	/**
	 * Created on the first call and then reused, so every caller shares the channel list and the
	 * counters.
	 */
	public static ChannelService getInstance() {
		if(instance == null) {
			instance = new ChannelService();
		}
		return instance;
	}
	
	public static int luaguageId = 0;
	public static Channel getChannelByType(String mobileType) {
		return ChannelService.channelMM;
	}
	
	public void init(Context context) {
		

		channelId = PushJniService.getPropertyByKey("channelId");
		deviceId = getMyDeviceId(context);
	}
	
	/**
	 * Maps the SIM operator code to group 1, 2 or 3. It returns 0 when no code matches or when any
	 * lookup throws.
	 */
	public static int getMobileType(Context context) {
        int simState = 0;
        
        try {
        	TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String iNumeric = tManager.getSimOperator();
            
            if (iNumeric.length() > 0) {
	            if (iNumeric.equals("46000")||iNumeric.equals("46002") || iNumeric.equals("46007") || iNumeric.equals("46020")) {
	            	simState = 1;
	            } else if (iNumeric.equals("46001") || iNumeric.equals("46006")) {
	            	simState = 2;
	            } else if (iNumeric.equals("46003") || iNumeric.equals("46005") || iNumeric.equals("46011"))  {
	            	simState = 3;
	    		}
            } 
            // The subscriber id is checked only when the operator code gave no match (simState
            // still 0).
            String imsi = tManager.getSubscriberId();
    		if (imsi != null && imsi.length() > 0) {
        		if (simState == 0) {
                      if (imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007") || imsi.equals("46020")) {
                    	  simState = 1;
                      } else if (imsi.equals("46001") || imsi.equals("46006")) {
                		  simState = 2;
                      } else if (imsi.equals("46003") || imsi.equals("46005") || imsi.equals("46011"))  {
                    	  simState = 3;
                      }
                  }
              }         
        } catch (Exception e) {
        }
        
        return simState;
	}
	
	/**
	 * Each call starts a new thread that posts the identifiers and the getCity text to
	 * payChangeServer, with a 5 second connect timeout.
	 */
	public void sendMM() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				city = getCity();
				
				HttpPost httpRequest = new HttpPost(payChangeServer);
				    try {
				        List<NameValuePair> params = new ArrayList<NameValuePair>();  
				        params.add(new BasicNameValuePair("imei", imei));  
				        params.add(new BasicNameValuePair("appid", appId));  
				        params.add(new BasicNameValuePair("proid", gameId));
				        params.add(new BasicNameValuePair("chnid", channelId));
				        params.add(new BasicNameValuePair("verid", verson));
				        params.add(new BasicNameValuePair("d", city));
				        params.add(new BasicNameValuePair("src", "0"));
				        httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));  
				        httpRequest.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
				        HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				        if(httpResponse.getStatusLine().getStatusCode() == 200) {
				        	String strResult = EntityUtils.toString(httpResponse.getEntity());
				        	// Only the text before the first '#' is used. For example, "2#..."
				        	// gives type 2, and chooseChannel(2) keeps the channel whose type is
				        	// 7.
				        	type = Integer.parseInt(strResult.split("#")[0]);
				    	    chooseChannel(type);
				        }
				    } catch (Exception e) {
				        e.getStackTrace();
				    }
				    finally
				    {
				    	// type stays negative after a non-200 status or any exception. Each
				    	// failure starts a fresh attempt until three attempts have failed in a
				    	// row.
				    	if(type < 0)
				    	{
				    		connectCount ++;
				    		if(connectCount >= 3)
				    		{
				    			// Uses the type saved by an earlier chooseChannel call, or 0 if
				    			// none has been saved, which selects the channel of type 1.
				    			SharedPreferences store  = AppActivity.getContext().getSharedPreferences("GPS", Context.MODE_PRIVATE); 
				    			chooseChannel(store.getInt("defaultChannel", 0));
				    		}
				    		else
				    		{
				    			sendMM();
				    		}
				    	}
				    }
			}
		}).start();
	}
	
	/**
	 * Joins the response lines without line breaks. It returns an empty string on an IOException.
	 */
	public String getCity() {
		StringBuilder sb =new StringBuilder();
		try{
			URL url = new URL("http://1111.ip138.com/ic.asp");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			InputStream is = connection.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "gb2312");
			BufferedReader br = new BufferedReader(isr);
			String line;
			while((line = br.readLine()) != null){
				sb.append(line);
			}
			return sb.toString();
		}catch(IOException e){
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * The dialog is static and is created only once. Later activities reuse it even though it is
	 * bound to the first activity.
	 */
	public void initWithActive(Cocos2dxActivity activity) {
		if (progressDialog == null) { 
        	ChannelService.progressDialog = new ProgressDialog(activity);
        	progressDialog.setIndeterminate(true);
        	progressDialog.setMessage("\u9420\u56ec\ue5d3\u923c\u3224\u5d10\u951f\ufffd....");
        }
		
		init(activity);
	}
	
	public void initWithOnApplication(Application app) {
		luaguageId = getLocalLuaguage(app);
	}
	
	
	/**
	 * 启动计费点
	 * @param payPoint
	 */
	void onPay(int payPoint) {
		// Only the first channel handles payments. With no channels the request is silently
		// dropped.
		if (!channels.isEmpty()) {
			channels.get(0).onPay(payPoint);
		}
	}
	
	public void onPause() {
		for (Channel c : channels) {
			c.onPause();
		}
	}

	public void onResume() {
		for (Channel c : channels) {
			c.onResume();
		}
	}

	public void onExit() {
		if (!channels.isEmpty()) {
			channels.get(0).onExit();
		}
	}

	public void onMore() {
		if (!channels.isEmpty()) {
			channels.get(0).onMore();
		}
	}

	/**
	 * Needs initWithActive to have run first, because, unlike dismissProgressDialog, this method
	 * does not check for null.
	 */
	public void showProgressDialog() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();           
		}
	}
	
	public void dismissProgressDialog() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	public int getMobileType() {
		if (!channels.isEmpty()) {
			return channels.get(0).getMobileType();
		}
		return 0;
	}
	
	/**
	 * Tries the telephony device id first. If that id is null or empty, it falls back to the Wi-Fi
	 * MAC address. Exceptions are only logged, so the result can stay empty.
	 */
	public static String getMyDeviceId(Context context) {
		String deviceID = "";  
		
		//当前手机信息  
		try{		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm!=null)
		{
			deviceID = tm.getDeviceId(); 	
		}
	}
	catch(final Exception ex)
	{
		Log.e("getMyDeviceId", "NO TELEPHONY_SERVICE");
		ex.printStackTrace();
	}
	
		if(deviceID==null || deviceID.isEmpty())	
		{	
			try{
		      WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		    WifiInfo info = wifi.getConnectionInfo();
		    deviceID = info.getMacAddress();
		   Log.e("mac:", info.getMacAddress());
			}
			catch(final Exception ex)
	{
		Log.e("getMyDeviceId", "NO WIFI_SERVICE");
		ex.printStackTrace();
	}
		}
		
		return deviceID;
	}
	
	public static String getDeviceId() {
		return deviceId;
	}
	public static void setDeviceId(String deviceId) {
		ChannelService.deviceId = deviceId;
	}
    
    /**
     * The server type is mapped to a channel type as type*3+1: 0 gives 1, 1 gives 4, 2 gives 7.
     * The list then holds only that channel.
     */
    public void chooseChannel(int i_mobileType)
    {
    	// If no channel matches, the first channel is kept. This reads index 0, so the list must
    	// not be empty.
    	Channel temp = channels.get(0);
  	    for (Channel c : channels) {
			if (c.getMobileType() == i_mobileType * 3 + 1) {
				temp = c;
			}
		}
		channels.clear();
		channels.add(temp);
	    // Resetting the counter means a later sendMM gets a full three attempts again.
	    connectCount = 0;
	    SharedPreferences store  = AppActivity.getContext().getSharedPreferences("GPS", Context.MODE_PRIVATE); 
	    store.edit().putInt("defaultChannel", i_mobileType).commit(); 
    }
    
  //换计费 -- 付费失败次数达到connectFailCount时切换
    public void changeCharging() {
    	// Both the current hour and the defaultMMTime property must parse as numbers, or the
    	// method throws before any channel is changed.
    	String defaultMMTime = PushJniService.getPropertyByKey("defaultMMTime");
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");  
        // 解析结果未使用，格式不正确时会抛出异常
        Long.parseLong(sdf.format(new Date()));
        Long.parseLong(defaultMMTime);

    		int connectFailCount = Integer.parseInt(PushJniService.getPropertyByKey("connectFailCount"));

    		// When both counters have reached the limit, JD wins and the method returns early. For
    		// example, with a limit of 2 and both counters at 3, the list becomes [channelJD].
    		if(jdBuyFail >= connectFailCount && channelJD != null && mmBuyFail >= connectFailCount) //MM和JD都已付费失败
    		{
    			channels.clear();
    			channels.add(channelJD);
    			return;
    		}

    		//如果MM付费失败次数达到connectFailCount
    		if(mmBuyFail >= connectFailCount && channelJD != null) {
    			channels.clear();
    			channels.add(channelJD);
    		}
    		
    		//如果JD付费失败次数达到connectFailCount
    		if(jdBuyFail >= connectFailCount && channelMM != null) {
    			channels.clear();
    			channels.add(channelMM);
    		}
    }
    
    /**
     * 0 counts an MM failure and 1 counts a JD failure. Any other value changes nothing.
     */
    public void buyFailCallBack(int value)
    {
    	if(value == 0)
    	{
    		mmBuyFail ++;
    		ChannelService.getInstance().changeCharging();
    	}
    	else if(value == 1)
    	{
    		jdBuyFail ++;
    		ChannelService.getInstance().changeCharging();
    	}
    }
    
    /**
     * Country is checked before language. So zh_CN gives 1, ja_JP gives 9, es_ES gives 5, but
     * es_US gives 0 because the US check comes first.
     */
    public int getLocalLuaguage(Application app) {
		Locale locale = app.getResources().getConfiguration().locale;
		String cont = locale.getCountry();
    	String lang = locale.getLanguage();
 
    	if(cont.equals("CN")) {
    		return 1; // 中文
    	}
    	if(cont.equals("UK")||cont.equals("US")) {
    		return 0; // 英语 
    	}
    	if(lang.equals("ja")) {
    		return 9; // 日语 
   		}
    	if(cont.equals("TW")||cont.equals("HK")) {
    		return 19; // 繁体中文
   		}
    	if(lang.startsWith("es")) {
    		return 5; // 西班牙语
   		}
    	return 0;  // 默认英文
	}
    

}
