package mathTools;

import java.util.Locale;

public class MyMath {
	// The value rounded to the given number of decimals, with a '.' in any locale.
	public static String round(double value, int places) {
		return String.format(Locale.ROOT, "%." + places + "f", value);
	}
}
