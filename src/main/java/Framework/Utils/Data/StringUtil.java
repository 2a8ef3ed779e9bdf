/*
 * Text helpers for stripping accents from Latin letters, testing for null or blank text and
 * joining two string arrays.
 */
package Framework.Utils.Data;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {
	private StringUtil() {
	}

	public static String tirarAcentos(String texto) {
		// Requires non-null text; each listed accented letter is swapped in place in a same-length
		// copy, and anything else, such as ñ, passes through unchanged.
		char textoC[] = texto.toCharArray();
		int writeI = -1;
		for (char c : textoC) {
			writeI++;
			switch (c) {
			case 'À':
			case 'Á':
			case 'Â':
			case 'Ã':
			case 'Ä':
				textoC[writeI] = 'A';
				break;
			case 'õ':
			case 'ö':
			case 'ô':
			case 'ó':
			case 'ò':
				textoC[writeI] = 'o';
				break;
			case 'è':
			case 'é':
			case 'ê':
			case 'ë':
				textoC[writeI] = 'e';
				break;
			case 'ç':
				textoC[writeI] = 'c';
				break;
			case 'í':
			case 'ì':
			case 'î':
			case 'ï':
				textoC[writeI] = 'i';
				break;
			case 'ù':
			case 'ú':
			case 'û':
			case 'ü':
				textoC[writeI] = 'u';
				break;
			case 'à':
			case 'á':
			case 'â':
			case 'ã':
			case 'ä':
				textoC[writeI] = 'a';
				break;
			case 'Ò':
			case 'Ó':
			case 'Ô':
			case 'Õ':
			case 'Ö':
				textoC[writeI] = 'O';
				break;
			case 'Ù':
			case 'Ú':
			case 'Û':
			case 'Ü':
				textoC[writeI] = 'U';
				break;
			case 'Ç':
				textoC[writeI] = 'C';
				break;
			case 'È':
			case 'É':
			case 'Ê':
			case 'Ë':
				textoC[writeI] = 'E';
				break;
			case 'Ì':
			case 'Í':
			case 'Î':
			case 'Ï':
				textoC[writeI] = 'I';
				break;
			}
		}
		return new String(textoC);
	}
	
	public static boolean isEmpty(final String string) {
		boolean result = true;
		
		if (string != null && string.length() > 0) {
			// Checks one character from each end per step, moving inward, and stops at the first
			// non-whitespace one; for "  a " indexes 0 and 3 are blank, then index 2 holds 'a',
			// giving false.
			for (int i = 0, j = string.length() - 1, k = ((string.length() / 2) + 1); i < k; i++, j--) {
				if (!Character.isWhitespace(string.charAt(i)) ||
				    !Character.isWhitespace(string.charAt(j))) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	public static String[] appendArray(String[] array, String[] arrayAppend) {
		List<String> arrayList = new ArrayList<String>();
		// If either array is null the result is empty, even when the other holds elements.
		if(array != null && arrayAppend != null) {
			for (String textArray : array) {
				arrayList.add(textArray);
			}
			for (String textAppendArray : arrayAppend) {
				arrayList.add(textAppendArray);
			}
		}
	    return arrayList.toArray(new String[arrayList.size()]);
	}
}
