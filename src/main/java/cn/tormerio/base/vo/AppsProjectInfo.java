/*
 * Loads project settings once per process from the bundled asset
 * assets/projectinfo/doc/project.info and keeps them in one shared instance. getInstance creates
 * the instance on first use and keeps calling startParse until a parse succeeds. startParse reads
 * the asset through the class loader of the stored context, and parseJSON copies the known keys
 * into the public fields. The setters can override any value afterwards.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储应用信息
 */
public class AppsProjectInfo {
	/**
	 * Created lazily by getInstance and shared by all callers.
	 */
	private static AppsProjectInfo instance;
	/**
	 * Replaced on every getInstance call; startParse reads it to reach the class loader.
	 */
	private static Context applicationContext;
	/**
	 * Set only at the end of a parseJSON run that does not throw, so a failed read or parse is
	 * retried on the next getInstance call.
	 */
	private boolean hasParsed = false;
	/**
	 * Replaced by the asset's projectID key when present.
	 */
	public String appID = "YOUR_PROJECT_ID";
	public String appName;
	public String merchantID;
	/**
	 * No JSON key maps to this field, so only setPlatform changes it.
	 */
	public String platform = "1";
	public String appIcon;
	public String version;
	public String webAppName;
	public String webAppShortName;
	
	private AppsProjectInfo() {

	}

	/**
	 * Every call replaces the stored context before any parse runs, all under one lock. If the
	 * asset never parses, each call reads it again.
	 */
	public static AppsProjectInfo getInstance(Context context) {
		synchronized ("AppsProjectInfo") {
			applicationContext = context;
			if (instance == null)
				instance = new AppsProjectInfo();
			if (!instance.hasParsed) {
				instance.startParse();
			}
		}
		return instance;

	}

	public String getAppID() {
		return "YOUR_PROJECT_ID";
	}

	public String getAppIcon() {
		return appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public String getPlatform() {
		return platform;
	}

	public String getVersion() {
		return version;
	}

	
	public String getWebAppName() {
		return webAppName;
	}

	public String getWebAppShortName() {
		return webAppShortName;
	}

	/**
	 * Only keys that are present overwrite fields, so missing keys keep their current values. Key
	 * names differ from field names: projectID sets appID, appsName sets appName and icon sets
	 * appIcon. If a lookup throws partway, the fields assigned before it keep their new values and
	 * hasParsed stays false.
	 */
	protected void parseJSON(String strJson) throws JSONException {
		JSONObject jsonObjects = new JSONObject(strJson);

		if (jsonObjects.has("projectID"))
			this.appID = jsonObjects.getString("projectID");
		if (jsonObjects.has("merchantID"))
			this.merchantID = jsonObjects.getString("merchantID");
		if (jsonObjects.has("webAppName"))
			this.webAppName = jsonObjects.getString("webAppName");
		if (jsonObjects.has("version"))
			this.version = jsonObjects.getString("version");
		if (jsonObjects.has("webAppShortName"))
			this.webAppShortName = jsonObjects.getString("webAppShortName");
		if (jsonObjects.has("appsName"))
			this.appName = jsonObjects.getString("appsName");
		if (jsonObjects.has("icon"))
			this.appIcon = jsonObjects.getString("icon");
		this.hasParsed = true;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setWebAppName(String webAppName) {
		this.webAppName = webAppName;
	}

	public void setWebAppShortName(String webAppShortName) {
		this.webAppShortName = webAppShortName;
	}

	/**
	 * 开始解析数据
	 */
	protected void startParse() {
		// Reads the asset in 1024-byte chunks through the class loader and collects the bytes in
		// content, decoded as text once, so a character split between chunks stays whole.
		InputStream is = applicationContext.getClassLoader()
				.getResourceAsStream("assets/projectinfo/doc/project.info");
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] readBytes = new byte[1024];
		try {
			int read;
			// If the resource is absent, is is null, so both this read and the close below throw
			// and are only printed. parseJSON is then never reached.
			while ((read = is.read(readBytes)) != -1) {
				content.write(readBytes, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Runs in finally, so parsing is attempted on whatever text was read even if
				// reading failed partway. The stream is closed first. Errors are printed, not rethrown.
				is.close();
				parseJSON(content.toString());
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
