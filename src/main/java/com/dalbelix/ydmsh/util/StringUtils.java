/*
 * General string helpers: a double-click guard, phone and email validation, masking of phone and
 * ID numbers, px-to-sp conversion, relative time text, percentage formatting and a zero default.
 * All members are static. Only isFastDoubleClick keeps state, in lastClickTime, which is shared by
 * every caller in the process.
 */
package com.dalbelix.ydmsh.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 */

public class StringUtils {

public static boolean isFastDoubleClick() {
   long time = System.currentTimeMillis();
   long timeD = time - lastClickTime;
   // Returns true for calls less than 500 ms apart. The time is updated only when the call returns
   // false, so calls at 0, 400 and 800 ms give false, true, false, because 800 is measured from 0.
   // A clock that moves backward gives a non-positive gap and counts as a new click.
   if (0< timeD && timeD < 500) {
       return true;
   }
   lastClickTime = time;
   return false;
}
private static long lastClickTime;
 //判断邮箱
 private final static Pattern emailer =
  Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");


 //判断手机
 private static final String PHONE = "^1[3-9]\\d{9}$";
 
 //判断固定电话
 private static final String PHONE1="^[5,6,9]\\d{7}$";
 
 public static boolean isPhoneNumber(String mobile){
	 // More than 10 characters are tested against the mobile pattern, and anything shorter against
	 // the fixed-line pattern. A null argument throws NullPointerException.
	 return (mobile.length()>10)?mobile.matches(PHONE):mobile.matches(PHONE1);
 }

 public static boolean isEmail(String email){
  if(email==null || email.trim().length()==0)
   return false;
  return emailer.matcher(email).matches();
 }
 
 /**
  * 手机号码中间用****代替
  * @param phoneNumber
  * @return
  */
 public static String replacePhoneStar(String phoneNumber) {
	// The first part always keeps 3 characters, because length minus (length minus 3) is 3. So
	// "13812345678" becomes "138****5678". The input needs at least 7 characters or substring
	// throws.
	return phoneNumber.substring(0, phoneNumber.length()-phoneNumber.substring(3).length())+"****"+phoneNumber.substring(7);
}

public static String replaceIdStar(String id) {
	// Keeps the first 6 characters, adds 9 stars and keeps everything from index 15. An
	// 18-character ID therefore keeps its last 3 characters. The input needs at least 15
	// characters.
	return id.substring(0, id.length()-id.substring(6).length())+"*********"+id.substring(15);
}
 public static int px2sp(Context context, float pxValue) {
	 final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
	 // Adding 0.5 before the int cast rounds positive values. For example, 50 px at a
	 // scaledDensity of 3.0 gives 16.67 + 0.5, which truncates to 17.
	 return (int) (pxValue / fontScale + 0.5f);
 }

 @SuppressLint("SimpleDateFormat") 
 /*
  * 将时间转换为距今的描述
  */
 public static String getTimeFormatText(String date) {
     long diff;  
     SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
     Date d = null;  
     long day = 24 * 60 * 60 * 1000L;  
     long hour = 60 * 60 * 1000L;  
     long minute = 60 * 1000L;  
     long month = 31L*24*60*60*1000;     
     long year = 31L*12*24*60*60*1000;
     try {
         d = sdf.parse(date);
     } catch (ParseException e) {
         e.printStackTrace();
     }   
     // Returns null for a string that does not parse as yyyy-MM-dd HH:mm:ss; the stack trace is
     // only printed.
     if(d == null)  
         return null;  
     diff = new Date().getTime() - d.getTime();  
     // Months count as 31 days and years as 372 days, and every test is strictly greater-than. So
     // exactly 24 hours ago reports 24 hours rather than 1 day. A future time gives a negative
     // diff and falls through to the last branch.
     if (diff > year) {  
         return (diff / year) + "年前";  
     }else if (diff > month) {  
         return (diff / month) + "个月前";  
     }else if (diff > day) {  
         return (diff / day) + "天前";  
     }else if (diff > hour) {  
         return (diff / hour) + "个小时前";  
     }else if (diff > minute){  
         return (diff / minute) + "分钟前";  
     }else  
         return "刚刚"; 
 }
 /*
  * 获取百分比
  */
 public static String getPercent(int y,int total){
     double baiy = y*1.0;  
     double baiz = total*1.0;  
     // The division is in double, so a total of 0 does not throw. The pattern ##% multiplies by
     // 100 and rounds, so 1 of 3 gives 33%.
     double fen = baiy/baiz;  
     DecimalFormat df1 = new DecimalFormat("##%");
    return df1.format(fen);  
 }
 
 /**
  * 默认返回值为0
  * @param value
  * @return
  */
 public static String getStringForDefault(String value){
	 // The literal text "null" is treated like null and empty, so all three return "0"; any other
	 // value is returned unchanged.
	 return (value == null || value.equals("") || value.equals("null") )? "0" : value;
 }

}
