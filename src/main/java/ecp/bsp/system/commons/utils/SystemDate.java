/*
 * Parses, validates, compares and converts date strings in yyyy-MM-dd and yyyy-MM-dd HH:mm:ss
 * form. isDate and isRenYear gate the two dateComp overloads. Those compare dates only after
 * normalizing them through java.sql.Date, so plain string order matches calendar order. The
 * conversion methods build a new SimpleDateFormat on each call, and the Timestamp helpers
 * round-trip values through the datetime pattern, which drops milliseconds.
 */
package ecp.bsp.system.commons.utils;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 
 * 系统日期操作类
 *
 */
public class SystemDate {
	
	/**
	 * ISO的日期格式模板
	 */
	public static final String ISO_EXPANDED_DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * ISO的日期时间格式模板
	 */
	public static final String ISO_EXPANDED_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * 日期比较，如果date1等于date2返回0，如果date1 early于date2返回小于0的值，如果date1 late于date2返回大于0的值
	 * @param Date1
	 * @param Date2
	 * @return
	 */
	public static int dateComp(String Date1,String Date2){
		int ri = 0;
		// Blank means null or whitespace only; two blanks are equal, and a blank sorts before any
		// non-blank value, so only a blank Date2 gives 1.
		if ((Date1 == null || Date1.trim().length() == 0) && (Date2 == null || Date2.trim().length() == 0)){
			return ri;
		}
		if (Date2 == null || Date2.trim().length() == 0){
			return 1;
		}
		if (Date1 == null || Date1.trim().length() == 0){
			return -1;
		}
		// If either string fails isDate, ri stays 0 and the inputs read as equal.
		// Date.valueOf(...).toString() pads to yyyy-mm-dd, so 2020-9-1 against 2020-10-1 becomes
		// 2020-09-01 against 2020-10-01 and compares correctly, where the raw strings would not.
		if (isDate(Date1) && isDate(Date2)){
			String sD1 = Date.valueOf(Date1).toString();
			String sD2 = Date.valueOf(Date2).toString();
			ri = sD1.compareTo(sD2);
		}
		
		return ri;
	}
	
	/**
	 * 剖析日期date1是否于dateBegin,dateEnd之间
	 * @param date1 日期1
	 * @param dateBegin 开始日期
	 * @param dateEnd 结束日期
	 * @return
	 */
	public static boolean dateComp(String date1,String dateBegin,String dateEnd){
		boolean isLate = false;
		if (date1 == null || date1.trim().length() == 0)
			return isLate;
		if (dateBegin == null || dateBegin.trim().length() == 0)
			return isLate;
		if (dateEnd == null || dateEnd.trim().length() == 0)
			return isLate;
		// Both ends are inclusive: 2020-01-01 lies between 2020-01-01 and 2020-12-31. Any blank or
		// invalid argument gives false.
		if ( isDate(date1) && isDate(dateBegin) && isDate(dateEnd))
		{
			String sD1 = Date.valueOf(date1).toString();
			String sD2 = Date.valueOf(dateBegin).toString();
			String sD3 = Date.valueOf(dateEnd).toString();
			if (sD1.compareTo(sD2) >= 0 && sD1.compareTo(sD3) <= 0)
			{
				isLate = true;
			}
		}
		return isLate;
	}
	
	 /** 
     * 1,当strDate不为空时,是否符合日期格式 
     * 2,在符合日期格式化下,根据月份判断是不是有这个日期
     * 
     * @param strDate String
     * @return boolean true:为日期类型，false:为不是日期类型 
     */
    public static boolean isDate(String strDate) {
	    	try{
		        if(strDate==null || strDate.trim().length()==0)
		        	return false;
	
		        //若字符床中存在时间
		        if (strDate.indexOf(":") != -1){
		        	// The two characters before the first colon and the five after it are read as
		        	// HH:mm:ss. The date is taken to end three characters before the colon, and an
		        	// hour above 23 or a minute or second above 59 fails. A string too short for
		        	// these substrings throws, and the catch returns false.
		        	int iB = strDate.indexOf(":");
		        	String st = strDate.substring(iB -2, iB + 6);
		        	int iH = Integer.parseInt(st.substring(0, 2));
		        	int iM = Integer.parseInt(st.substring(3, 5));
		        	int iS = Integer.parseInt(st.substring(6, 8));
		        	if (iH > 23 || iM > 59 || iS > 59)
		        		return false;
		        	String sd = strDate.substring(0, iB - 3);
		        	Date.valueOf(sd.trim());
	        }
	        else
	        	Date.valueOf(strDate);
	        
	        String sdate = strDate;
	        // The year must be exactly 4 characters before the first dash; month and day are the
	        // text between the dashes and the text after the second one.
	        int index = sdate.indexOf("-");
	        if (index == -1) 
	        	return false;
	        String sY = sdate.substring(0,index);
	        if (sY.length() != 4)
	        	return false;
	        int index1=sdate.indexOf("-",index+1);
	        if (index1 == -1) 
	        	return false;
	        String sM = sdate.substring(index+1,index1);
	        String sD = "";
	        sD = sdate.substring(index1+1);
	        // Converted with 0 as the given default, which the checks below reject.
	        int iM = StringUtils.toInteger(sM, 0);
	        int iD = StringUtils.toInteger(sD, 0);
	        
	        if (iM >12 || iM <=0 ) 
	        	return false;
	        if (iD <= 0) 
	        	return false;
	        // Per-month day limits catch dates such as 2023-04-31 (April allows 30) or 2023-02-29
	        // (2023 is not a leap year, so February allows 28).
	        if (iM == 1 || iM == 3 || iM == 5 || iM == 7 ||iM == 8 ||iM == 10 ||iM == 12){
	        	if (iD > 31) 
	        		return false;
	        	else 
	        		return true;
	        }
	        else
	        	if (iM == 4 ||iM == 6 ||iM ==  9 ||iM ==11){
	        		if (iD > 30) 
	        			return false;
	        		else 
	        			return true;
	        	}
	        	else if (iM == 2){
	        		if (isRenYear(strDate))
	        		{
	        			if (iD > 29) 
	        				return false;
	        			else 
	        				return true;
	        		}
	        		else{
	        			if (iD > 28) 
	        				return false;
	        			else 
	        				return true;
	        		}
	        	}
	        return true;
		}catch(Exception e){
			// Any exception from the substring, number or date parsing above means the string is
			// not a date.
			return false;
		}
    }
    
