/*
 * Holds the SDK's log tag and a debug flag fixed at false, together with logging methods for
 * verbose through error levels, tagged variants, exceptions and stack traces; every method body is
 * empty, so calling printLog produces no output.
 */
package cn.jalsadex.hotelsdk.utils;

/**
 * logging utility
 * 
 */
public final class LogUtils {

	/**
	 * LOG tag
	 */
	private final static String TAG = "IZHU_SDK";

	/**
	 * 是否打印log，默认不打印
	 */
	private static final boolean DEBUG = false;

	public static void printLog() {
	}

	private static void logVerbose() {
	}

	private static void logDebug() {
	}

	private static void logInfo() {
	}

	private static void logWarn() {
	}

	private static void logError() {
	}

	private static void logVerboseWithTag() {
	}

	private static void logDebugWithTag() {
	}

	private static void logInfoWithTag() {
	}

	private static void logWarnWithTag() {
	}

	private static void logErrorWithTag() {
	}

	private static void logException() {
	}

	private static void logStackTrace() {
	}
}
