/*
 * Loads an image from the class path through this class's loader and returns it as a smoothly
 * scaled 16x16 icon.
 */
package Framework.Utils.Data;

import java.awt.Image;

import javax.swing.ImageIcon;

public class ImageUtils {

	/**
	 * Imagem do class path no caminho dado, reduzida a 16x16.
	 */
	public static ImageIcon resizeImageIcon(String caminho) {
		ImageIcon icon = new ImageIcon(ImageUtils.class.getClassLoader().getResource(caminho));
		return new ImageIcon(icon.getImage().getScaledInstance(16, 16, Image.SCALE_SMOOTH));
	}
}
