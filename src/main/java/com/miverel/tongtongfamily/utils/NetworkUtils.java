/*
 * postDataByUrl form-encodes the parameter map and posts it, and getJSONObjectByUrl sends a GET.
 * Both open the connection through open, which may swap the host, and read the whole body through
 * read. The JSON variants parse that body and throw JSONException when it is not a JSON object.
 * All text is UTF-8 and each call blocks, so the activities here call it from worker threads.
 */
package com.miverel.tongtongfamily.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器通讯：表单POST与GET请求，UTF-8编码，返回字符串或JSON对象
 */
public class NetworkUtils {

	private static final String CHARSET = "UTF-8";

	/**
	 * 以表单方式POST参数，返回服务器应答字符串
	 */
	public static String postDataByUrl(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		// Entries are joined with & in the map's iteration order, and a null value is sent as an
		// empty string; for example, id=7 and email=null become id=7&email=.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), CHARSET));
		}
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		// Must come before getOutputStream so the body can be written.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + CHARSET);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes(CHARSET));
		out.close();
		return read(conn);
	}

	public static JSONObject postJSONObjectByUrl(String url, Map<String, String> params) throws IOException, JSONException {
		return new JSONObject(postDataByUrl(url, params));
	}

	public static JSONObject getJSONObjectByUrl(String url) throws IOException, JSONException {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("GET");
		return new JSONObject(read(conn));
	}

	/**
	 * 设置了系统属性yey.server时，把地址中的主机换成它，端口和路径不变
	 */
	private static HttpURLConnection open(String url) throws IOException {
		URL u = new URL(url);
		String server = System.getProperty("yey.server");
		if (server != null && server.length() > 0) {
			// getPort is -1 when the URL names no port, which keeps the protocol's default;
			// getFile keeps the path and query.
			u = new URL(u.getProtocol(), server, u.getPort(), u.getFile());
		}
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		// Timeouts of 10 s to connect and 20 s per read surface as IOException instead of stalling
		// the worker thread.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// For 4xx and 5xx codes the error body is read, so a JSON error reply still reaches the
		// caller; a null stream becomes an IOException naming the status code.
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buffer.write(b, 0, n);
		}
		in.close();
		conn.disconnect();
		// Bytes are buffered in full before decoding, so a multibyte UTF-8 character split across
		// two reads is not broken.
		return new String(buffer.toByteArray(), CHARSET);
	}
}
