// Refusing licence stand-in (the maker's licence client library): the user's registration data for a key activation.
package com.experitest.licenseutil;

public class Registration {
    final String firstName;
    final String surname;
    final String email;
    final String key;

    public Registration(String firstName, String surname, String email, String key) {
        this.firstName = firstName;
        this.surname = surname;
        this.email = email;
        this.key = key;
    }
}
