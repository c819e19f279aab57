// Stand-in for SMSSDK's EventHandler: receives the result of each SMSSDK request.
package cn.smssdk;

public class EventHandler {
	/** result is SMSSDK.RESULT_COMPLETE or RESULT_ERROR; data is a map with "country" and "phone" on completion, a Throwable on error. */
	public void afterEvent(int event, int result, Object data) {
	}
}
