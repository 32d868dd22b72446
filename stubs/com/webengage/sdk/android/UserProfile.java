// Stand-in for com.webengage.sdk.android.UserProfile (com.webengage:android-sdk, not served here).
package com.webengage.sdk.android;

import com.webengage.sdk.android.utils.Gender;

/**
 * Holds only name, email, phone and gender, while WebEngage's builder also takes fields such as
 * birth date and company; toString prints unset fields as null.
 */
public final class UserProfile {
    public final String firstName;
    public final String lastName;
    public final String email;
    public final String phoneNumber;
    public final Gender gender;

    private UserProfile(Builder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        email = builder.email;
        phoneNumber = builder.phoneNumber;
        gender = builder.gender;
    }

    @Override
    public String toString() {
        return firstName + " " + lastName + ", " + email + ", " + phoneNumber + ", " + gender;
    }

    public static final class Builder {
        private String firstName;
        private String lastName;
        private String email;
        private String phoneNumber;
        private Gender gender;

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setGender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public UserProfile build() {
            return new UserProfile(this);
        }
    }
}
