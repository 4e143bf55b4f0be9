/*
 * Pairs a slogan id with an author id; the constructor sets both and the getters only read them.
 */
package com.minovex.splash;

public class Slogan {
    private int sloganId;

    public Slogan(int sloganId, int authorId) {
        this.sloganId = sloganId;
        this.authorId = authorId;
    }

    private int authorId;

    public int getAuthorId() {
        return authorId;
    }

    public int getSloganId() {
        return sloganId;
    }
}
