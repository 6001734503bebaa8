/*
 * Reads config.properties from the classpath once, in the static initializer when the class is
 * first used, and returns its entries by key.
 */
package com.telmero.cs.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigReader {
	private static Properties properties = new Properties();

	static {
		InputStream inputStream = ConfigReader.class.getClassLoader()
				.getResourceAsStream("config.properties");
		try {
			properties.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getValue(String key) {
		return properties.getProperty(key);
	}

}
