package com.sonyericsson.ykjc.util;

import com.fw.j2me.CntMidlet;
import com.fw.j2me.util.Device;
import com.fw.j2me.util.log.CntLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * This class is a Java MIDlet Upgrade service client, implementing the Upgrade Service Protocol.
 * 
 */
public class UpgradeService {

	private static final int BUFFER_SIZE = 4096;

	// Defines the base url for the service, device and application version specific parameters
	// will be added at runtime.
	private static final String DEFAULT_BASE_URL = "http://upgrade.example/app";

	private static String baseURL;

	private String mainUpgradeURL;

	private String mainResourceLocation;

	/**
	 * The singleton instance of <this>.
	 */
	private static UpgradeService instance = null;

	private static CntLog log = new CntLog("UpgradeService");

	/**
	 * Hidden constructor.
	 */
	private UpgradeService() {
		log.debug("Constrcutor");
		baseURL = getBaseURL();

		mainUpgradeURL = baseURL + "?model=" + SEDevice.getModel() + "&ver=" + SEDevice.APPLICATION_REVISION
				+ "&type=java";
	}

	/**
	 * Get the instance of <this>.
	 * 
	 * @return the singleton instance of <this>
	 * 
	 */
	public static UpgradeService getInstance() {
		log.debug("getInstance");
		if (instance == null) {
			instance = new UpgradeService();
		}
		log.debug("getInstance Over");
		return instance;
	}

	/**
	 * Query if an upgrade is available.
	 * 
	 * This method performs a synchronous call to the upgrade server.
	 * 
	 * @return true if upgrade is available, false otherwise.
	 */
	public boolean upgradeAvailable() {
		log.debug("upgradeAvailable START ");
		mainResourceLocation = upgradeAvailable(mainUpgradeURL);
		log.debug("upgradeAvailable END " + mainResourceLocation);
		// True if there is any content available.
		return mainResourceLocation.length() > 0;
	}

	/**
	 * This method does the upgrade .
	 * 
	 * This method is intended to be called as soon as possible. It attempts to execute platform request.
	 * 
	 * @throws Exception
	 *             if no upgrade is available
	 */
	public void doUpgrade() throws Exception {
		if (mainResourceLocation.length() == 0) {
			throw new Exception("There is no valid upgrade URL");
		}

		// Install main application.
		if (mainResourceLocation.length() > 0) {
			log.debug("Installing main application");
			install(mainResourceLocation);
		}
	}

