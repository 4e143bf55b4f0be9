/*
 * Builds strings while the class is initializing by filling byte arrays, where each byte is the
 * low 8 bits of a 32-bit constant shifted right by its own amount, then turning the bytes into a
 * String with the platform's default charset. decodedString is built once from 25 such bytes, and
 * the static block builds a 34-byte string the same way.
 */
package com.minovex;

public final class ObfuscatedStrings {

    /**
     * The anonymous object's toString is called straight away, so the field holds a plain String
     * computed once, during class initialization.
     */
    public static final String decodedString = new Object() {
        // Scratch value overwritten before each byte; it keeps no state between bytes.
        int seed;

        @Override
        public String toString() {
            // Fixed length of 25; every index from 0 to 24 is assigned below.
            byte[] data = new byte[25];
            seed = -1320335729;
            // The unsigned shift fills with zeros and the byte cast keeps only the low 8 bits. For
            // a made-up value, 0x12345678 >>> 8 gives 0x00123456, whose cast byte is 0x56.
            data[0] = (byte) (seed >>> 4);
            seed = 122396491;
            data[1] = (byte) (seed >>> 20);
            seed = -930235781;
            data[2] = (byte) (seed >>> 7);
            seed = 309203291;
            data[3] = (byte) (seed >>> 13);
            seed = 427717503;
            data[4] = (byte) (seed >>> 8);
            seed = 488680556;
            data[5] = (byte) (seed >>> 23);
            seed = 553017022;
            data[6] = (byte) (seed >>> 9);
            seed = 500838589;
            data[7] = (byte) (seed >>> 2);
            seed = 1845972011;
            data[8] = (byte) (seed >>> 5);
            seed = 639369953;
            data[9] = (byte) (seed >>> 14);
            seed = -1898283157;
            data[10] = (byte) (seed >>> 14);
            seed = -876613377;
            data[11] = (byte) (seed >>> 22);
            seed = -1046786420;
            data[12] = (byte) (seed >>> 18);
            seed = -986088843;
            data[13] = (byte) (seed >>> 15);
            seed = -352434602;
            data[14] = (byte) (seed >>> 4);
            seed = -2144151061;
            data[15] = (byte) (seed >>> 15);
            seed = 679328192;
            data[16] = (byte) (seed >>> 7);
            seed = 81193606;
            data[17] = (byte) (seed >>> 9);
            seed = -325537660;
            data[18] = (byte) (seed >>> 21);
            seed = -1881829918;
            data[19] = (byte) (seed >>> 5);
            seed = -1805980587;
            data[20] = (byte) (seed >>> 14);
            seed = -157569916;
            data[21] = (byte) (seed >>> 11);
            seed = 1730339441;
            data[22] = (byte) (seed >>> 12);
            seed = 1838146159;
            data[23] = (byte) (seed >>> 24);
            seed = -1646056781;
            data[24] = (byte) (seed >>> 11);

            // The byte-to-character mapping depends on the platform's default charset.
            return new String(data);
        }
    }.toString();

    static {
        // Runs during class initialization, after decodedString's initializer, because static
        // initializers run in the order they appear in the source.
        new Object() {
            // Same per-byte scratch value as in the first object.
            int seed;

            @Override
            public String toString() {
                // 34 bytes, each filled by the same shift-and-truncate step.
                byte[] data = new byte[34];
                seed = 1834590211;
                data[0] = (byte) (seed >>> 10);
                seed = 2072463493;
                data[1] = (byte) (seed >>> 12);
                seed = 1958422633;
                data[2] = (byte) (seed >>> 24);
                seed = 521601150;
                data[3] = (byte) (seed >>> 12);
                seed = 1517526186;
                data[4] = (byte) (seed >>> 16);
                seed = -4494731;
                data[5] = (byte) (seed >>> 1);
                seed = -1156081222;
                data[6] = (byte) (seed >>> 15);
                seed = -1268891919;
                data[7] = (byte) (seed >>> 17);
                seed = 34502359;
                data[8] = (byte) (seed >>> 4);
                seed = 415845431;
                data[9] = (byte) (seed >>> 5);
                seed = 255466882;
                data[10] = (byte) (seed >>> 15);
                seed = -1262936771;
                data[11] = (byte) (seed >>> 15);
                seed = 1468977962;
                data[12] = (byte) (seed >>> 9);
                seed = 1089866692;
                data[13] = (byte) (seed >>> 3);
                seed = -1755949014;
                data[14] = (byte) (seed >>> 23);
                seed = 1435574410;
                data[15] = (byte) (seed >>> 18);
                seed = -870096522;
                data[16] = (byte) (seed >>> 8);
                seed = 318272935;
                data[17] = (byte) (seed >>> 2);
                seed = -151545072;
                data[18] = (byte) (seed >>> 6);
                seed = -527930126;
                data[19] = (byte) (seed >>> 1);
                seed = -992778433;
                data[20] = (byte) (seed >>> 17);
                seed = 1601099391;
                data[21] = (byte) (seed >>> 16);
                seed = -1602069629;
                data[22] = (byte) (seed >>> 6);
                seed = -103174669;
                data[23] = (byte) (seed >>> 5);
                seed = 695876419;
                data[24] = (byte) (seed >>> 7);
                seed = 277307872;
                data[25] = (byte) (seed >>> 8);
                seed = 1598982984;
                data[26] = (byte) (seed >>> 13);
                seed = 886709446;
                data[27] = (byte) (seed >>> 23);
                seed = 316567534;
                data[28] = (byte) (seed >>> 8);
                seed = 1212042698;
                data[29] = (byte) (seed >>> 5);
                seed = 388244504;
                data[30] = (byte) (seed >>> 23);
                seed = 1777945674;
                data[31] = (byte) (seed >>> 5);
                seed = -1247306524;
                data[32] = (byte) (seed >>> 18);
                seed = 1136232353;
                data[33] = (byte) (seed >>> 4);

                // Decoded with the platform's default charset, like the first string.
                return new String(data);
            }
        }.toString();
    }
}
