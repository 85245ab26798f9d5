package com.belrolia.helpers;

/**
 * One request handed to RPCClient.addRequest; callers keep it to match replies by identity.
 */
public class RPCInfo
{
	private String mUrl;
	private Object mRequest;
	private RPCListener mListener;
	private Class<?> mResponseClass;
	private byte[] mData;
	private volatile boolean mCancelled;

	public String getUrl() { return mUrl; }
	public void setUrl(String url) { mUrl = url; }
	public Object getRequest() { return mRequest; }
	public void setRequest(Object request) { mRequest = request; }
	public RPCListener getListener() { return mListener; }
	public void setListener(RPCListener listener) { mListener = listener; }
	public Class<?> getResponseClass() { return mResponseClass; }
	public void setResponseClass(Class<?> responseClass) { mResponseClass = responseClass; }
	public byte[] getData() { return mData; }
	public void setData(byte[] data) { mData = data; }

	/** After this no listener call is made for the request. */
	public void requestCancel() { mCancelled = true; }
	public boolean isCancelled() { return mCancelled; }
}
