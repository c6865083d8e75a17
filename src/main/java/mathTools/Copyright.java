/*
 * Paints one fixed notice in pale yellow, 12-point sans-serif, centred both ways in whatever size
 * the canvas is given.
 */
package mathTools;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Copyright extends Canvas {
	public void paint(Graphics g) {
		String label = "Copyright \u00a9 All rights reserved";
		g.setColor(new Color(255, 255, 200));
		g.setFont(new Font("SansSerif", Font.PLAIN, 12));
		// Adding ascent and subtracting descent puts the baseline so the glyph box, not the
		// baseline, sits at mid-height.
		FontMetrics fm = g.getFontMetrics();
		// centred in the strip
		g.drawString(label, (getWidth() - fm.stringWidth(label))/2,
				(getHeight() + fm.getAscent() - fm.getDescent())/2);
	}
}
