/*
 * Sends form-encoded POST requests through the shared client from HttpClientFactory and returns
 * the response body as a string. Each request asks for gzip and may be routed through a fixed
 * carrier proxy, chosen from two static fields. NetWorkStatusReceiver rewrites those fields on
 * every connectivity broadcast, and it is registered only when getInstance first builds the
 * singleton. Until then, requests go out without a proxy. Checked failures are rethrown unchanged
 * and undeclared through sneakyThrow, so callers of post can receive an IOException or an
 * HttpStatusException without a throws clause.
 */
package com.torrolix.qiyue.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpWrapper {

	private static final String TAG = HttpWrapper.class.getSimpleName();

	private BroadcastReceiver networkReceiver;
	
	private Context appContext;
	
	/**
	 * Static, so every request in the process shares it; the receiver writes it through the
	 * setters on each connectivity change.
	 */
	private static boolean proxyDisabled = false;
	
	/**
	 * An empty value, the default, matches no WAP name, so applyProxy adds no proxy.
	 */
	private static String currentApn = "";

	private static HttpWrapper instance;

	/**
	 * The context matters only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static synchronized HttpWrapper getInstance(Context context){
		if(null==instance){
			instance = new HttpWrapper(context);
		}
		return instance;
	}
	
	private HttpWrapper(Context applicationContext) {
		// The application context is held instead of the caller's, so the long-lived receiver
		// registration is not tied to one screen.
		appContext = applicationContext.getApplicationContext();
		networkReceiver = new NetWorkStatusReceiver();
		appContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			// Failures while unregistering are printed and ignored, so the superclass finalize
			// still runs.
			appContext.unregisterReceiver(networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finalize();
	}
	
	public static void addGzipHeader(HttpRequest method) {
		method.addHeader("Accept-Encoding", "gzip");//$NON-NLS-1$ //$NON-NLS-2$
	}
	
	public static void applyProxy(HttpRequest method) {
		// On Wi-Fi the receiver sets this flag, so no proxy is applied whatever APN was last seen.
		if (!proxyDisabled) {
			HttpHost proxy = null;
			// Only the WAP-style APNs get a proxy on port 80; net-style, unknown or empty APNs
			// connect directly.
			if (ApnNames.CMWAP.equals(currentApn)
					|| ApnNames.WAP_3G.equals(currentApn)
					|| ApnNames.UNIWAP.equals(currentApn)) {
				proxy = new HttpHost("10.0.0.172", 80);
				ConnRouteParams.setDefaultProxy(method.getParams(), proxy);
			} else if (ApnNames.CTWAP.equals(currentApn)) {
				proxy = new HttpHost("10.0.0.200", 80);
				ConnRouteParams.setDefaultProxy(method.getParams(), proxy);
			}
		}
	}
	
	/**
	 * The result is an unchecked cast of a String, or null for an empty body, so T must accept a
	 * String or the caller fails with ClassCastException.
	 */
	public static <T> T post(String url, Map<String, String> map) {
		return doPost(url, map);
	}

	@SuppressWarnings("unchecked")
	private static <T> T doPost(String url, Map<String, String> map) {
		try {
			final HttpPost method = new HttpPost();
			method.setURI(URI.create(url));
			addGzipHeader(method);
			applyProxy(method);
			List nameValuePairList = new LinkedList<BasicNameValuePair>();
			if (null != map && !map.isEmpty()) {
				for (Map.Entry<String, String> entry : map.entrySet()) {
					// Entries with a null value are left out of the form rather than sent empty.
					if (null != entry.getValue())
						nameValuePairList.add(new BasicNameValuePair(entry.getKey(),
								entry.getValue()));
				}
			}
			try {
				method.setEntity(new UrlEncodedFormEntity(nameValuePairList, HTTP.UTF_8));
				return (T) readResponse(HttpClientFactory.getHttpClient().execute(method));
			} catch (UnsupportedEncodingException e) {
				throw new ParseException(e.getMessage());
			} catch (NullPointerException e) {
				throw new IOException(e.getMessage());
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	@SuppressWarnings("unchecked")
	private static <T> T readResponse(HttpResponse response) {
		try {
			int code = response.getStatusLine().getStatusCode();
			// Any status other than 200, redirects included, fails with HttpStatusException; its body
			// is discarded so the connection goes back to the shared client's pool.
			if (code != HttpStatus.SC_OK) {
				// The body is read and discarded before throwing, so a failed request does not
				// hold its connection.
				EntityUtils.consumeQuietly(response.getEntity());
				throw new HttpStatusException(code);
			}
			HttpEntity entity = response.getEntity();
			String respString = null;
			boolean isGzip = false;
			Header header = response.getFirstHeader(HTTP.CONTENT_ENCODING);
			// Only a gzip Content-Encoding, in any letter case, is decompressed by hand; any other
			// encoding is read as raw text.
			if (null != header
					&& header.getValue().equalsIgnoreCase("gzip")) {
				isGzip = true;
			}
			if (isGzip) {
				GZIPInputStream gzInputStream = new GZIPInputStream(entity.getContent());
				String charset = EntityUtils.getContentCharSet(entity);
				// UTF-8 is assumed when the Content-Type names no charset; the plain branch below
				// has no such fallback.
				if (TextUtils.isEmpty(charset)) {
					charset = HTTP.UTF_8;
				}
				Reader reader = null;
				reader = new InputStreamReader(gzInputStream, charset);
				StringBuffer sb = new StringBuffer();
				try {
					char[] buffer = new char[1024];
					int rl = 0;
					while ((rl = reader.read(buffer)) != -1) {
						sb.append(buffer, 0, rl);
					}
				} finally {
					reader.close();
				}
				respString = sb.toString();
			} else {
				respString = EntityUtils.toString(entity);
			}
			// Releases the entity after reading, returning the connection to the shared client.
			entity.consumeContent();
			// An empty body and a missing body both give null to the caller.
			if(!TextUtils.isEmpty(respString))
				return (T) respString;
			return null;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public static void setProxyDisabled(boolean proxyDisabled) {
		HttpWrapper.proxyDisabled = proxyDisabled;
	}

	public static void setCurrentApn(String currentApn) {
		HttpWrapper.currentApn = currentApn;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		// At call sites E is inferred as RuntimeException, so this cast is never checked and the
		// original throwable propagates as it is. The RuntimeException return type only lets
		// callers write "throw sneakyThrow(t)".
		throw (E) thrown;
	}

	public static class NetWorkStatusReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo active = connectivity.getActiveNetworkInfo();
			if (null == active) {
				HttpWrapper.setCurrentApn("");
				HttpWrapper.setProxyDisabled(false);
			} else if (ConnectivityManager.TYPE_WIFI == active.getType()) {
				HttpWrapper.setCurrentApn("");
				HttpWrapper.setProxyDisabled(true);
			} else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
				String apn = NetworkUtils.getApnType(context);
				HttpWrapper.setCurrentApn(apn);
				HttpWrapper.setProxyDisabled(false);
			}
		}

	}
}
