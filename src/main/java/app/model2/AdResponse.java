/*
 * Models a response frame whose payload, AdWrapper, holds one AdConfig that lists AdItem entries,
 * with each field bound through a SerialName annotation. mergeFrom overlays another config onto
 * this one. It uses sentinel defaults (MIN_VALUE priority, zero weight, negative ratio) to tell
 * unset fields apart from set ones. AdItem judges its own expiry against TimeSync's elapsed time.
 */
package app.model2;

import android.text.TextUtils;

import codec.StringDecoder;
import java.util.List;
import org.json.JSONObject;
import app.billing3.TimeSync;

public class AdResponse extends protocol.Frame<AdResponse.AdWrapper> {

    public static class AdConfig {
        @serial.SerialName("")
        public String category;
        @serial.SerialName("")
        public List<AdItem> items;
        @serial.SerialName("")
        public int priority = Integer.MIN_VALUE;
        @serial.SerialName("")
        public float weight = 0.000000F;
        @serial.SerialName("")
        public boolean enabled;
        /**
         * A ratio below zero counts as unset, but a ratio of exactly zero is still copied by
         * mergeFrom, unlike weight where zero is the unset marker.
         */
        @serial.SerialName("")
        public float ratio = -1.000000F;

        // Takes over the values set in other; the enabled flag is read from json when one is given.
        public void mergeFrom(AdConfig other, JSONObject json) {
            // category is never taken from other; only items, priority, weight, enabled and ratio
            // can change here.
            if (other.items != null) {
                this.items = other.items;
            }
            if (other.priority != Integer.MIN_VALUE) {
                this.priority = other.priority;
            }
            if (other.weight != 0.000000F) {
                this.weight = other.weight;
            }
            if (json != null) {
                try {
                    // getBoolean throws when the key is missing or not a boolean, and the catch
                    // then leaves enabled as it was.
                    boolean val = json.getBoolean(StringDecoder.decode(new byte[]{}, ""));
                    if (val != this.enabled) {
                        this.enabled = val;
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            } else if (!this.enabled && other.enabled != this.enabled) {
                this.enabled = other.enabled;
            }
            if (other.ratio >= 0.000000F) {
                this.ratio = other.ratio;
            }
        }
    }

    /**
     * AdItem is a non-static inner class, so each instance needs an enclosing AdResponse.
     */
    public class AdItem {
        @serial.SerialName("")
        public String category;
        @serial.SerialName("")
        public int count;
        @serial.SerialName("")
        public String name;
        @serial.SerialName("")
        public String id;
        @serial.SerialName("")
        public int duration;

        @Override
        public int hashCode() {
            // Identity rests on id alone, matching equals: items with null ids are equal to each
            // other and hash to 0.
            return id != null ? id.hashCode() : 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // The exact class comparison keeps subclass instances unequal even when their ids
            // match.
            if (obj == null || AdItem.class != obj.getClass()) return false;
            AdItem item = (AdItem) obj;
            return TextUtils.equals(item.id, id);
        }

        // A duration of zero never expires; otherwise it is compared in milliseconds.
        public boolean isValid() {
            if (this.duration == 0) return true;
            // The long multiply keeps large durations from overflowing int; for example, a
            // duration of 30 stays valid while elapsedTime() is below 30000.
            return (this.duration * 1000L) > TimeSync.getInstance().elapsedTime();
        }
    }

    public class AdWrapper {
        @serial.SerialName("")
        public AdConfig config;
    }
}
