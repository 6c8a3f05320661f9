/*
 * Checks one runtime permission chosen by a type code and requests it when missing. It also
 * reports whether the device runs Android 6.0 (API 23) or later. getPermissions returns true only
 * when the permission is already granted. When it has to ask, it returns false at once, and the
 * user's answer arrives later in the activity's onRequestPermissionsResult under request codes
 * 1001 to 1006, matching types 1 to 6.
 */
package cc.mellanor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

	public class StoragePermissions {
	    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE };//需要的权限权限
	    private static String[] Camera = {Manifest.permission.CAMERA};
	    private static String[] Call_phone = {Manifest.permission.CALL_PHONE};
	    private static String[] Record_audio = {Manifest.permission.RECORD_AUDIO};
	    private static String[] Read_calendar = {Manifest.permission.READ_CALENDAR};
	    private static String[] Read_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

	    /**
	     * 1拍照，2电话 3录音 4日历  5手机状态 6文件读写
	     * @param activity
	     */
	    public static Boolean getPermissions(Activity activity,int type){
	    	// A type outside 1 to 6 neither checks nor requests anything, and returns false.
	    	Boolean flag = false;
	    	if(type ==1){
	    		// Each branch follows the same pattern: check the permission, and if it is not
	    		// granted, request it with code 1000 plus the type, for example 1001 for the
	    		// camera.
	    		int camera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
	    		if (camera != PackageManager.PERMISSION_GRANTED) {
	    			// 没有该权限，去申请，会弹出对话框
	    			ActivityCompat.requestPermissions(activity, Camera,1001);
	    		}else{
	    			flag =true;
	    		}
	    	}else if(type==2){
	    		int call_phone = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
	    		if (call_phone != PackageManager.PERMISSION_GRANTED) {
	    			// 没有该权限，去申请，会弹出对话框
	    			ActivityCompat.requestPermissions(activity, Call_phone,1002);
	    		}else{
	    			flag =true;
	    		}
	    	}else if(type==3){
	    		int record_audio = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
	    		if (record_audio != PackageManager.PERMISSION_GRANTED) {
	    			// 没有该权限，去申请，会弹出对话框
	    			ActivityCompat.requestPermissions(activity, Record_audio,1003);
	    		}else{
	    			flag =true;
	    		}
	    	}else if(type==4){
	    		int read_calendar = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR);
	    		if (read_calendar != PackageManager.PERMISSION_GRANTED) {
	    			// 没有该权限，去申请，会弹出对话框
	    			ActivityCompat.requestPermissions(activity, Read_calendar,1004);
	    		}else{
	    			flag =true;
	    		}
	    	}else if(type==5){
	    		int read_calendar = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
	    		if (read_calendar != PackageManager.PERMISSION_GRANTED) {
	    			// 没有该权限，去申请，会弹出对话框
	    			ActivityCompat.requestPermissions(activity, Read_PHONE_STATE,1005);
	    		}else{
	    			flag =true;
	    		}
	    	}else if(type==6){
	    		int write_external = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	    		if (write_external != PackageManager.PERMISSION_GRANTED) {
	    			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,1006);
	    		}else{
	    			flag =true;
	    		}
	    	}
			// The result is a boxed Boolean, but it is never null here because it starts as false.
			return flag;
	    }
	    /**
	     * 判断手机系统版本
	     */
		public static Boolean getVersionSDK() {
			Boolean falg = false;
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// API 23 is the first level with runtime permission prompts; below it the method
			// returns false, because permissions there are granted at install time.
			if (currentapiVersion >= Build.VERSION_CODES.M) {
				falg = true;
			}
			Log.i("系统版本", "" + currentapiVersion);
			return falg;
		}
}
