/*
 * Panel that paints its whole area itself with a vertical gradient. It runs from the background
 * colour at the top to Constants.gradientColor at y=altura, and is solid below that.
 */
package Framework.Panels;

import Framework.Constants;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Painel com gradiente vertical da cor de fundo até Constants.gradientColor.
 */
public class JGradientPanel extends JPanel {

    private static final long serialVersionUID = -1250338447032624470L;

    /**
     * Altura em pixels em que o gradiente chega a Constants.gradientColor.
     */
    private final int altura;

    public JGradientPanel(int altura) {
        this.altura = altura;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy of the Graphics, so the gradient paint does not carry over to children,
        // and disposes of the copy afterwards.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(new GradientPaint(0, 0, getBackground(), 0, altura, Constants.gradientColor));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
    }
}
