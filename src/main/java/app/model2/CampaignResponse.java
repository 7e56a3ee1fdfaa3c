/*
 * Response frame whose CampaignList payload holds CampaignItem entries, each pairing an int id
 * with an int sequence.
 */
package app.model2;

import java.util.List;

public class CampaignResponse extends protocol.Frame<CampaignResponse.CampaignList> {

    public static class CampaignItem {
        @serial.SerialName("")
        public int id;
        @serial.SerialName("")
        public int sequence;
    }

    public static class CampaignList {
        @serial.SerialName("")
        public List<CampaignItem> entries;
    }
}
