/*
 * Shared public static settings and colours for the list components. They are not final, so a test
 * can change limitRegister but must restore it afterwards.
 */
package Framework;

import java.awt.Color;

/**
 * Valores comuns aos componentes do Framework.
 */
public class Constants {

	/**
	 * Quantidade de linhas a partir da qual a lista avisa que só os primeiros registros foram
	 * exibidos.
	 */
	public static int limitRegister = 100;

	/**
	 * Quanto a cor da linha destacada difere da cor de fundo escolhida.
	 */
	public static int colorDiference = 20;

	public static Color gradientColor = new Color(214, 226, 240);
	public static Color lowColor = new Color(255, 255, 255);
	public static Color highColor = new Color(240, 244, 248);
	/**
	 * Background of the row highlighted by keyboard selection.
	 */
	public static Color selectedColor = new Color(200, 220, 245);
	public static Color backgroundColor = new Color(245, 248, 252);
	public static Color titleColor = new Color(30, 50, 90);
}
