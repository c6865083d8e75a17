/*
 * Parses an arithmetic expression in x by recursive descent into a tree of nodes, evaluates that
 * tree at any x, and builds a derivative tree from it. Parsing runs from sum to product to unary
 * to atom, and atom recurses back into sum for brackets, so + and - bind loosest, then * and /,
 * then minus and ^. All parse steps share the cursor pos into text. The public constructor parses,
 * then copies the root node's fields into itself, so the new object acts as the root.
 */
package parser;

// A function of x parsed from text such as "sqrt(1 - x^2)", held as a tree of Functions.
public class Function {
	// 'c' constant, 'x' the variable, '+', '-', '*', '/', '^', 'n' negation, 's' sqrt
	private char op;
	private double c;
	private Function a, b;
	private String text;
	private int pos;

	public Function(String text) {
		this.text = text;
		Function root = sum();
		take(""); // trailing spaces
		// Text left after the top-level sum, such as the 2 in "1 2", means the input was not a
		// single expression.
		if (pos < text.length()) {
			throw new IllegalArgumentException("Can't parse " + text);
		}
		// text and pos stay on this object; the inner nodes built by of and constant carry none.
		op = root.op;
		c = root.c;
		a = root.a;
		b = root.b;
	}

	private Function(char op, Function a, Function b, double c) {
		this.op = op;
		this.a = a;
		this.b = b;
		this.c = c;
	}

	private static Function of(char op, Function a, Function b) {
		return new Function(op, a, b, 0);
	}

	private static Function constant(double c) {
		return new Function('c', null, null, c);
	}

	// Skips spaces and takes s if it comes next.
	private boolean take(String s) {
		while (pos < text.length() && text.charAt(pos) == ' ') pos++;
		// Spaces are consumed even when s does not match, so pos may advance without a token being
		// taken.
		if (!text.startsWith(s, pos)) return false;
		pos += s.length();
		return true;
	}

	/**
	 * The loop builds left-nested nodes, so "1 - x - x" becomes (1 - x) - x.
	 */
	private Function sum() {
		Function t = product();
		while (true) {
			if (take("+")) t = of('+', t, product());
			else if (take("-")) t = of('-', t, product());
			else return t;
		}
	}

	private Function product() {
		Function t = unary();
		while (true) {
			if (take("*")) t = of('*', t, unary());
			else if (take("/")) t = of('/', t, unary());
			else return t;
		}
	}

	// A leading minus binds below ^, so -x^2 is -(x^2).
	private Function unary() {
		// Recursing lets repeated minus signs nest, one negation per sign.
		if (take("-")) return of('n', unary(), null);
		// The exponent is parsed by unary, so 2^3^2 becomes 2^(3^2) = 512 and a signed exponent
		// such as 2^-1 is accepted.
		Function t = atom();
		// ^ groups to the right
		return take("^") ? of('^', t, unary()) : t;
	}

	private Function atom() {
		if (take("x")) return of('x', null, null);
		if (take("sqrt(")) return closed(of('s', sum(), null));
		if (take("(")) return closed(sum());
		// Digits and dots are scanned greedily; if none follow, as at the end of "1 +", the number
		// fails to parse and is reported with its start position.
		int start = pos;
		while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
		try {
			return constant(Double.parseDouble(text.substring(start, pos)));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Can't parse " + text + " at " + start);
		}
	}

	private Function closed(Function t) {
		if (!take(")")) throw new IllegalArgumentException("Missing ) in " + text);
		return t;
	}

	/**
	 * Non-finite results pass through: a root of a negative gives NaN and division by zero gives
	 * an infinity.
	 */
	public double value(double x) {
		switch (op) {
			case 'c': return c;
			case 'x': return x;
			case '+': return a.value(x) + b.value(x);
			case '-': return a.value(x) - b.value(x);
			case '*': return a.value(x)*b.value(x);
			case '/': return a.value(x)/b.value(x);
			case '^': return Math.pow(a.value(x), b.value(x));
			case 'n': return -a.value(x);
			default: return Math.sqrt(a.value(x));
		}
	}

	/**
	 * New nodes share subtrees of this tree instead of copying them. For sqrt(1 - x^2) at 0.6, u'
	 * = 0 - 2*0.6^1*1 = -1.2, and -1.2/(2*0.8) = -0.75.
	 */
	public Function derivative() {
		switch (op) {
			case 'c': return constant(0);
			case 'x': return constant(1);
			case '+':
			case '-': return of(op, a.derivative(), b.derivative());
			case '*': return of('+', of('*', a.derivative(), b), of('*', a, b.derivative()));
			case '/': return of('/', of('-', of('*', a.derivative(), b), of('*', a, b.derivative())),
					of('*', b, b));
			// c*u^(c-1)*u', the exponent taken to hold no x
			case '^': return of('*', of('*', b, of('^', a, of('-', b, constant(1)))), a.derivative());
			case 'n': return of('n', a.derivative(), null);
			// Reuses this node as sqrt(u); at x = 1 the denominator is 0 and u' is -2, giving
			// negative infinity.
			default: return of('/', a.derivative(), of('*', constant(2), this));
		}
	}
}
