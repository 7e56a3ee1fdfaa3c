/*
 * API response whose Profile payload holds only a long follower count.
 */
package model;

import app.model.ApiResponse;
import serial.JsonKey;

public class ProfileResponse extends ApiResponse<ProfileResponse.Profile> {
    public class Profile {
        @JsonKey("")

        public long followers;
    }
}
