/*
 * Starts the applet through RectangleAreaViewer.main, finds the plot canvas and the Choice among
 * the applet's children, and checks what the plot paints. Each paint goes through a DebugGraphics
 * over an image, and its log is captured as text. Assertions count the logged fill and outline
 * calls and look for quoted number strings. Choice picks and mouse events run on the AWT event
 * thread with invokeAndWait, so each completes before the next paint.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.DebugGraphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The jobs of the applet, started as RectangleAreaViewer starts it.
public class RectangleAreaTest {
	private Frame frame;
	private RectangleArea applet;
	private RectangleArea.PlotCanvas plot;
	private Choice nChoice;

	@Before
	public void start() {
		RectangleAreaViewer.main(new String[0]);
		// The last visible frame wins; frames from earlier tests were disposed in close and so are
		// no longer visible.
		for (Frame shown : Frame.getFrames()) {
			if (shown.isVisible()) frame = shown;
		}
		applet = (RectangleArea) frame.getComponent(0);
		for (Component c : applet.getComponents()) {
			if (c instanceof RectangleArea.PlotCanvas) plot = (RectangleArea.PlotCanvas) c;
			// The first component of any Panel is cast to Choice, so a Panel led by anything else
			// makes this cast fail.
			if (c instanceof Panel) nChoice = (Choice) ((Panel) c).getComponent(0);
		}
	}

	@After
	public void close() {
		frame.dispose();
	}

	// What the plot draws, as DebugGraphics logs it.
	private String paintPlot() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The log stream is shared by every DebugGraphics, so it is replaced here and each call's
		// log starts empty.
		DebugGraphics.setLogStream(new PrintStream(log, true));
		EventQueue.invokeAndWait(() -> {
			DebugGraphics g = new DebugGraphics(new BufferedImage(338, 338, BufferedImage.TYPE_INT_RGB).createGraphics());
			g.setDebugOptions(DebugGraphics.LOG_OPTION);
			plot.paint(g);
		});
		return log.toString();
	}

	private static int count(String log, String what) {
		// what is a regex, and the limit of -1 keeps trailing empty pieces, so "aXbX" split on "X"
		// gives three pieces and a count of 2.
		return log.split(what, -1).length - 1;
	}

	private void choose(int index) throws Exception {
		EventQueue.invokeAndWait(() -> {
			nChoice.select(index);
			// Choice.select fires no item event, so the listener is called directly with the newly
			// selected item.
			applet.itemStateChanged(new ItemEvent(nChoice, ItemEvent.ITEM_STATE_CHANGED,
					nChoice.getSelectedItem(), ItemEvent.SELECTED));
		});
	}

	private void mouse(int id, int x, int y) throws Exception {
		// One click with button 1, dispatched straight to the plot so its own mouse listeners
		// record the press, drag and release points.
		EventQueue.invokeAndWait(() -> plot.dispatchEvent(new MouseEvent(plot, id, 0, 0, x, y, 1, false,
				MouseEvent.BUTTON1)));
	}

	@Test
	public void startShowsFiveRectanglesAndTheirSums() throws Exception {
		String log = paintPlot();
		assertEquals("n  =  5", nChoice.getSelectedItem().trim());
		assertEquals(5, count(log, "Filling rect"));
		assertEquals(5, count(log, "Drawing rect"));
		assertTrue(log.contains("\"0.659262\""));
		assertTrue(log.contains("\"2.637049\""));
	}

	@Test
	public void choosingNRedrawsTheRectanglesAndSums() throws Exception {
		choose(6);
		String log = paintPlot();
		assertEquals(100, count(log, "Filling rect"));
		assertTrue(log.contains("\"0.780104\"") && log.contains("\"3.120417\""));
		// Past n = 2,000 fewer rectangles are drawn, but the sum takes all n.
		choose(12);
		log = paintPlot();
		assertEquals(2414, count(log, "Filling rect"));
		assertEquals(0, count(log, "Drawing rect"));
		assertTrue(log.contains("\"0.785398\"") && log.contains("\"3.141591\""));
	}

	@Test
	public void aClickSwitchesTheViewAndADragDoesNot() throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
		mouse(MouseEvent.MOUSE_RELEASED, 100, 100);
		// A release only sets isDrag and requests a repaint, so the plot is painted before xMin is
		// read.
		paintPlot();
		assertEquals(-1.2, plot.xMin(), 0);
		mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
		// The drag moves 50 pixels across and 20 down from the press point, and the view is
		// expected to stay unchanged.
		mouse(MouseEvent.MOUSE_DRAGGED, 150, 120);
		mouse(MouseEvent.MOUSE_RELEASED, 150, 120);
		paintPlot();
		assertEquals(-1.2, plot.xMin(), 0);
		mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
		mouse(MouseEvent.MOUSE_RELEASED, 100, 100);
		paintPlot();
		assertEquals(-0.15, plot.xMin(), 0);
	}
}
