package com.fw.j2me.protocolimpl;

import com.fw.j2me.util.Deserializable;

/**
 * Use NetworkRequest to send the request and store the response
 * REQUEST_TYPE is the parameter, for the receiver to determine
 * who is supposed to handle the received data.
 * The two highest bits of REQUEST_TYPE hold the priority.
 *
 */
public abstract class CntReq {

	/**
	 * Retry flag
	 */
	public static final int FLAG_RETRY = 0x1;

	/** Priority=0 (00b) is the highest*/
	public static final int REQUEST_PRIORITY_HIGH = 0;

	/** Priority=1 (01b) is the medium*/
	public static final int REQUEST_PRIORITY_MEDIUM = (0x1 << 30);

	/** Priority=2 (10b) is the lowest*/
	public static final int REQUEST_PRIORITY_LOW = (0x1 << 31);

	// the request post or get. if not set, use get
	public final static int POST = (0x1 << 29);

	// timeout
	public static final long TIMEOUT = 50 * 1000;

	// Return code
	public static final int SUCCESS = 0;

	public static final int FAIL = 1;
	
	public static final int ERR_CONN_TIMEOUT = 7;

	// NULL request
	private int reqType = -1;
	private String request = null;
	private int reqId;
	private int flag;

	//请为所有的请求设置一个Deserializable解析物件,用来读取解析过的response.
	private Deserializable replyReader;
	
	//需要java物件用来通知主执行绪所以需要放一个物件来代为传递
	private Object response;
	/**
	 * In milliseconds, as passed to Object.wait: 50 * 1000 is 50 seconds.
	 */
	private long timeout = TIMEOUT;
	private String errMsg;
	//如果没有设置,预设是失败,确保比较耗时的过程不会因为环境因素造成无法回应.
	private int errCode = FAIL;

	private static int lastReqId = 0;

	/**
	 * Init with REQUEST_TYPE
	 * @param type The request type
	 */
	public CntReq(int type) {
		reqId = assignReqId();
		reqType = type;
	}

	public CntReq(int type, String request) {
		this(type);
		this.request = request;
	}

	/**
	 * Make sure there are sequential request ids
	 */
	private static synchronized int assignReqId() {
		// The first id is 1. The counter is shared by every request and wraps to negative after
		// Integer.MAX_VALUE.
		return ++lastReqId;
	}

	public int getReqType() {
		return reqType;
	}

	public String getRequest() {
		return request;
	}

	public int getReqId() {
		return reqId;
	}

	public void setErrCode(int code) {
		this.errCode = code;
	}

	public Object getResponse() {
		return response;
	}

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	/**
	 * Check whether this request was a success
	 * 
	 * @return Whether this request was a success
	 */
	public boolean isSucceed() {
		return (errCode == SUCCESS);
	}

	public Deserializable getReplyReader() {
		return replyReader;
	}

	public void setReplyReader(Deserializable replyReader) {
		this.replyReader = replyReader;
	}

	public boolean testFlag(int flag) {
		// True only if every bit of the argument is set. An argument of 0 is always true.
		return ((this.flag & flag) == flag);
	}

	public void setFlag(int flag) {
		this.flag |= flag;
	}

	public void removeFlag(int flag) {
		this.flag &= ~flag;
	}
}
