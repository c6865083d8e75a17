package graphTools;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import parser.Function;

// A canvas that plots in a window of x and y values and keeps track of the mouse.
public class GraphCanvas extends Canvas {
	protected Graphics g;
	protected boolean ghostRectangles;
	protected int xClick, yClick, xDrag, yDrag;
	protected boolean isDrag;

	private final int width, height;
	private double xMin = -1, xMax = 1, yMin = -1, yMax = 1;
	private boolean penDown, skip;
	private int lastH, lastV;

	public GraphCanvas(int width, int height) {
		this.width = width;
		this.height = height;
		setSize(width, height);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				xClick = xDrag = e.getX();
				yClick = yDrag = e.getY();
			}

			public void mouseDragged(MouseEvent e) {
				xDrag = e.getX();
				yDrag = e.getY();
			}

			public void mouseReleased(MouseEvent e) {
				mouseDragged(e);
				isDrag = true;
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public void setGraphics(Graphics g) {
		this.g = g;
	}

	public void setWindow(double xMin, double xMax, double yMin, double yMax) {
		this.xMin = xMin;
		this.xMax = xMax;
		this.yMin = yMin;
		this.yMax = yMax;
	}

	public double xMin() {
		return xMin;
	}

	public double xMax() {
		return xMax;
	}

	public int xTOh(double x) {
		return (int) Math.round((x - xMin)*width/(xMax - xMin));
	}

	public int yTOv(double y) {
		return (int) Math.round((yMax - y)*height/(yMax - yMin));
	}

	public double hTOx(int h) {
		return xMin + h*(xMax - xMin)/width;
	}

	public void drawAxes() {
		g.drawLine(xTOh(xMin), yTOv(0), xTOh(xMax), yTOv(0));
		g.drawLine(xTOh(0), yTOv(yMin), xTOh(0), yTOv(yMax));
	}

	public void skipDiscontinuities(boolean skip) {
		this.skip = skip;
	}

	// Joins (x, y) to the point before while the pen is down.
	public void plot(double x, double y) {
		if (skip && !Double.isFinite(y)) {
			penUp();
			return;
		}
		int h = xTOh(x), v = yTOv(y);
		if (penDown) g.drawLine(lastH, lastV, h, v);
		lastH = h;
		lastV = v;
		penDown = true;
	}

	public void penUp() {
		penDown = false;
	}

	// The next x step: one pixel, less where the slope is steep, down to a thousandth of a pixel.
	public double st(double x, Function f, Function fPrime) {
		double step = (xMax - xMin)/width;
		double slope = Math.abs(fPrime.value(x))*height/(yMax - yMin)*step;
		if (slope > 1) step = Math.max(step/slope, step/1000);
		return step;
	}

	public void acknowledgeMouse() {
		isDrag = false;
	}

	public void draw() {
		repaint();
	}
}
