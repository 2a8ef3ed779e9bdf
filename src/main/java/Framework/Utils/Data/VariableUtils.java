/*
 * Converts between numbers and money or decimal text using a "0.00" DecimalFormat, Float parsing
 * and the default-locale NumberFormat, and hashes text to MD5 hex; most parse failures become 0 or
 * an empty string.
 */
package Framework.Utils.Data;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class VariableUtils {
	private static DecimalFormat decimal = new DecimalFormat("0.00");
	
	public static String floatToMoney(Object valor) {
		// A Float 12.5 becomes "12.5", parses to 12.5f and comes out as "R$12.50" (or with a comma
		// under such a locale); null becomes "null" and yields zero.
		return "R$"+moneyToMoney(valor+"");
	}
	
	public static String moneyToMoney(String texto) {
		try {
		    // Float.parseFloat takes only dot-decimal text without grouping, so "1.234,56" gives
		    // 0.
		    return decimal.format(stringToFloat(texto));
		} catch (Exception e) {
			return "";
		}
	}
	
	public static String floatToString(Object value) {
		try {
		    return decimal.format(value);
		} catch (Exception e) {
			return "";
		}
	}
	
	public static float moneyToFloat(String texto) {
		if(texto != null) {
			try {
				return NumberFormat.getInstance().parse(texto).floatValue();
			} catch (ParseException e) {
				return 0f;
			}
		} else {
			return 0f;
		}
	}

	public static String moneyToString(String texto) {
		String result = "";
		float valor = moneyToFloat(texto);
		// Zero, negative and unparsable input all give an empty string.
		if(valor > 0f) {
			result = valor+"";
		}
		return result;
	}
	
	public static int stringToInt(String valor) {
		return Integer.valueOf(valor);
	}
	
	public static float stringToFloat(String valor) {
		if(valor != null && !valor.equals("")) {
			try {
				return Float.parseFloat(valor);
			} catch (Exception e){
				return 0f;
			}
		} else {
			return 0f;
		}
	}
	
	public static String stringToFloat(int valor) {
		return valor+"";
	}

	public static String stringToFloat(float valor) {
		return valor+"";
	}
	
	public static String stringToMd5(String valor) {
		if("".equals(valor)) {
			return "";
		}
		try {
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    md.update(valor.getBytes());
		    // toString(16) drops leading zero digits, so the hex can be under 32 characters.
		    BigInteger hash = new BigInteger(1, md.digest());
		    return hash.toString(16);
		}catch (NoSuchAlgorithmException noSuchAlgorithm) {
			noSuchAlgorithm.printStackTrace();
		}
		return null;
	}
}
