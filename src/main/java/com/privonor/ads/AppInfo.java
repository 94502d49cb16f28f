/*
 * Collects app and device details into public fields through create(Context), then serializes them
 * as JSON together with DeviceInfo's static open and install statistics. create reads the device
 * model and OS release from Build, fills fixed SDK and protocol numbers, and asks the
 * PackageManager for version data, falling back to defaults when a lookup throws. It may also set
 * DeviceInfo.installTime and it calls DeviceInfo.updateOpenStats, so it should run before toString
 * or toJsonObject if those statistics are to be current. Both serializers read Build.BRAND at call
 * time rather than from a stored field.
 */
package com.privonor.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
   public String deviceModel;
   public String versionName;
   public String packageName;
   public String protocolVersion;
   public String sdkVersion;
   public int versionCode;
   public String platform;

   public String osVersion;

   /**
    * Never returns null. An exception anywhere in the outer block is swallowed and the partly
    * filled instance is returned, so the fields not yet set stay null or zero.
    */
   public static AppInfo create(Context context) {
      AppInfo appInfo = new AppInfo();
      try {
         appInfo.platform = "android";
         appInfo.deviceModel = Build.MODEL;
         appInfo.osVersion = Build.VERSION.RELEASE;
         appInfo.sdkVersion = String.valueOf(702);
         appInfo.protocolVersion = String.valueOf(1);
         appInfo.packageName = context.getPackageName();
         // Defaults to 0 when the package lookup throws. The catch takes Throwable, so errors as
         // well as exceptions leave this default.
         int versionCode = 0;
         try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 16).versionCode;
         } catch (Throwable th) {
         }
         appInfo.versionCode = versionCode;
         // Stays the empty string if the lookup throws.
         String versionName = "";
         try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 16).versionName;
         } catch (Throwable th) {
         }
         appInfo.versionName = versionName;
         // installTime is shared static state and is fetched only while it is still 0. A failed
         // lookup leaves it at 0, so the next create call tries again.
         if (DeviceInfo.installTime == 0L) {
            long firstInstallTime = 0;
            try {
               firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (Exception e) {
               e.printStackTrace();
            }
            DeviceInfo.installTime = firstInstallTime;
         }
         DeviceInfo.updateOpenStats(context);
      } catch (Exception e) {
         String lower = "Error initializing Tapjoy parameters.";
         if (!TextUtils.isEmpty(lower)) {
         }
      }
      return appInfo;
   }

   @Override
   public String toString() {
      // Any JSONException replaces the partial object with an empty one, so the result is then
      // "{}".
      JSONObject jsonObject;
      try {
         jsonObject = new JSONObject();
         jsonObject.put("openCount", DeviceInfo.openCount);
         jsonObject.put("firstOpenTime", DeviceInfo.firstOpenTime);
         jsonObject.put("platform", this.platform);
         jsonObject.put("brand", Build.BRAND);
         jsonObject.put("deviceName", this.deviceModel);
         jsonObject.put("osVersion", this.osVersion);
         jsonObject.put("sdkVersion", this.sdkVersion);
         jsonObject.put("", this.protocolVersion);
         jsonObject.put("packageName", this.packageName);
         jsonObject.put("vCode", this.versionCode);
         jsonObject.put("vName", this.versionName);
         jsonObject.put("insttime", DeviceInfo.installTime);
         jsonObject.put("", 0);
      } catch (JSONException e) {
         jsonObject = new JSONObject();
      }
      return jsonObject.toString();
   }

   /**
    * Returns a new JSONObject rather than a string and uses the shorter keys pkg and insttime. On
    * a JSONException it returns an empty object.
    */
   public JSONObject toJsonObject() {
      try {
         JSONObject jsonObject = new JSONObject();
         jsonObject.put("", DeviceInfo.openCount);
         jsonObject.put("", DeviceInfo.firstOpenTime);
         jsonObject.put("brand", Build.BRAND);
         jsonObject.put("", this.deviceModel);
         jsonObject.put("", this.osVersion);
         jsonObject.put("", this.sdkVersion);
         jsonObject.put("", this.protocolVersion);
         jsonObject.put("pkg", this.packageName);
         jsonObject.put("", this.versionCode);
         jsonObject.put("", this.versionName);
         jsonObject.put("insttime", DeviceInfo.installTime);
         jsonObject.put("", 0);
         return jsonObject;
      } catch (JSONException e) {
         return new JSONObject();
      }
   }
}