    /**
     * 缺省使用时间模型parse字符串，具体的字符串模型为yyyy-MM-dd，例如2005-02-08
     * @param dateString 时间字符串
     * @return 时间对象
     */
    public static java.util.Date stringToDate(String dateString)
    {
        return stringToDate(dateString, ISO_EXPANDED_DATE_FORMAT, false);
    }

    /**
     * 使用日期时间模型yyyy-MM-dd HH:mm:ss parse字符串，例如2005-02-08 09:02:23
     * @param dateString 时间字符串
     * @return 时间对象
     */
    public static java.util.Date stringToLenientDate(String dateString)
    {
        return stringToDate(dateString, ISO_EXPANDED_DATETIME_FORMAT, true);
    }

    /**
     * 使用指定的日期时间模型parse字符串
     * @param dateText 日期字符串
     * @param format 日期时间模型
     * @param lenient 是否宽松（当前始终按非宽松方式解析）
     * @return 日期对象
     */
    public static java.util.Date stringToDate(String dateText, String format, boolean lenient)
    {
        java.util.Date result = null;
        // Null text returns null, and so does a parse failure.
        if (dateText == null)
        {
            return result;
        }
        DateFormat df = null;
        try
        {
            if (format == null)
            {
                // A null format falls back to SimpleDateFormat's default locale pattern.
                df = new SimpleDateFormat();
            }
            else
            {
                df = new SimpleDateFormat(format);
            }
            // setLenient avoids allowing dates like 9/32/2001
            // which would otherwise parse to 10/2/2001
            df.setLenient(false);
            // DateFormat.parse(String) need not consume the whole text, so with yyyy-MM-dd the
            // text 2005-02-08 09:02:23 still parses, keeping only the date.
            result = df.parse(dateText);
        } catch (ParseException e)
        {
            return result;
        }
        return result;
    }
    
	public static boolean isRenYear(String sDate)
	{
		try{
			// Reads the year from the normalized date and applies the Gregorian rule: 2000 is a
			// leap year, 1900 is not; unparsable input gives false.
			String s = Date.valueOf(sDate).toString();
			int iYear = StringUtils.toInteger(s.substring(0,4), 0);
			if ((iYear %4 == 0 && iYear % 100 != 0) || (iYear %400 == 0))
				return true;
			else
				return false;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Date类型转换为String datetime yyyy-MM-dd HH:mm:ss
	 * @param date
	 * @return
	 */
	public static String datetimeToString(java.util.Date date){
		SimpleDateFormat sdf = new SimpleDateFormat(ISO_EXPANDED_DATETIME_FORMAT);
		return sdf.format(date);
	}
	
	/**
	 * Date转换为Timestamp
	 * @param date
	 * @return
	 */
	public static Timestamp datetimeToTimestamp(java.util.Date date){
		SimpleDateFormat df = new SimpleDateFormat(ISO_EXPANDED_DATETIME_FORMAT);
		Timestamp timestamp = null;
		try {
			// Formatting to whole seconds and parsing back drops milliseconds, e.g. 09:02:23.456
			// becomes 09:02:23.000; on a ParseException the stack trace is printed and null is
			// returned.
			timestamp = new Timestamp(df.parse(datetimeToString(date)).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestamp;
	}
	/**
	 * Timestamp装换为格式字符串
	 * @param dataValueTmp
	 * @param format
	 * @return
	 */
	public static String timestampToFormatString(Timestamp dataValueTmp,String format){
		String formatString = "";
		// Only the format call is guarded: an invalid pattern throws from the constructor, while a
		// failed format, such as for a null timestamp, returns the empty string.
		DateFormat sdf = new SimpleDateFormat(format);
		try {
			formatString = sdf.format(dataValueTmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatString;
	}
	/**
	 * 时间戳类型转换为Date
	 * @param dataValueTmp
	 * @return
	 */
	public static java.util.Date timestampToDatetime(Timestamp dataValueTmp){
		// The preset current time is returned only if a call below throws; a null input gives an
		// empty string, which fails to parse and yields null.
		java.util.Date date = new java.util.Date();
		try {
			String formatString = timestampToFormatString(dataValueTmp, ISO_EXPANDED_DATETIME_FORMAT);
			// The text is parsed back in the same default time zone it was formatted in, so the
			// instant is kept to the second.
			date = stringToLenientDate(formatString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return date;
		
	}

}
