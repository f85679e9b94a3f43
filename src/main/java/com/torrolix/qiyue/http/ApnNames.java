package com.torrolix.qiyue.http;

/**
 * APN names, as NetworkUtils maps the preferred APN and HttpWrapper picks a WAP proxy.
 */
public final class ApnNames {
	/**
	 * All names are lower case. An APN name must be lower-cased, or compared ignoring case, before
	 * matching.
	 */
	public static final String CMWAP = "cmwap";
	public static final String CMNET = "cmnet";
	public static final String CTWAP = "ctwap";
	public static final String CTNET = "ctnet";
	public static final String UNIWAP = "uniwap";
	public static final String UNINET = "uninet";
	public static final String WAP_3G = "3gwap";
	public static final String NET_3G = "3gnet";
}
