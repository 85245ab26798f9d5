/*
 * Turns CommonReq objects into signed, form-encoded POST requests and maps the JSON replies back
 * to CommonRes objects. initialize must run first, because doRequest uses the static sInstance and
 * sServerUrl. doRequest builds an RPCInfo with the URL, the request, the listener and a response
 * class derived from the request's class name, and queues it with addRequest. When the base client
 * takes it, onRPCInfoTaken stamps partner and version fields, signs the request and stores the
 * body. onUrlConnectionOpened configures the POST and the session cookie, and sendData writes the
 * body. onGetData parses the reply into the response class and delivers it on the UI thread, while
 * onGetError forwards failures there too.
 */
package com.veldafen.frame.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belrolia.helpers.DeviceHelper;
import com.belrolia.helpers.PackageHelper;
import com.belrolia.helpers.RPCClient;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.SecurityHelper;
import com.belrolia.helpers.StringComparator;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通信引擎
 * 
 */

public class MYClient extends RPCClient {

	protected Context mContext;
	protected String mPartnerId;
	protected int mVersionCode;
	protected String mVersionName;
	protected String mAppKey;
	/**
	 * Gson and JsonParser are reused by both computeSign and buildFormBody, so both see the same
	 * set of serialized fields.
	 */
	protected Gson mGson;
	protected JsonParser mJsonParser;
	protected Charset mCharset;

	public MYClient(Context context, String partnerId, String appKey) {
		mContext = context;
		mPartnerId = partnerId;
		mVersionName = PackageHelper.getPackageVersionName(context);
		mVersionCode = PackageHelper.getPackageVersionCode(context);
		mAppKey = appKey;
		mGson = new Gson();
		mJsonParser = new JsonParser();
		mCharset = Charset.forName("utf-8");
	}

	/**
	 * Derives the method name from the simple class name by lower-casing the first letter and
	 * dropping the last three characters; LoginReq (length 8) gives "l" + substring(1, 5) "ogin" =
	 * "login".
	 */
	protected String getMethod(CommonReq request) {
		Class<?> clazz = request.getClass();
		String name = clazz.getSimpleName();
		int length = name.length();
		String first = name.substring(0, 1).toLowerCase();
		String middle = name.substring(1, length - 3);
		return first + middle;
	}

	/**
	 * Serializes the request with Gson and keeps only top-level primitive fields, so nested
	 * objects and arrays are not signed and null fields are left out by Gson. Each pair becomes
	 * key+value with no separator, the pairs are ordered by StringComparator and concatenated,
	 * mAppKey is appended, and the UTF-8 MD5 is upper-cased. On a fresh request sign is still null
	 * here, so it is not part of the signed text.
	 */
	protected String computeSign(CommonReq request) {
		String json = mGson.toJson(request);
		JsonElement element = mJsonParser.parse(json);
		JsonObject object = element.getAsJsonObject();
		Set<Map.Entry<String, JsonElement>> entries = object.entrySet();
		List<String> keyValueList = new ArrayList<String>();
		for (Map.Entry<String, JsonElement> entry : entries) {
			String key = entry.getKey();
			JsonElement value = entry.getValue();
			if (value.isJsonPrimitive()) {
				String data = value.getAsString();
				String keyValue = key + data;
				keyValueList.add(keyValue);
			}
		}

		// Sorting makes the signature independent of the order in which Gson emits fields.
		Collections.sort(keyValueList, new StringComparator());
		StringBuilder builder = new StringBuilder();
		for (String keyValue : keyValueList) {
			builder.append(keyValue);
		}
		builder.append(mAppKey);
		String text = builder.toString();
		String md5 = SecurityHelper.getMD5String(text, "utf-8");
		String sign = md5.toUpperCase();
		return sign;
	}

	@Override
	protected void onRPCInfoTaken(RPCInfo rpcInfo) throws Exception {
		Object requestData = rpcInfo.getRequest();
		if (!DeviceHelper.isNetworkAvailable(mContext)) {
			throw new RuntimeException("Device network not available");
		}

		if (requestData instanceof CommonReq) {
			CommonReq request = (CommonReq) requestData;
			// Partner and version fields must be set before computeSign so they are covered by the
			// signature.
			request.partnerId = mPartnerId;
			request.versionName = mVersionName;
			request.versionCode = mVersionCode;
			request.sign = computeSign(request);
			// urlEncode runs after signing, so the sign covers the values as they were before this
			// hook; CommonReq's own hook is empty.
			request.urlEncode();

			// The body is built from the request after urlEncode, and it carries the computed sign
			// field as well.
			String dataText = buildFormBody(request);
			byte[] data = dataText.getBytes(mCharset);
			rpcInfo.setData(data);
		}
	}