	/**
	 * Get the property Upgrade-Base-URL from the JAD file.
	 * 
	 * @return the upgrade URL.
	 */
	private String getBaseURL() {
		String url = Device.getProperty("Upgrade-Base-URL");
		if (url == null) {
			log.debug("No upgrade base url found, using default " + DEFAULT_BASE_URL);
			url = DEFAULT_BASE_URL;
		}
		// Scratch any trailing question marks.
		if (url.endsWith("?")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}

	/**
	 * Check if an upgrade is available.
	 * 
	 * Note, this method does indulge in low level IO (opperation on the TCP/IP network layer in particular) and should
	 * consequently be executed on a separate thread as not to block the screen refresh of the devices.
	 * 
	 * @param url
	 *            the service URL
	 * @return a specific, FQDN, JAD URL if an upgrade is available, otherwise and empty string.
	 */
	private String upgradeAvailable(String url) {
		log.debug("Upgrade URL:" + url);
		String upgradeURL = "";
		HttpConnection connection = null;
		try {
			log.debug("Connection to upgrade server: " + url);
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			connection.setRequestProperty("Accept", "*/*");
			int responseCode = connection.getResponseCode();
			log.debug("Response code: " + responseCode + " " + connection.getResponseMessage());
			String key = "";
			String value = "";
			int i = 0;
			while (true) {
				key = connection.getHeaderFieldKey(i);
				value = connection.getHeaderField(i);
				if ((key == null) || (value == null)) {
					break;
				}
				log.debug(key + ": " + value);
				++i;
			}
			// Read the response body and log it.
			InputStream in = connection.openInputStream();

			byte[] buffer = new byte[BUFFER_SIZE];
			int bytesRead;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			while (true) {
				bytesRead = in.read(buffer);
				if (bytesRead == -1) {
					break;
				}
				bytes.write(buffer, 0, bytesRead);
			}
			bytes.flush();
			log.debug(bytes.toString());
			bytes.close();
			in.close();
			String redirected = null;
			if (responseCode == HttpConnection.HTTP_OK) {
				log.debug("Got a HTTP_OK from the server which is odd! Non specified behaviour.");
			} else if (responseCode == HttpConnection.HTTP_MOVED_PERM) { // Content has moved, Upgrade URL must be reassembled and the relocated.
				redirected = connection.getHeaderField("Location");
				log.debug("Upgrade URL has been redirected to: " + redirected);

				try {
					connection.close();
					connection = null;
				} catch (IOException e) {
					log.debug("Could not HTTP connection to server when redirecting.");
				}
				return upgradeAvailable(redirected);
			} else if (responseCode == HttpConnection.HTTP_MOVED_TEMP) { // Content is found.
				// Checked below, like any other answer, before it is offered for install.
				upgradeURL = connection.getHeaderField("Location");
				log.debug("There is an upgrade available at: " + upgradeURL);
			} else if (responseCode == 550) { // Unsupported device: Device/model cannot be identified, service is
												// rejected.
				log.debug("Response Code: 550; Description: Unsupported device;"
						+ " Description: Device/model can\u93b6\ufffdbe identified, service is rejected.");
			} else if (responseCode == 551) { // Unsupported device: Requested service cannot be identified.
												// Service is rejected.
				log.debug("Response Code: 551; Description: Unsupported device;"
						+ " Description: Requested service can\u93b6\ufffdbe identified. Service is rejected.");
			} else if (responseCode == 552) { // Discontinued service: This service has been discontinued. Service
												// is rejected.
				log.debug("Response Code: 552; Description: Discontinued service;"
						+ " Description: This service has been discontinued. Service is rejected.");
			} else if (responseCode == 560) { // This service is not available for your device. Service and device
												// is identified but service is rejected for this device.
				log.debug("Response Code: 560;"
						+ " Description: This service is not available for your device.;"
						+ " Description: Service and device is identified but service is rejected for this device.");
			} else if (responseCode == 561) { // This service is not available in your network.
												// Service and device is identified but service is rejected in this
												// network.
				log.debug("Response Code: 561;"
						+ " Description: This service is not available in your network.;"
						+ " Description: Service and device is identified but service is rejected in this network.");
			} else if (responseCode == 562) { // This service is not available outside your home network.
												// Service and device is identified but service is rejected when
												// roaming.
				log.debug("Response Code: 562;"
						+ " Description: This service is not available outside your home network.;"
						+ " Description: Service and device is identified but service is rejected when roaming.");
			} else if (responseCode == 570) { // Service message.
				log.debug("Response Code: 570; Description: <Service message>;"
						+ " Description: Service is rejected and specific service message should be presented.");
			} else {
				log.debug("Unsupported response code according to the upgrade protocol.");
			}

		} catch (IllegalArgumentException e) {
			log.debug("Could not connect to the upgrade server.");
		} catch (ConnectionNotFoundException e) {
			log.debug("Could not connect to the upgrade server.");
		} catch (IOException e) {
			log.debug("Could not connect to the upgrade server.");
		} catch (SecurityException e) {
			log.debug("Could not connect to the upgrade server.");
		} catch (Exception e) {
			log.debug("Could not connect to the upgrade server.");
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
				log.debug("Could not close HTTP connection.");
			}
		}

		if (!(upgradeURL.startsWith("http")) || (!upgradeURL.endsWith(".jad")) || (upgradeURL.endsWith(".jar"))) {
			upgradeURL = "";
		}
		return upgradeURL;
	}

	/**
	 * <p>
	 * Install the given JAD.
	 * </p>
	 * <p>
	 * Control will be transfered to the application management system (AMS), after which the current MIDlet will be
	 * terminated. The must always be as the last activity in the code, since it is hard to predict what can happen
	 * after the MIDlet has been terminated from the platform. The most common effect is that the current JVM terminates.
	 * </p>
	 * 
	 * @param url
	 *            the JAD URL to install
	 * 
	 * @throws IOException
	 *             if the install fails
	 */
	private void install(String url) throws IOException {
		String jar = "";
		String jad = "";
		log.debug("Installing application jad(" + jad + ") and jar(" + jar + ").");
		log.debug("Start platformRequest(" + url + ")");

		CntMidlet.getInstance().destroyApp(false);
		CntMidlet.getInstance().platformRequest(url);

		// Control is transferred to the AMS, once the data has been downloaded/audited
		// control may or may not be transferred back to the MIDlet in use.
	}
}
