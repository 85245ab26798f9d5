package com.belrolia.helpers;

import java.util.Arrays;

/** A byte buffer that doubles its capacity as bytes are added. */
public class GrowableByteArray
{
	private byte[] mBytes;
	private int mLength;

	public GrowableByteArray(int capacity)
	{
		mBytes = new byte[Math.max(capacity, 16)];
	}

	public void add(byte[] data, int offset, int length)
	{
		if (mLength + length > mBytes.length)
			mBytes = Arrays.copyOf(mBytes, Math.max(mBytes.length * 2, mLength + length));
		System.arraycopy(data, offset, mBytes, mLength, length);
		mLength += length;
	}

	/** A copy holding exactly the bytes added. */
	public byte[] getOutArray()
	{
		return Arrays.copyOf(mBytes, mLength);
	}
}
