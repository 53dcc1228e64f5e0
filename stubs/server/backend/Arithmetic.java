// Part of the local stand-in for the app maker's backend (test class path only): finds an
// arithmetic expression in a question's text and works it out (+ - * / parentheses, decimals),
// keeping each operation as a step for the written answer.
package backend;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

public final class Arithmetic {

    /**
     * The expression as found in the text, its value (null when it divides by zero) and the
     * operations in the order done.
     */
    public record Result(String expression, BigDecimal value, List<String> steps) {
        public String valueText() {
            return value == null ? "undefined (division by zero)" : format(value);
        }
    }

    private static final String EXPRESSION_CHARS = "0123456789.+-*/() ";

    private final String text;
    private final List<String> steps = new ArrayList<>();
    private int pos;
    private boolean divisionByZero;

    private Arithmetic(String text) {
        this.text = text;
    }

    /**
     * The longest part of the text that is a whole expression with at least one operator, e.g.
     * "What is 12*(3+4)?" gives 12*(3+4) = 84; null when the text holds none.
     */
    public static Result find(String question) {
        if (question == null) return null;
        String text = normalize(question);
        Result best = null;
        int i = 0;
        while (i < text.length()) {
            if (EXPRESSION_CHARS.indexOf(text.charAt(i)) < 0) {
                i++;
                continue;
            }
            int end = i;
            while (end < text.length() && EXPRESSION_CHARS.indexOf(text.charAt(end)) >= 0) end++;
            Result r = longestIn(text.substring(i, end));
            if (r != null && (best == null || r.expression().length() > best.expression().length())) {
                best = r;
            }
            i = end;
        }
        return best;
    }

    /** Works out a whole expression; throws IllegalArgumentException when it is not one. */
    public static Result evaluate(String expression) {
        Arithmetic a = new Arithmetic(normalize(expression));
        BigDecimal v = a.parseSum();
        a.skipSpaces();
        if (a.pos != a.text.length()) throw new IllegalArgumentException("unexpected '" + a.text.charAt(a.pos) + "'");
        return new Result(expression.trim(), a.divisionByZero ? null : v, a.steps);
    }

    public static String format(BigDecimal v) {
        BigDecimal s = v.stripTrailingZeros();
        if (s.scale() < 0) s = s.setScale(0);
        return s.toPlainString();
    }

    private static String normalize(String s) {
        return s.replace('\u00d7', '*').replace('\u00f7', '/').replace('\u2212', '-')
                .replace('\uff0b', '+').replace('\uff08', '(').replace('\uff09', ')');
    }

    // Tries every start and end inside a run of expression characters, longest first, so that
    // sentence dots, dangling operators and unmatched brackets around the expression drop off.
    private static Result longestIn(String run) {
        int n = run.length();
        for (int len = n; len > 0; len--) {
            for (int start = 0; start + len <= n; start++) {
                String candidate = run.substring(start, start + len).trim();
                if (candidate.length() != len || !hasOperator(candidate)) continue;
                try {
                    return evaluate(candidate);
                } catch (RuntimeException ignored) {
                }
            }
        }
        return null;
    }

    // True when an operator stands between two digits, e.g. "2-3" but not "-3" or "(3)".
    private static boolean hasOperator(String s) {
        for (int i = 1; i < s.length(); i++) {
            if ("+-*/".indexOf(s.charAt(i)) < 0) continue;
            boolean before = s.substring(0, i).chars().anyMatch(Character::isDigit);
            boolean after = s.substring(i + 1).chars().anyMatch(Character::isDigit);
            if (before && after) return true;
        }
        return false;
    }

    // After a division by zero the numbers are placeholders, so no further step is told.
    private void step(String s) {
        if (!divisionByZero) steps.add(s);
    }

    private void skipSpaces() {
        while (pos < text.length() && text.charAt(pos) == ' ') pos++;
    }

    private BigDecimal parseSum() {
        BigDecimal v = parseProduct();
        while (true) {
            skipSpaces();
            if (pos >= text.length()) return v;
            char op = text.charAt(pos);
            if (op != '+' && op != '-') return v;
            pos++;
            BigDecimal r = parseProduct();
            BigDecimal out = op == '+' ? v.add(r) : v.subtract(r);
            step(format(v) + " " + op + " " + format(r) + " = " + format(out));
            v = out;
        }
    }

    private BigDecimal parseProduct() {
        BigDecimal v = parseFactor();
        while (true) {
            skipSpaces();
            if (pos >= text.length()) return v;
            char op = text.charAt(pos);
            if (op != '*' && op != '/') return v;
            pos++;
            BigDecimal r = parseFactor();
            BigDecimal out;
            if (op == '*') {
                out = v.multiply(r);
            } else if (r.signum() == 0) {
                // Parsing goes on so that only a whole expression counts; its value is undefined.
                step(format(v) + " / 0 cannot be done: division by zero");
                divisionByZero = true;
                v = BigDecimal.ZERO;
                continue;
            } else {
                out = v.divide(r, MathContext.DECIMAL64);
            }
            step(format(v) + " " + op + " " + format(r) + " = " + format(out));
            v = out;
        }
    }

    private BigDecimal parseFactor() {
        skipSpaces();
        if (pos >= text.length()) throw new IllegalArgumentException("expression ends early");
        char c = text.charAt(pos);
        if (c == '-' || c == '+') {
            pos++;
            BigDecimal v = parseFactor();
            return c == '-' ? v.negate() : v;
        }
        if (c == '(') {
            pos++;
            BigDecimal v = parseSum();
            skipSpaces();
            if (pos >= text.length() || text.charAt(pos) != ')') throw new IllegalArgumentException("missing ')'");
            pos++;
            return v;
        }
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
        String number = text.substring(start, pos);
        // "3." or "." is a sentence dot, not a number.
        if (number.isEmpty() || number.endsWith(".") || number.indexOf('.') != number.lastIndexOf('.')) {
            throw new IllegalArgumentException("bad number '" + number + "'");
        }
        return new BigDecimal(number);
    }
}
