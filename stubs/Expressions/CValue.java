// Stand-in for the game engine's Android runtime: a value that an expression gives or takes, a
// number or a string.
package Expressions;

public class CValue {
    private final int intValue;
    private final String stringValue;

    public CValue(int value) {
        intValue = value;
        stringValue = null;
    }

    public CValue(String value) {
        intValue = 0;
        stringValue = value;
    }

    public int getInt() {
        return intValue;
    }

    /** The string value, or null for a number. */
    public String getString() {
        return stringValue;
    }
}
