/*
 * Stores the ad settings AdManager reads in the app's private "TexMark" preferences: the banner
 * and interstitial network selectors, the banner id (key1), the interstitial id (key2) and the
 * interstitial call counter. Setters use commit, so each write completes before it returns, and
 * getters fall back to an empty string or 0.
 */
package cartoon.prisma.filter;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {
	
	public static String getAdsType(){
		return getPrefs().getString("ADS_TYPE","");
	}

	public static void setFullScreenCount(int count){
		getPrefs().edit().putInt("FullScreenCount",count).commit();
	}

	public static void setAdsType(String ads){
		getPrefs().edit().putString("ADS_TYPE",ads).commit();
	}


	public static String getAdsType1(){

		return getPrefs().getString("ADS_TYPE1","");
	}

	public static void setAdsType1(String ads){

		getPrefs().edit().putString("ADS_TYPE1",ads).commit();
	}

	public static int getFullScreenCount(){
		return getPrefs().getInt("FullScreenCount",0);
	}
	public static void setKey1(String key){
		getPrefs().edit().putString("key1",key).commit();
	}

	public static String getKey1(){
		return getPrefs().getString("key1","");
	}

	public static void setKey2(String key){
		getPrefs().edit().putString("key2",key).commit();
	}

	public static String getKey2(){
		return getPrefs().getString("key2","");
	}
	
	private static SharedPreferences getPrefs(){
		return MyApplication.getInstance().getSharedPreferences("TexMark",Context.MODE_PRIVATE);
	}
}
