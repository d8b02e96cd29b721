/*
 * Renders bytes as lowercase hex text, chiefly to express the MD5 digest of a string as hex; both
 * helpers are private and share the same per-byte encoding.
 */
package cn.jalsadex.hotelsdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类
 * 
 */
public final class Md5Utils {

	private static String bytesToHex(byte bytes[], String canhe) {
		StringBuilder md5str = new StringBuilder();
		// 把数组每一字节换成16进制连成md5字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			// Masking with 0xff makes a negative byte such as -1 read as ff, and values below 16
			// get a leading 0 so 0x0a prints as 0a.
			if (Integer.toHexString(digital & 0xff).length() < 2) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital & 0xff)).append(canhe);
		}
		return md5str.toString();
	}

	private static String md5(String str) {
		MessageDigest messageDigest = null;
		try {
			
			// 创建一个提供信息摘要算法的对象，初始化为md5算法对象
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
		}
		messageDigest.reset();

		// 传入要加密的字符串

		messageDigest.update(str.getBytes());
		// 得到 byte 类型结果

		byte byteBuffer[] = messageDigest.digest();
		// Same per-byte encoding as bytesToHex with an empty separator, so the 16 digest bytes
		// give 32 hex characters.
		StringBuilder md5str = new StringBuilder();
		// 把数组每一字节换成16进制连成md5字符串
		int digital;
		for (int i = 0; i < byteBuffer.length; i++) {
			digital = byteBuffer[i];
			if (Integer.toHexString(digital & 0xff).length() < 2) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital & 0xff)).append("");
		}
		return md5str.toString();
	}
}
