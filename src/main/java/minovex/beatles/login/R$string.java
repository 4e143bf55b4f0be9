/*
 * Holds a single int constant, stringId; the private constructor blocks instantiation.
 */
package minovex.beatles.login;

public final class R$string {
    public static final int stringId = 2131886377;

    private R$string() {
    }
}
