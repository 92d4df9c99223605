/*
 * Sends a byte body as an HTTP POST and returns the response body only when the status is 200 OK.
 * Each call builds its own client with 10 second connect and read timeouts and protobuf content
 * headers, routes it through the system proxy selector, and shuts the client down in finally. A
 * non-200 response, an I/O failure, a timeout or running out of memory while buffering each return
 * null after the error is printed.
 */
package com.nordetix.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProxySelector;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpPoster {
	public static byte[] post(String url, byte[] body) {
		byte[] tmpResponse = null;
		HttpClient client = null;
		HttpPost httPost = new HttpPost(url);
	    HttpParams httpParams = new BasicHttpParams();
	    HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
	    HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
	    httPost.setHeader("Content-Type", "application/x-protobuf");
	    httPost.setHeader("Accept", "application/x-protobuf");
	    httpParams.setParameter("Connect-Length", Integer.toString(body.length));
		client = new DefaultHttpClient(httpParams);
		// DefaultHttpClient ignores the JVM proxy settings unless routed through the ProxySelector.
		((DefaultHttpClient) client).setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		HttpResponse response;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			httPost.setEntity(new ByteArrayEntity(body));
			response = client.execute(httPost);
			// Any status other than 200 skips reading and falls through to return null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = response.getEntity().getContent();
				baos = new ByteArrayOutputStream();
				// Reads in 1 MiB chunks into an in-memory buffer, so the whole response is held in
				// memory at once.
				byte buffer[] = new byte[1024 * 1024];
				int len = 0;
				while ((len = is.read(buffer, 0, 1024 * 1024)) != -1) {
					baos.write(buffer, 0, len);
				}
				is.close();
				baos.close();
				tmpResponse = baos.toByteArray();
				return tmpResponse;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
	    	e.printStackTrace();
	    } catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// Closes the streams when an exception skipped the closes above.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (client != null) {
				// Releases the client's connections on every path, including the successful
				// return.
				client.getConnectionManager().shutdown();
			}
		}
		return tmpResponse;
	}
}
