// Replacement for the app-settings library: key/value settings read from the app's assets/settings/app.properties.
package com.appconfig.settings;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AppSettings {

	private static AppSettings instance;
	private final Properties values = new Properties();

	private AppSettings() {
		try (InputStream in = AppSettings.class.getClassLoader().getResourceAsStream("assets/settings/app.properties")) {
			if (in != null) {
				values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	public String getValue(String key, String defaultValue) {
		return values.getProperty(key, defaultValue);
	}
}
