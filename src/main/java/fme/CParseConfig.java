/*
 * Loads config.properties from the class's package on first use into a mutable map, which the
 * program reads and the tests overwrite.
 */
package fme;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

// configuração: extensao (dos ficheiros), ano_cand (ano da candidatura)
class CParseConfig {
	static HashMap<String, String> hconfig = new HashMap<String, String>();

	static {
		Properties p = new Properties();
		try {
			p.load(CParseConfig.class.getResourceAsStream("config.properties"));
		} catch (IOException e) {
			// An IOException aborts class initialization.
			throw new RuntimeException(e);
		}
		for (String k : p.stringPropertyNames())
			hconfig.put(k, p.getProperty(k));
	}
}
