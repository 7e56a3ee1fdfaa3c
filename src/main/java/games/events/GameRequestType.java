/*
 * Lists the four game request kinds, each of which prints as its own upper-case name. It also
 * offers two lookups that turn a raw string back into either the matching string or the matching
 * constant, returning null when nothing matches.
 */
package games.events;

import androidx.annotation.Nullable;

public enum GameRequestType {
   INVITE("INVITE"),
   REQUEST("REQUEST"),
   CHALLENGE("CHALLENGE"),
   SHARE("SHARE");

   private final String mStringValue;

   GameRequestType(String stringValue) {
      mStringValue = stringValue;
   }

   @Override
   public String toString() {
      return mStringValue;
   }

   public static @Nullable
   String normalizeType(final String requestType) {
      for (GameRequestType gameRequestType : values()) {
         if (gameRequestType.toString().equals(requestType)) {
            return requestType;
         }
      }
      return null;
   }

   public static @Nullable
   GameRequestType fromString(final String requestType) {
      for (GameRequestType gameRequestType : values()) {
         if (gameRequestType.toString().equals(requestType)) {
            return gameRequestType;
         }
      }
      return null;
   }
}
