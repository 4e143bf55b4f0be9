/*
 * A plain mutable holder for the profile. Every field starts null, and each setter stores its
 * value exactly as given, with no checks or copying of its own. A provider fills the fields, and
 * the listener reads them in onSuccess.
 */
package minovex.beatles.login.model;

import java.util.HashMap;

/**
 * The signed-in user's profile, filled by a provider and handed to LoginResult.onSuccess.
 */
public class LoginResultCallback {

    private String id;
    private String name;
    private String avatarUrl;
    private String email;
    private String familyName;
    private String givenName;
    /**
     * Fields beyond the named ones. It stays null until setExtras is called. getExtras returns
     * this same map object, so changes a caller makes to it show here too.
     */
    private HashMap<String, String> extras;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }
}
