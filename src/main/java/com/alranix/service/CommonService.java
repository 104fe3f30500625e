/*
 * Opens the app store page for the current channel. The URL and the optional store package are
 * read from properties keyed by "Url" and "Market" plus Common.m_channelId. If no activity can
 * handle the view intent, a toast is shown instead of crashing.
 */
package com.alranix.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alranix.common.Common;

public class CommonService {
	public static CommonService instance;
	
	public static CommonService getInstance() {
		if(instance == null) {
			instance = new CommonService();
		}
		return instance;
	}
	
	public void launchMarket(Activity activity){
		Uri url = Uri.parse(PushJniService.getPropertyByKey("Url"+Common.m_channelId));
        String marketName = PushJniService.getPropertyByKey("Market"+Common.m_channelId);
        
        Intent marketIntent=new Intent(Intent.ACTION_VIEW,url);
        
        // Without a package name, the system picks any app that can view the URL.
        if(marketName != null && !marketName.isEmpty()) {
        	marketIntent.setPackage(marketName);
        }

        try {
        	activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
        	Toast.makeText(activity, " unable to find market app",	  Toast.LENGTH_LONG).show();
        }
    }
}