	@Override
	protected void onUrlConnectionOpened(RPCInfo rpcInfo,
			HttpURLConnection urlConnection) throws Exception {
		// Connect and read timeouts are 10 * 1000 = 10000 ms each.
		urlConnection.setConnectTimeout(10 * 1000);
		urlConnection.setReadTimeout(10 * 1000);
		urlConnection.setUseCaches(false);
		urlConnection.setDoInput(true);
		urlConnection.setDoOutput(true);
		urlConnection.setRequestMethod("POST");
		urlConnection.setRequestProperty("Connection", "keep-alive");
		urlConnection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		// Asks the server for an uncompressed reply, so onGetData receives the raw bytes it
		// decodes as UTF-8.
		urlConnection.setRequestProperty("Accept-Encoding", "identity");
		// The cast assumes every request is a CommonReq, which holds for requests built by
		// doRequest. A non-empty session is sent as the raw Cookie header value.
		CommonReq request = (CommonReq) rpcInfo.getRequest();
		if (!TextUtils.isEmpty(request.session)) {
			urlConnection.setRequestProperty("Cookie", request.session);
		}
	}

	@Override
	protected void sendData(RPCInfo rpcInfo, HttpURLConnection urlConnection,
			OutputStream stream) throws Exception {
		stream.write(rpcInfo.getData());
		stream.flush();
	}

	/**
	 * Gson fills an instance of the class chosen by getResponseClass. The casts assume that class
	 * extends CommonRes. The session from the reply is stored on it before urlDecode runs.
	 */
	protected Object getRPCResponse(RPCInfo rpcInfo, String jsonText,
			String session) {
		Class<?> clazz = rpcInfo.getResponseClass();
		Object object = mGson.fromJson(jsonText, clazz);
		((CommonRes) object).session = session;
		((CommonRes) object).urlDecode();
		return object;
	}

	@Override
	protected void onGetData(RPCInfo rpcInfo, byte[] data, String session)
			throws Exception {
		String dataText = new String(data, mCharset);
		Object object = getRPCResponse(rpcInfo, dataText, session);
		// The parsed object reaches the listener on the UI thread through the base client.
		handleOKOnUIThread(rpcInfo, object);
	}

	@Override
	protected void onGetError(RPCInfo rpcInfo, Exception error) {
		handleErrorOnUIThread(rpcInfo, error);
	}

	/**
	 * Singleton and server URL set by initialize; a later initialize call replaces both.
	 */
	private static MYClient sInstance;
	private static String sServerUrl;

	/**
	 * Drops the last three characters of the simple name, so LoginReq gives "Login".
	 */
	private static String getInterfaceName(CommonReq request) {
		Class<?> clazz = request.getClass();
		String name = clazz.getSimpleName();
		int length = name.length();
		return name.substring(0, length - 3);
	}

	/**
	 * Maps for example com.veldafen.frame.net.req.LoginReq to com.veldafen.frame.net.res.LoginRes. It
	 * falls back to CommonRes when no such class exists.
	 */
	private static Class<?> getResponseClass(CommonReq request) {
		Class<?> clazz = request.getClass();
		String name = clazz.getName();
		// String.replace swaps every ".req." in the name. For example,
		// com.veldafen.frame.net.req.LoginReq becomes ...net.res.LoginReq, then "Req" is cut and
		// "Res" appended to give ...net.res.LoginRes.
		name = name.replace(".req.", ".res.");
		int length = name.length();
		String responseName = name.substring(0, length - 3) + "Res";

		Class<?> responseClass;

		try {
			responseClass = Class.forName(responseName);
		} catch (ClassNotFoundException e) {
			responseClass = CommonRes.class;
		}

		return responseClass;
	}

	public static void initialize(Context context, String partnerId,
			String appKey, String serverUrl) {
		sInstance = new MYClient(context, partnerId, appKey);
		sServerUrl = serverUrl;
	}

	/**
	 * Uses the same primitive-field selection as computeSign, but keeps Gson's field order instead
	 * of sorting. Only values are passed through Uri.encode, and keys are written as they are. For
	 * example, partnerId "p 1" and versionCode 3 give "partnerId=p%201&versionCode=3&" before the
	 * trim.
	 */
	private String buildFormBody(CommonReq request) {
		String result = "";
		String json = mGson.toJson(request);
		JsonElement element = mJsonParser.parse(json);
		JsonObject object = element.getAsJsonObject();
		Set<Map.Entry<String, JsonElement>> entries = object.entrySet();
		List<String> keyValueList = new ArrayList<String>();
		for (Map.Entry<String, JsonElement> entry : entries) {
			String key = entry.getKey();
			JsonElement fieldValue = entry.getValue();
			if (fieldValue.isJsonPrimitive()) {
				String value = fieldValue.getAsString();
				result += key + "=" + Uri.encode(value) + "&";
			}
		}

		// Removes the single trailing '&'. A request with no primitive fields yields an empty
		// body.
		if (result.endsWith("&")) {
			int length = result.length();
			result = result.substring(0, length - 1);
		}

		return result;
	}

	public static RPCInfo doRequest(CommonReq request, RPCListener listener) {
		RPCInfo rpcInfo = new RPCInfo();
		// request.method is appended to the server URL as is, so it must carry any needed
		// separator. A request that sets none gets the name getMethod derives from its class.
		if (request.method == null) request.method = sInstance.getMethod(request);
		// The URL is plain concatenation of sServerUrl and the method.
		rpcInfo.setUrl(sServerUrl + request.method);
		rpcInfo.setRequest(request);
		rpcInfo.setListener(listener);
		rpcInfo.setResponseClass(getResponseClass(request));
		// Returns whatever the base client's addRequest returns for the queued RPCInfo.
		return sInstance.addRequest(rpcInfo);
	}
}
