/*
 * Private static constants for the SDK version string, platform name and a debug switch set to
 * false; the constructor throws, so no instance can be created.
 */
package cn.jalsadex.hotelsdk.utils;

public final class SdkConfig {

	/**
	 * 私有化构造函数
	 */
	private SdkConfig() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	
	/**
	 * sdk 版本号
	 */
	private static String VERSION = "1.0.0";
	
	/**
	 * 平台类型
	 */
	private static String PLATFORM = "android";
	
	/**
	 * 开启调试模式
	 */
	private static boolean DEBUG = false;
}
