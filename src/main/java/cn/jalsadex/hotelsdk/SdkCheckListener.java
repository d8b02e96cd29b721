/*
 * Outcome of an SDK check: proceed when it passes, or receive the error.
 */
package cn.jalsadex.hotelsdk;

interface SdkCheckListener {
	void onCheckPassed();
	void error(Exception ex);
}
