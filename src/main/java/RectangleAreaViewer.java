import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Stands in for the applet viewer: shows RectangleArea in a window of the size it lays out.
public class RectangleAreaViewer {
	public static void main(String[] args) {
		Frame frame = new Frame("RectangleArea");
		RectangleArea applet = new RectangleArea();
		applet.setSize(342, 443);
		frame.add(applet);
		applet.init();
		applet.start();
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
}
