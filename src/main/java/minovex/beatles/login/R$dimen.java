/*
 * Holds no members; the private constructor blocks instantiation, so it only names a scope.
 */
package minovex.beatles.login;

public final class R$dimen {
    private R$dimen() {
    }
}
