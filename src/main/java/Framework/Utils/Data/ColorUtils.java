/*
 * Shifts each RGB channel of a colour by the same amount and clamps it to 0-255; (250, 10, 0)
 * shifted by 20 gives (255, 30, 20).
 */
package Framework.Utils.Data;

import java.awt.Color;

public class ColorUtils {

	/**
	 * Soma diferenca ao vermelho, ao verde e ao azul da cor, mantendo cada um entre 0 e 255.
	 */
	public static Color getColorRange(Color color, int diferenca) {
		return new Color(limit(color.getRed() + diferenca), limit(color.getGreen() + diferenca),
				limit(color.getBlue() + diferenca));
	}

	private static int limit(int valor) {
		return Math.max(0, Math.min(255, valor));
	}
}
