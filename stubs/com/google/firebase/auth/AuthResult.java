/* Stand-in for Firebase Authentication's AuthResult (the stand-in never has one). */
package com.google.firebase.auth;

public interface AuthResult {
}
