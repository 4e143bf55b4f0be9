/* Stand-in for Firebase Authentication's AuthCredential (the stand-in reads nothing from it). */
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
