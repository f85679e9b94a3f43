package com.torrolix.qiyue.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * HTTP clients without automatic decompression: HttpWrapper un-gzips by hand and the package
 * download needs the real Content-Length. Plain http only: httpclient's SSL socket factory does
 * not load beside the org.apache.http.conn.ssl classes of the Android runtime.
 */
public final class HttpClientFactory {

	/**
	 * Created lazily under the class lock and never replaced afterwards.
	 */
	private static HttpClient client;

	/**
	 * One client shared by the loaders and the image workers; its pooled connection manager is
	 * safe across threads.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (client == null) {
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(schemes());
			// At most 20 connections in all and 10 per route. An 11th concurrent request to one
			// server waits for a free connection, up to the 15 s request timeout.
			manager.setMaxTotal(20);
			manager.setDefaultMaxPerRoute(10);
			client = builder().setConnectionManager(manager).build();
		}
		return client;
	}

	/** A client of its own, for one long download. */
	public static HttpClient createClient() {
		// Not pooled: this manager holds a single connection, so the client serves one request at
		// a time.
		return builder().setConnectionManager(new BasicHttpClientConnectionManager(schemes())).build();
	}

	private static Registry<ConnectionSocketFactory> schemes() {
		// Only "http" is registered, so an https URL fails with an unsupported-scheme error.
		return RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
	}

	private static HttpClientBuilder builder() {
		// Times are in ms: 15 s to get a connection from the manager, 15 s to connect, and 30 s of
		// silence while reading.
		RequestConfig config = RequestConfig.custom().setConnectionRequestTimeout(15000).setConnectTimeout(15000)
				.setSocketTimeout(30000).build();
		return HttpClientBuilder.create().disableContentCompression().setDefaultRequestConfig(config);
	}
}
