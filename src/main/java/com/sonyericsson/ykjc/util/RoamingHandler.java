/*
 * Classifies the phone's network state into one of six int codes by reading platform system
 * properties in a fixed order, and isRoaming reduces that code to a boolean. getNetworkStatus
 * checks the radio access property, then the home-network flag, then the textual status, and
 * finally compares current and home country codes, returning at the first step that matches.
 * Nothing is cached, so each call rereads every property.
 */
package com.sonyericsson.ykjc.util;

import com.fw.j2me.util.log.CntLog;

/**
 * Helper methods to handle roaming.
 */
public class RoamingHandler {

	/**
	 * Home network value.
	 */
	private static final int HOME_NETWORK = 0;

	/**
	 * Roaming value.
	 */
	private static final int ROAMING = 1;

	/**
	 * No network value.
	 */
	private static final int NO_NETWORK = 2;

	/**
	 * Forbidden value.
	 */
	private static final int FORBIDDEN = 3;

	/**
	 * Unknown value.
	 */
	private static final int UNKNOWN = 4;

	/**
	 * Flight mode value.
	 */
	private static final int FLIGHT_MODE = 5;

	private static final String NETWORK_IS_ON_HOME_PLMN_PROPERTY = "com.sonyericsson.net.isonhomeplmn";

	private static final String NETWORK_STATUS_PROPERTY = "com.sonyericsson.net.status";

	private static final String NETWORK_HOME_MOBILE_COUNTRY_CODE = "com.sonyericsson.net.mcc";

	private static final String NETWORK_CURRENT_MOBILE_COUNTRY_CODE = "com.sonyericsson.net.cmcc";

	private static CntLog log = new CntLog("RoamingHandler");

	private RoamingHandler() {
	}

	/**
	 * Query for network status.
	 * 
	 * @return the current network status.
	 */
	public static int getNetworkStatus() {
		String rat = System.getProperty("com.sonyericsson.net.rat");
		log.debug("Current RAT is:" + rat);
		// A missing radio access property is read as flight mode, before any other property is
		// consulted.
		if (null == rat) {
			return RoamingHandler.FLIGHT_MODE;
		}

		String onHomeNetwork = System.getProperty(NETWORK_IS_ON_HOME_PLMN_PROPERTY);
		log.debug("OnHomeNetwork is:" + onHomeNetwork);
		if (null == onHomeNetwork) {
			// Missing properties become "" so equals never throws; an absent value simply matches
			// no case.
			onHomeNetwork = "";
		}
		if (onHomeNetwork.equals("true")) {
			return RoamingHandler.HOME_NETWORK;
		}

		String netStatus = System.getProperty(NETWORK_STATUS_PROPERTY);
		log.debug("Network Status is:" + netStatus);
		if (null == netStatus) {
			netStatus = "";
		}
		if (netStatus.equals("No Network")) {
			return RoamingHandler.NO_NETWORK;
		} else if (netStatus.equals("Forbidden")) {
			return RoamingHandler.FORBIDDEN;
		} else if (netStatus.equals("Unknown")) {
			return RoamingHandler.UNKNOWN;
		}

		String currentMcc = System.getProperty(NETWORK_CURRENT_MOBILE_COUNTRY_CODE);
		log.debug("CurrentMcc:" + currentMcc);
		if (null == currentMcc) {
			currentMcc = "";
		}

		String homeMcc = System.getProperty(NETWORK_HOME_MOBILE_COUNTRY_CODE);
		log.debug("homeMcc:" + homeMcc);
		if (null == homeMcc) {
			homeMcc = "";
		}

		// If both country codes are missing they compare equal as "" and the result falls through
		// to UNKNOWN rather than ROAMING.
		if (!currentMcc.equals(homeMcc)) {
			return RoamingHandler.ROAMING;
		}

		// Equal country codes while not flagged as home give UNKNOWN, not HOME_NETWORK.
		return RoamingHandler.UNKNOWN;
	}

	/**
	 * Helper method to determine if we are in roaming.
	 * 
	 * @return if we think that we are in roaming.
	 */
	public static boolean isRoaming() {
		boolean isRoaming = false;
		int status = getNetworkStatus();
		// Only ROAMING gives true; NO_NETWORK, FORBIDDEN, FLIGHT_MODE and the rest give false.
		if (status == RoamingHandler.ROAMING) {
			isRoaming = true;
		}
		return isRoaming;
	}
}
