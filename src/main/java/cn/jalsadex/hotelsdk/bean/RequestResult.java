/*
 * Generic envelope for one server reply: the parser chooses T, so the same envelope carries any
 * payload type.
 */
package cn.jalsadex.hotelsdk.bean;

/**
 * Response envelope: isok is 1 for success, msg carries the server's reason otherwise, and result
 * holds the typed payload.
 */
public class RequestResult<T> {
	/**
	 * An int that defaults to 0, so a reply that omits it does not read as the success value 1.
	 */
	private int isok;
	private String code;
	private String msg;
	private T result;

	public int getIsok() {
		return isok;
	}

	public String getMsg() {
		return msg;
	}

	public T getResult() {
		return result;
	}

	public void setIsok(int isok) {
		this.isok = isok;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(T result) {
		this.result = result;
	}

}
