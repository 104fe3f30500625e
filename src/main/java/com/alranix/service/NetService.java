/*
 * Sends game requests to the server as form posts, one new thread per call, and hands the
 * decompressed reply, or a fixed error JSON, to PushJniService.httpResponseMsg. init must run
 * first to read the channel id and base URL from the properties. Each request string is
 * "path#payload": the path is appended to the base URL, and the payload goes gzip-compressed and
 * Base64-encoded next to the channel, device id and version code.
 */
package com.alranix.service;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class NetService {

    private static NetService instance;

    private static String channel_param_name = "channelId";

    private static String deviceId_param_name = "deviceId";
    
    private static String data_param_name = "requestMsg";
    
    private static String versionCode = "versionCode";
    
    private static String channelId;
    
    private static String serviceUrl;

    /**
     * Error reply template; %s becomes the command name, taken as the path without its last seven
     * characters.
     */
    private static String errorStr = "{\"responseMsg\":{\"command\":\"%s\",\"data\":{\"value\":0}}}";

    public static NetService getInstance(){
        if(instance == null) instance = new NetService();
        return instance;
    }
    
    public void init(){
        channelId = PushJniService.getPropertyByKey("channelId");
        serviceUrl = PushJniService.getPropertyByKey("gameServiceUrl");
    }

    public static void httpUrl(final String url){

		new Thread(new Runnable(){
            @Override
			public void run() {

                // urls[0] is the path and urls[1] the payload if present; anything after a second
                // "#" is ignored.
                String[] urls = url.split("#");
		        
                String url_cmd = serviceUrl + urls[0];


                HttpPost request = new HttpPost(url_cmd);
                DefaultHttpClient client = new DefaultHttpClient();
		        
			    try {

                    List<NameValuePair> list = new ArrayList<NameValuePair>();
	                list.add(new BasicNameValuePair(channel_param_name,channelId));
	                list.add(new BasicNameValuePair(deviceId_param_name,ChannelService.getDeviceId()));
	                list.add(new BasicNameValuePair(versionCode,JniService.getVersionCode()+""));
	                
	                // With no "#", or nothing after it, no requestMsg field is sent.
	                if (urls.length>=2)
	                	list.add(new BasicNameValuePair(data_param_name,gzip(urls[1])));
                    
		        	request.setEntity(new UrlEncodedFormEntity(list));
		        	request.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
					// The reply is always read through GZIPInputStream, so the request asks for
					// gzip; a reply that is not gzip makes that stream throw, and the catch sends
					// the error reply.
					request.setHeader("accept-encoding","gzip");
	                HttpResponse response = client.execute(request);
                    System.out.println(response);

					if (response.getStatusLine().getStatusCode() == 200)
	                {
						InputStream inputStream = response.getEntity().getContent();
						GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
						BufferedReader in = new BufferedReader(new InputStreamReader(gzipInputStream));
						StringBuffer stringBuffer = new StringBuffer();
						String str = "";
						// readLine drops line breaks, so a multi-line body arrives joined into one
						// line.
						while ((str = in.readLine()) != null) {
							stringBuffer.append(str);
						}
						in.close();

						final String result = stringBuffer.toString();
						
						// An empty body counts as an error. The path needs at least seven
						// characters for substring: a 12-character path "abcde1234567" gives the
						// command "abcde".
						if (result.isEmpty())
		                    PushJniService.httpResponseMsg(errorStr.replace("%s",urls[0].substring(0, urls[0].length()-7)));
		                else
		                    PushJniService.httpResponseMsg(result);
					}
                    else
                    {
                        PushJniService.httpResponseMsg(errorStr.replace("%s",urls[0].substring(0, urls[0].length()-7)));
                    }
                } catch (final Exception e){
                    PushJniService.httpResponseMsg(errorStr.replace("%s",urls[0].substring(0, urls[0].length()-7)));
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike, releasing the client created for this
                    // request.
                    client.getConnectionManager().shutdown();
                }
			}
        }).start();
	}
	
	/**
	 * Compresses the UTF-8 bytes with gzip and returns them as Base64; null or empty input is
	 * returned unchanged. Base64.DEFAULT inserts line breaks in long output.
	 */
	public static String gzip(String primStr) {
        if (primStr == null || primStr.length() == 0) {
            return primStr;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(primStr.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    // Closing writes the gzip trailer; out is read only afterwards, so the
                    // returned data is complete.
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

}
