/*
 * Null-tolerant string helpers for argument checks and shortening text for display.
 */
package cn.jalsadex.hoteldemo.utils;

public class StringHelper {
	
	public static String trim(String source,String char2remove)
	{
		if(source==null) return null;
		String result = source.trim();
		// After the whitespace trim, removes at most one occurrence at each end: trim(" ,a,b, ",
		// ",") gives "a,b".
		if(result.startsWith(char2remove)){
			result = result.substring(char2remove.length());
		}
		if(result.endsWith(char2remove)){
			result=result.substring(0,result.length()-char2remove.length());
		}
		return result;
	}
	
	public static boolean isNullOrEmpty(String source)
	{
		// Whitespace-only text also counts as empty.
		return (source==null || source.trim().equals(""));
	}
	
	public static boolean compareString(String s1,String s2)
	{
		if (s1==null) return (s2==null);
		else return s1.equals(s2);
	}
	
	public static String getStringByLength(String source, int index) {
		if (source != null && source.length() > index) {
			// getStringByLength("abcdef", 3) gives "abc..."; text no longer than index is returned
			// unchanged.
			source = source.substring(0, index) + "...";
		}
		
		return source;
	}
}
