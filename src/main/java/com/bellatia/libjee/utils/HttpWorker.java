/*
 * Runs one HTTP request on the thread started by AsyncHttp.post and reports the outcome through
 * the callback as a HttpNotifyCode, a status number and, on success, the body. It reads and writes
 * the client's cancelled flag inside blocks synchronized on client.thread, which post assigns
 * before starting the thread, and it notifies that thread. Connection and read failures report
 * NetworkFail with status 0.
 */
package com.bellatia.libjee.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpWorker implements Runnable
{
	final AsyncHttp client;
	final String url;
	final HttpMethod method;
	final RequestHeader[] headers;
	final String body;
	final HttpCallback callback;
	
	HttpWorker(
			AsyncHttp client,
			String url,
			HttpMethod method,
			RequestHeader[] headers,
			String body,
			HttpCallback callback
	) {
		this.client = client;
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.body = body;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		HttpURLConnection conn = null;
		OutputStream os = null;
		InputStreamReader r = null;
		
		// Setup errors are only logged; the request goes on with what was set
		try {
			conn = (HttpURLConnection)new URL(url).openConnection();
			// Each timeout is 15000 ms, and an expiry raises an IOException that is reported as
			// NetworkFail.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			
			// DELETE goes out with the GET verb, and PUT goes out with POST.
			conn.setRequestMethod(method == HttpMethod.GET || method == HttpMethod.DELETE ? "GET" : "POST");
			
			if (headers != null) {
				for (RequestHeader header : headers) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
		} catch (IOException ex) {
			ExceptionLogger.logException("BDHttp", ex);
		}
		
		if (conn == null) {
			if (callback != null)
				callback.onResult(HttpNotifyCode.HttpNotifyCode_NetworkFail, 0, null);
			return;
		}
		
		try {
			int status = -1;
			
			if (method == HttpMethod.GET || method == HttpMethod.DELETE) {
				status = conn.getResponseCode();
			} else if (method == HttpMethod.POST || method == HttpMethod.PUT) {
				// The body is written as UTF-8 before the response code is read, and a null body
				// ends in the generic catch as NetworkFail.
				conn.setDoOutput(true);
				os = conn.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.flush();
				os.close();
				status = conn.getResponseCode();
			}
			
			int statusCode = 0;
			
			// A set status header that parses as an integer replaces the HTTP status given to the
			// callback, e.g. a header value of 1004 on a 200 reply reports 1004 with Success.
			// Otherwise statusCode stays 0 and the HTTP status is used.
			try {
				if (client.statusHeader != null) {
					String statusstr = conn.getHeaderField(client.statusHeader);
					if (statusstr != null && statusstr.length() > 0) {
						statusCode = Integer.parseInt(statusstr);
					}
				}
			} catch (NumberFormatException ex) {
				ExceptionLogger.logException("BDHttp", ex);
			}
			if (statusCode == 0)
				statusCode = status;
			
			// Only 200 and 201 are accepted: anything else marks the client cancelled and reports
			// NetworkFail, while an accepted reply found with the flag already true reports Cancel
			// without reading the body.
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_CREATED) {
				synchronized (client.thread) {
					client.cancelled = true;
					client.thread.notify();
				}
				conn.disconnect();
				if (callback != null)
					callback.onResult(HttpNotifyCode.HttpNotifyCode_NetworkFail, statusCode, null);
				return;
			} else {
				synchronized (client.thread) {
					if (client.cancelled) {
						client.thread.notify();
						if (conn != null) conn.disconnect();
						if (callback != null)
							callback.onResult(HttpNotifyCode.HttpNotifyCode_Cancel, statusCode, null);
						return;
					}
				}
			}
			
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_CREATED) {
				if (callback != null)
					callback.onResult(HttpNotifyCode.HttpNotifyCode_FileNotFound, statusCode, null);
			} else {
				r = new InputStreamReader(conn.getInputStream());
				BufferedReader reader = new BufferedReader(r);
				StringBuffer ret = new StringBuffer();
				String line;
				
				// readLine strips line terminators, so the lines are joined, e.g. a body of a,
				// newline, b arrives as ab.
				while ((line = reader.readLine()) != null) {
					ret.append(line);
				}
				
				r.close();
				if (callback != null)
					callback.onResult(HttpNotifyCode.HttpNotifyCode_Success, statusCode, ret.toString());
			}
			
			conn.disconnect();
			synchronized (client.thread) {
				client.cancelled = true;
				client.thread.notify();
			}
		} catch (IOException ex) {
			conn.disconnect();
			if (callback != null)
				callback.onResult(HttpNotifyCode.HttpNotifyCode_NetworkFail, 0, null);
			ExceptionLogger.logException("BDHttp", ex);
		} catch (IllegalStateException ex) {
			conn.disconnect();
			if (callback != null)
				callback.onResult(HttpNotifyCode.HttpNotifyCode_NetworkFail, 0, null);
			ExceptionLogger.logException("BDHttp", ex);
		} catch (Exception ex) {
			conn.disconnect();
			if (callback != null)
				callback.onResult(HttpNotifyCode.HttpNotifyCode_NetworkFail, 0, null);
			ExceptionLogger.logException("BDHttp", ex);
		} finally {
			try {
				if (os != null) os.close();
				if (r != null) r.close();
			} catch (IOException ex) {
			}
		}
	}
}
