/*
 * Loads key-value settings from the UTF-8 asset "property.tex" and answers lookups by key. init
 * loads the file once into the shared instance; getPropertie then returns null for a missing key,
 * and also if init never ran, since the resulting NullPointerException is caught.
 * getPropertiesToLoadDex rereads the file on every call and needs no init, returning null if the
 * asset or key is absent.
 */
package com.alranix.service;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PropertyService {
    public static PropertyService instance;
    public Context context;
    public Properties properties ;

    public static PropertyService getInstance() {
        if (instance == null) instance = new PropertyService();
        return instance;
    }
    public void init(Context _context)
    {
        context = _context;
        properties = new Properties();
        // A missing or unreadable asset leaves properties empty, so every lookup returns null.
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("property.tex"), "UTF-8"))
        {
            properties.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getPropertie(String name){
        String value = null;
        try{
            value = properties.getProperty(name);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return value;
    }
	
	public static String getPropertiesToLoadDex(String name,Cocos2dxActivity _context)
    {
		Properties propertiesTemp = new Properties();
        String value = null;
        try (InputStreamReader reader = new InputStreamReader(_context.getAssets().open("property.tex"), "UTF-8")){
            propertiesTemp.load(reader);
            value = propertiesTemp.getProperty(name);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return value;
    }

}
