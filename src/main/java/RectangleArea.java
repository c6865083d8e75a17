/*
 * Approximates the area of a unit circle with Riemann sums of y = sqrt(1 - x^2) over [0, 1] and
 * shows four times the sum as an estimate of pi. The Choice sets n and calls graph.draw(), which
 * repaints PlotCanvas: axes, curve, the n rectangles, then the sum and its multiple. PlotCanvas
 * reads the applet's fields directly, so a, b, n, theta and smallGraph are shared state, and a
 * click without dragging flips smallGraph and the plot window.
 */
import graphTools.GraphCanvas;

import java.applet.Applet;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import mathTools.Copyright;
import mathTools.MyMath;

import parser.Function;

public class RectangleArea extends Applet implements ItemListener {
	/**
	 * f and fneg are the upper and lower halves of the unit circle; each derivative is passed with
	 * its function to st while the curve is traced.
	 */
	private Function
			f = new Function("sqrt(1 - x^2)"),
			fPrime = f.derivative(),
			fneg = new Function("-sqrt(1 - x^2)"),
			fnegPrime = fneg.derivative();
	private Title title;
	private PlotCanvas graph;
	private Choice nChoice;

	/**
	 * Integration interval [a, b] and the number of subintervals the sum uses.
	 */
	private double a = 0.0, b = 1.0;
	private int n = 5;
	private double theta = 1.0; // position of the sample point within each subinterval
	private int type = 0;
	private boolean smallGraph = true; // determines whether to plot unit
									   // circle or more

	public void init() {
		setBackground(new Color(0, 0, 100));
		// With no layout manager every component needs the explicit bounds given below.
		setLayout(null);
		title = new Title(this, 338, 50);
		title.setBounds(2, 2, 338, 50);
		add(title);

		Panel panel = new Panel();
		panel.setLayout(null);
		panel.setBounds(2, 54, 338, 22);
		add(panel);
		nChoice = new Choice();
		nChoice.setBounds(0,0,338,20);
		nChoice.setFont(new Font("MonoSpaced", Font.BOLD, 14));
		nChoice.setBackground(new Color(255, 255, 150));
		nChoice.add("             n  =  2");
		nChoice.add("             n  =  3");
		nChoice.add("             n  =  5");
		nChoice.add("             n  =  10");
		nChoice.add("             n  =  20");
		nChoice.add("             n  =  50");
		nChoice.add("             n  =  100");
		nChoice.add("             n  =  500");
		nChoice.add("            n  =  1,000");
		nChoice.add("            n  =  2,000");
		nChoice.add("            n  =  5,000");
		nChoice.add("           n  =  100,000");
		nChoice.add("           n  =  1,000,000");
		nChoice.addItemListener(this);
		// Index 2 is "n = 5", matching the initial value of n.
		nChoice.select(2);
		panel.add(nChoice);

		graph = new PlotCanvas(this, 338, 338);
		graph.setBounds(2, 78, 338, 338);
		add(graph);

		Copyright copyright = new Copyright();
		copyright.setBounds(0, 418, 342, 25);
		add(copyright);
		graph.setGraphics(graph.getGraphics());
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		if (event.getItemSelectable() == nChoice) {
			String item = ((Choice) event.getItemSelectable()).getSelectedItem();
			// The number follows the last space; commas are then stripped, so "n = 1,000" becomes
			// "1000" before parsing.
			String temp = item.substring(item.lastIndexOf(' ') + 1);
			int index = temp.indexOf(',');
			while (index != -1) {
				temp = temp.substring(0, index) + temp.substring(index + 1);
				index = temp.indexOf(',');
			}
			n = Integer.parseInt(temp);
			graph.draw();
		}
	}

	/**
	 * Samples f at a + (i + theta)h in each subinterval; with theta = 1 these are right endpoints.
	 * For n = 2: h = 0.5, samples at 0.5 and 1.0 give 0.866*0.5 + 0 = 0.433, and 4 times that is
	 * 1.732. Because f decreases on [0, 1], right endpoints give a sum below pi/4.
	 */
	private double riemannSum(double theta, int type) {
		double sum = 0.0, h = (b - a)/n, x;
		for (int i = 0 ; i < n ; i++) {
			x = a + i*h + theta*h;
			sum += f.value(x)*h;
		}
		return sum;
	}

	public static class PlotCanvas extends GraphCanvas {
		private final RectangleArea applet;

		public PlotCanvas(RectangleArea applet, int width, int height) {
			super(width, height);
			this.applet = applet;
			setWindow(-0.15, 1.25, -0.15, 1.25);
			setBackground(new Color(255, 255, 200));
		}

