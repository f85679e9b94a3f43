/*
 * Signals an HTTP response whose status code was not accepted, keeping that code in a field and in
 * the message.
 */
package com.torrolix.qiyue.http;

import org.apache.http.client.ClientProtocolException;

@SuppressWarnings("serial")
public final class HttpStatusException extends ClientProtocolException {

	private int statusCode;
	
	public HttpStatusException(int statusCode) {
		super("Wrong HTTP requested that the error status is " + statusCode);
		this.statusCode = statusCode;
	}
}
