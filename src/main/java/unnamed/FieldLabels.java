/*
 * Maps single-letter field keys to Spanish display labels. Any key without a mapping is returned
 * unchanged.
 */
package unnamed;

public final class FieldLabels {

	/**
	 * The order of KEYS is the order in which field keys are listed. "s" is not in this array, but
	 * labelFor still maps it.
	 */
	public static final String KEYS[] = 
	{
		"a",
		"b",
		"c",
		"d",
		"e",
		"f",
		"g",
		"h",
		"j",
		"k",
		"l",
		"m"
	};
	
	/**
	 * Keys are compared ignoring case, so "A" also gives "Nombre". Both "g" and "k" map to the
	 * same label.
	 */
	public static String labelFor(String key) {
		if ("a".equalsIgnoreCase(key)) {
			return "Nombre";
		}
		if ("b".equalsIgnoreCase(key)) {
			return "Direcci\u00f3n";
		}
		if ("c".equalsIgnoreCase(key)) {
			return "Email";
		}
		if ("d".equalsIgnoreCase(key)) {
			return "Rubro";
		}
		if ("e".equalsIgnoreCase(key)) {
			return "Tel";
		}
		if ("f".equalsIgnoreCase(key)) {
			return "Web";
		}
		
		if ("g".equalsIgnoreCase(key)) {
			return "T\u00edtulo";
		}
		if ("h".equalsIgnoreCase(key)) {
			return "Comienzo";
		}
		if ("j".equalsIgnoreCase(key)) {
			return "Fin";
		}
		if ("k".equalsIgnoreCase(key)) {
			return "T\u00edtulo";
		}		
		if ("l".equalsIgnoreCase(key)) {
			return "Lugar";
		}
		if ("m".equalsIgnoreCase(key)) {
			return "Tema";
		}
		
		if ("s".equalsIgnoreCase(key)) {
			return "Stand";
		}
		
		return key;
	}
}
