package com.belrolia.helpers;

/**
 * Receives the outcome of one RPCInfo on the main thread.
 */
public interface RPCListener
{
	void onRequestOK(RPCInfo info, Object data);

	void onRequestER(RPCInfo info, Exception e);
}
