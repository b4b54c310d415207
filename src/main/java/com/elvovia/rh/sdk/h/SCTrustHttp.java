/*
 * Static helpers for blocking HTTP calls. httpGet sends a query-string GET with one retry, while
 * httpPost and post send form-encoded POST bodies. map2Url and getBody turn a parameter map into
 * the encoded string those requests carry, and getState reads the "state" field of a JSON reply.
 * No state is shared between calls, and each call opens its own connection. Failures are logged
 * and swallowed: httpGet and httpPost return null, and post returns an empty string.
 */
package com.elvovia.rh.sdk.h;

import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.elvovia.rh.sdk.u.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ElvoViaHttp 请求发起工具类
 */

public class SCTrustHttp {
	/**
	 * get请求
	 *
	 * @param strUrl
	 * @param paramMap
	 */


	public static String httpGet(String strUrl, Map<String, String> paramMap) {
		String result = null;
		String strparam = "";

		if (paramMap != null && !paramMap.isEmpty()) {
			strparam = map2Url(paramMap);
		}
		LogUtils.getInstance().setTestString(1, "httpGet get请求地址：" + strUrl);
		// The "?" is appended even when there are no parameters, so an empty map requests the URL
		// followed by a bare "?". A map holding a=1 and b="x y" gives "?a=1&b=x+y", in the map's
		// iteration order.
		strUrl = strUrl + "?" + strparam;

		Log.e("jxp", strUrl);
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		try {
			URL url = null;
			// Replacing the thread policy with permitAll lets this blocking network call run even
			// on the main thread, which StrictMode could otherwise flag. The new policy stays on
			// the calling thread after this method returns.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			url = new URL(strUrl);
			LogUtils.getInstance().setTestString(1, "httpGet get请求地址：" + "HttpURLConnection" + strUrl);
			connection = (HttpURLConnection) url.openConnection();
			// Only the connect timeout is set, so reading the body has no timeout of its own.
			connection.setConnectTimeout(5000);
			//获取结果码，当返回码是200，说明数据获取成功
			LogUtils.getInstance().setTestString(1, "httpGet get请求地址：" + "getResponseCode:" + connection.getResponseCode());
			// getResponseCode sends the request. On any status other than 200 the method waits one
			// second and opens one fresh connection. That second response's status is not checked,
			// so a status of 400 or above makes getInputStream throw, and the method returns null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtils.getInstance().setTestString(4, "httpGet 请求URL超时:");
				Thread.sleep(1000);
				url = new URL(strUrl);
				connection.disconnect();
				connection = (HttpURLConnection) url.openConnection();
				LogUtils.getInstance().setTestString(1, "httpGet get again 请求地址：" + "HttpURLConnection" + strUrl);
			}
			LogUtils.getInstance().setTestString(1, "httpGet get请求地址：" + "InputStreamReader");
			in = new InputStreamReader(connection.getInputStream());
			LogUtils.getInstance().setTestString(1, "httpGet get请求地址：" + "bufferedReader");
			BufferedReader bufferedReader = new BufferedReader(in);
			LogUtils.getInstance().setTestString(1, "httpGet get请求地址：" + "strBuffer");
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			LogUtils.getInstance().setTestString(1, "httpGet get请求地址：" + "line" + strUrl);
			// readLine drops line terminators, so a multi-line body comes back joined into one
			// line.
			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line);
			}
			LogUtils.getInstance().setTestString(1, "httpGet get请求地址：" + strUrl);
			result = strBuffer.toString();
			Log.e("jxp", "jxp : " + result);
			LogUtils.getInstance().setTestString(1, "httpGet get 请求result：" + result);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.getInstance().setTestString(4, "httpGet get 请求result：" + result);
			LogUtils.getInstance().e("httpGet 请求：error info:" + e.getMessage());
		} finally {
			// Runs whether the try block succeeded or threw, so the connection and the reader are
			// released either way.
			if (connection != null) {
				connection.disconnect();
				try {
					LogUtils.getInstance().setTestString(1, "httpGet get请求返回操作码：" + connection.getResponseCode());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;

	}

	/**
	 * post请求
	 * @param strUrl  请求链接
	 * @param paramMap 请求参数集合
	 */

	public static String httpPost(String strUrl, Map<String, String> paramMap) {
		// Returns null on any failure. A null or empty map posts an empty body.
		String result = null;
		String strparam = "";
		if (paramMap != null && !paramMap.isEmpty()) {
			strparam = map2Url(paramMap);
		}

		HttpURLConnection connection = null;
		InputStreamReader in = null;
		try {
			LogUtils.getInstance().i("x------https-------x");
			LogUtils.getInstance().setTestString(1, "httpPost post请求：" + strUrl);
			LogUtils.getInstance().setTestString(1, "httpPost post请求：" + paramMap);
			URL url = new URL(strUrl);
			// Both branches call openConnection the same way. The connection class is picked by
			// the URL's protocol, and the cast only narrows the static type.
			if (url.getProtocol().toUpperCase().equals("HTTPS")) {
				connection = (HttpsURLConnection) url.openConnection();
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			// These settings must precede getOutputStream, which opens the connection. Setting
			// them after that throws, and the call lands in the catch block.
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("Charset", "utf-8");
			connection.setUseCaches(false);
			connection.setConnectTimeout(5000);
			DataOutputStream dop = new DataOutputStream(connection.getOutputStream());
			// writeBytes keeps only the low byte of each char. Values are percent-encoded but keys
			// are not.
			dop.writeBytes(strparam);

			dop.flush();
			dop.close();

			// getResponseCode completes the exchange after the body is written. For a status of
			// 400 or above, getInputStream then throws, so such replies yield null instead of
			// their body.
			LogUtils.getInstance().i("x------https-------x+p connection=>" + connection.getResponseCode());
			LogUtils.getInstance().setTestString(1, strUrl + " connection=>" + connection.getResponseCode());
			in = new InputStreamReader(connection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;

			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line);
			}

			result = strBuffer.toString();
			LogUtils.getInstance().setTestString(1, "httpPost post请求result：" + result);
		} catch (Exception e) {

			LogUtils.getInstance().e("post https:" + e.getMessage());
			LogUtils.getInstance().setTestString(4, "httpPost post请求result：" + e.getMessage());
			LogUtils.getInstance().e("schttpPost 请求：error info:" + e.getMessage());
		} finally {

			if (connection != null) {
				connection.disconnect();
				try {
					LogUtils.getInstance().setTestString(1, "schttpPost post请求返回操作码：" + connection.getResponseCode());
				} catch (IOException e) {

				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {

				}
			}
		}
		return result;

	}

	/**
	 * 处理接口得到的json数据
	 * @param authResult  接口得到的json数据
	 */

	public static boolean getState(String authResult) throws JSONException {
		// Null input returns false without parsing. Text that is not a JSON object throws
		// JSONException to the caller.
		boolean flagVerify = false;

		if (authResult != null) {
			JSONObject object = new JSONObject(authResult);
			// optString yields "" for a missing key and converts numbers to text. So {"state":0}
			// and {"state":"0"} both count as success, while {"state":1} or a missing key do not.
			String state = object.optString("state");

			if ("0".equals(state)) {
				LogUtils.getInstance().setTestString(3, "success");
				LogUtils.getInstance().d("success");
				flagVerify = true;
			} else {
				LogUtils.getInstance().setTestString(4, "Request is suc");
				LogUtils.getInstance().e("Request IS ERROR");
				flagVerify = false;
			}
		}
		return flagVerify;
	}


	/**
	 * 将请求参数拼接为URL编码的参数串，参数为空时返回null
	 *
	 * @param paramToMap 请求参数
	 */

	public static String map2Url(Map<String, String> paramToMap) {
		// Returns null, not "", when there are no parameters. httpGet and httpPost only call this
		// with a non-empty map, so their parameter string stays "" in that case.
		if (null == paramToMap || paramToMap.isEmpty()) {
			return null;
		}
		StringBuffer url = new StringBuffer();
		boolean isFirst = true;
		for (Map.Entry<String, String> entry : paramToMap.entrySet()) {
			if (isFirst) {
				isFirst = false;
			} else {
				url.append("&");
			}
			// Keys are appended as given, while values are percent-encoded as UTF-8, so a="x y&z"
			// becomes a=x+y%26z. Entries follow the map's iteration order.
			url.append(entry.getKey()).append("=");
			String value = entry.getValue();
			// A null or empty value still emits the key, giving "key=".
			if (!TextUtils.isEmpty(value)) {
				try {
					url.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return url.toString();
	}


	/**
	 * Returns the response text only for status 200. Any other status, or any exception during
	 * building, connecting or reading, returns "".
	 */
	public static String post(Map<String, String> map, String path) {

		String msg = "";
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			conn.setRequestMethod("POST");
			// 获取超时
			conn.setReadTimeout(5000);
			// 连接超时
			conn.setConnectTimeout(5000);
			/**
			 * 添加头
			 */
			conn.setRequestProperty(
					"Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");// 实体内容的类型

			// 表示可以用流的方式往服务区输入数据的参数
			conn.setDoOutput(true);
			// 表示可以用流的方式从服务区获取数据的参数
			conn.setDoInput(true);
			// 不让缓存
			conn.setUseCaches(false);
			String data = getBody(map);
			conn.connect();
			Log.e("jxp", "url ：" + path + " -- body : " + data);

			// 输出数据到服务区
			DataOutputStream dos = new DataOutputStream(
					conn.getOutputStream());
			// getBytes uses the platform default charset. That leaves the body unchanged, because
			// getBody has already reduced it to percent-encoded ASCII.
			dos.write(data.getBytes());
			dos.flush();
			dos.close();

			// Only 200 counts as success. Any other status, including other 2xx codes, returns ""
			// without reading a body.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				InputStream is = conn.getInputStream();
				ByteArrayOutputStream message = new ByteArrayOutputStream();
				// The reply is copied in 1024-byte chunks until read returns -1 at end of stream,
				// then decoded with the platform default charset.
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					message.write(buffer, 0, len);
				}
				is.close();
				message.close();
				msg = new String(message.toByteArray());
				Log.e("jxp", msg);

			} else {
				conn.disconnect();// 取消联接
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return msg;
	}


	/**
	 * 获取body数据，即请求参数，拼成字符串
	 *
	 * @param params
	 */
	private static String getBody(Map<String, String> params) throws UnsupportedEncodingException {
		// Keys and values are percent-encoded as UTF-8, and a null value gives "key=". A null map
		// throws here.
		StringBuilder tempParams = new StringBuilder();
		for (String key : params.keySet()) {
			String value = params.get(key) == null ? "" : URLEncoder.encode(params.get(key), "UTF-8");
			tempParams.append(URLEncoder.encode(key, "UTF-8") + "=" + value + "&");
		}

		// 去掉最后一个&
		String body = tempParams.toString();
		// This trims the trailing "&", so {a:"1", b:"2"} gives "a=1&b=2". An empty map gives
		// substring(0, -1), which throws before post connects; post catches that and returns "".
		return body.substring(0,body.length()-1);
	}


}
