/*
 * Static helpers for numbers and XML text.
 */
package fme;

// utilitários
class _lib {
	static double to_double(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			// Unparsable text, including "", reads as 0.
			return 0;
		}
	}

	static double round(double d) {
		return Math.round(d * 100) / 100d;
	}

	static String xml_encode(String tag, String v) {
		// & is replaced first, so the entities added after it are not escaped again.
		v = v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + tag + ">" + v + "</" + tag + ">";
	}

	static int numUnNull(String s) {
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}
}
