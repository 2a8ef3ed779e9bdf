/*
 * Converts between Double, BigDecimal and grouped two-decimal text through one shared
 * DecimalFormat, and computes mod 10 and mod 11 check digits over digit strings. Conversions from
 * a numeric value go through formatDoubleValue, which formats then reparses, so they come back
 * rounded to two decimals; null gives null and unparsable text gives null.
 */
package Framework.Utils.Data;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class NumberUtils {

	private static final DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
	
	public static Double formatDoubleValue(Double value) {
		if(value == null) {
			return null;
		}
		// Rounds to two decimals through text, read back with the same format: 1234.567 formats
		// as "1.234,57" in pt-BR and reads back as 1234.57.
		return formatStringValueToDouble(decimalFormat.format(value));
	}
	
	public static Double formatStringValueToDouble(String value) {
		if(value == null) {
			return null;
		}
		try {
		    return decimalFormat.parse(value).doubleValue();
		} catch (Exception e) {
			return null;
		}
	}

	public static BigDecimal formatStringValueToBigDecimal(String value) {
		if(value == null) {
			return null;
		}
		try {
		    return new BigDecimal(decimalFormat.parse(value).doubleValue());
		} catch (Exception e) {
			return null;
		}
	}
	
	public static BigDecimal convertDoubleToBigDecimal(Double value) {
		if(value == null) {
			return null;
		}
		return new BigDecimal(formatDoubleValue(value).doubleValue());
	}

	public static BigDecimal formatBigDecimalValue(BigDecimal value) {
		if(value == null) {
			return null;
		}
		return new BigDecimal(formatDoubleValue(value.doubleValue()).doubleValue());
	}

	public static Double convertBigDecimalToDouble(BigDecimal value) {
		if(value == null) {
			return null;
		}
		return formatDoubleValue(value.doubleValue());
	}
	
	public static String formatDoubleToString(Double value) {
		if(value == null) {
			return null;
		}
		return decimalFormat.format(value);
	}

	public static String formatBigDecimalToString(BigDecimal value) {
		if(value == null) {
			return null;
		}
		return decimalFormat.format(value);
	}
	
	/*
	 * Dígito verificador módulo 10: percorre da direita para a esquerda,
	 * dobrando os dígitos nas posições pares a partir do último
	 */
	public static final int mod10(String number) {
		int mod = 0;
		int digit = 0;
		byte[] bytes = number.getBytes();
		// j counts from the right, so the rightmost digit and every second one leftward are
		// doubled; the low four bits of an ASCII digit give its value.
		for (int i = bytes.length - 1, j = 0; j < bytes.length; i--, j++) {
			if ((j % 2) == 0) {
				digit = (bytes[i] & 0xf) * 2;
				if (digit > 9)
					digit = 1 + digit % 10;
			} else {
				digit = (bytes[i] & 0xf);
			}
			mod = mod + digit;
		}
		// For "123": 3*2 + 2 + 1*2 = 10, 10 % 10 = 0, and the outer % 10 turns 10 - 0 into 0
		// rather than 10.
		mod = (10 - (mod % 10)) % 10;
		return mod;
	}
	
	public static final String formatValorInteiro(int numero, int decimais) {
		StringBuilder buffer = new StringBuilder();
		buffer.append(numero);
		// Pads with leading zeros to decimais characters, then keeps only the last decimais, so
		// (42, 5) gives "00042" and (123456, 3) gives "456".
		while (buffer.length() < decimais) {
			buffer.insert(0, 0);
		}
		return buffer.toString().substring(buffer.length() - decimais,
				buffer.length());
	}
	
	public static final int mod11(String cnpj) {
		int returnMod = 0;
		byte[] bytes = cnpj.getBytes();
		int peso = 2;
		for (int i = bytes.length - 1; i >= 0; i--, peso++) {
			returnMod = returnMod + ((bytes[i] & 0xf) * peso);
			// After weight 9 is used peso resets to 1 and the loop increment makes it 2, so
			// weights cycle 2 to 9 from the right.
			if (peso > 8)
				peso = 1;
		}
		returnMod = 11 - (returnMod % 11);
		// Remainders 0 and 1 give 11 and 10, both mapped to 0; "11" sums 1*2 + 1*3 = 5 and returns
		// 6.
		if (returnMod > 9) {
			returnMod = 0;
		}
		return returnMod;
	}
	
	public static boolean compareDoubles(Double varDouble1, Double varDouble2) {
		if(varDouble1 != null && varDouble2 != null) {
			return varDouble1.equals(varDouble2);
		}
		return false;
	}
}