		public void paint(Graphics drawingCanvas) {
			setGraphics(drawingCanvas);

			ghostRectangles = false;
			if (isDrag) {
				processDrag();
			}
			double x;

			// Change color and draw Cartesian axes
			drawingCanvas.setColor(new Color(100, 100, 100));
			drawAxes();

			skipDiscontinuities(true);
			drawingCanvas.setColor(new Color(0, 0, 200));
			applet.fPrime = applet.f.derivative();
			for (x = xMin() ; x <= xMax() ; x += st(x, applet.f, applet.fPrime)) {
				plot(x, applet.f.value(x));
			}

			penUp();
			// Draws at most the requested n rectangles but may draw fewer when they would be far
			// thinner than a pixel.
			int n = optimumNumber();
			for (int i = 0 ; i < n ; i++) {
				drawRect(i, n, applet.type);
			}

			// mark the last subinterval just above the x-axis
			drawingCanvas.setColor(new Color(255, 150, 150));
			// Uses the drawn count, so it marks [1 - 1/n, 1] one pixel above the x-axis.
			drawingCanvas.drawLine(xTOh(1 - 1.0/n), yTOv(0) - 1, xTOh(1), yTOv(0) - 1);

			skipDiscontinuities(true);
			drawingCanvas.setColor(new Color(0, 0, 200));
			applet.fPrime = applet.f.derivative();
			// Traces the curve a second time so it lies over the filled rectangles.
			for (x = xMin() ; x <= xMax() ; x += st(x, applet.f, applet.fPrime)) {
				plot(x, applet.f.value(x));
			}

			penUp();
			// The lower semicircle is drawn only in the enlarged full-circle view.
			if (!applet.smallGraph) {
				for (x = xMin() ; x <= xMax() ; x += st(x, applet.fneg, applet.fnegPrime)) {
					plot(x, applet.fneg.value(x));
				}
			}

			//  GIVE THE RIGHT-SUM FOR THE GIVEN REFINEMENT NUMBER:
			String label = "Sum of rectangle areas";
			drawingCanvas.setFont(new Font("SansSerif", Font.BOLD, 12));
			FontMetrics fm = drawingCanvas.getFontMetrics();
			int startX = 30;
			int stringWidth = fm.stringWidth(label), fontHeight = fm.getHeight(),
				charWidth = fm.charWidth('m'),
				h1 = startX + stringWidth + charWidth,
				equalWidth = fm.charWidth('=');
			int v1 = fontHeight;
			drawingCanvas.drawString(label, startX, v1);
			drawingCanvas.drawString("=", h1, v1);

			double riemannSum = applet.riemannSum(applet.theta, applet.type);
			String s1 = MyMath.round(riemannSum, 6);
			drawingCanvas.drawString(s1.trim(), h1 + charWidth + equalWidth, v1);

			label = "4 x (sum of areas)";
			// Right-aligns the second label so it ends one 'm' width before the same "=" column as
			// the first label.
			int h2 = h1 - charWidth - fm.stringWidth(label);
			int v2 = fontHeight + fontHeight;
			drawingCanvas.drawString(label, h2, v2);
			drawingCanvas.drawString("=", h1, v2);

			// The quarter circle has area pi/4, so four times the sum approximates pi.
			s1 = MyMath.round(4*riemannSum, 6);
			drawingCanvas.drawString(s1.trim(), h1 + charWidth + equalWidth, v2);
		}

		private int optimumNumber() {
			int n;
			// dx is the width of one pixel in x units. While a subinterval is wider than a tenth
			// of a pixel, all n rectangles are drawn; otherwise the count is capped at ten per
			// pixel. If a pixel spans 0.004 units, n = 1,000,000 draws 2500 rectangles.
			double dx = hTOx(1) - hTOx(0);
			if ((applet.b - applet.a)/applet.n > dx/10) {
				n = applet.n;
			} else {
				n = (int) (10.0*(applet.b - applet.a)/dx);
			}
			return n;
		}

		private void drawRect(int i, int n, int type) {
			g.setColor(new Color(255, 150, 150));
			double dx = (applet.b - applet.a)/n;
			double a = applet.a + i*dx;
			double b = a + dx;
			// Height comes from f at the sample point; min and max order the two screen rows, so
			// negative values also yield a positive height.
			double x = a + applet.theta*dx; // x between a and b
			double delta = hTOx(1) - hTOx(0);
			int h1 = xTOh(a),
				  h2 = xTOh(b),
				  v1 = Math.min(yTOv(applet.f.value(x)), yTOv(0)),
				  v2 = Math.max(yTOv(applet.f.value(x)), yTOv(0)),
				  width = h2 - h1,
				  height = v2 - v1;
			g.fillRect(h1, v1, width, height);
			g.setColor(new Color(150, 150, 150));
			// The outline is drawn only when a rectangle is at least two pixels wide; thinner ones
			// would show only the border colour.
			if (dx >= 2*delta) g.drawRect(h1, v1, width, height);
		}

		private void processDrag() {
			// A click with no movement toggles between the quarter-circle window and the
			// full-circle window.
			if (xClick == xDrag && yClick == yDrag) {
				if (applet.smallGraph) {
					setWindow(-1.2, 1.4, -1.2, 1.4);
				} else {
					setWindow(-0.15, 1.25, -0.15, 1.25);
				}
				applet.smallGraph = !applet.smallGraph;
			}
			acknowledgeMouse();
		}
	}
	
	public static class Title extends GraphCanvas {
		private final RectangleArea applet;
		
		public Title(RectangleArea applet, int width, int height) {
			super(width, height);
			this.applet = applet;
			setBackground(new Color(255, 200, 200));
		}

		public void paint(Graphics drawingCanvas) {
			setGraphics(drawingCanvas);
			drawingCanvas.setColor(new Color(0, 0, 100));
			drawingCanvas.setFont(new Font("SansSerif", Font.BOLD, 14));
			FontMetrics fm = drawingCanvas.getFontMetrics();
			String label1 = "Approximating the Area of a Circle",
						 label2 = "as a sum of areas of rectangles";
			int v = fm.getHeight();
			// 169 is half the 338-pixel width, so each line is centred.
			drawingCanvas.drawString(label1, 169 - fm.stringWidth(label1)/2, v);

			drawingCanvas.drawString(label2, 169 - fm.stringWidth(label2)/2, 2*v);
		}
	}
}
