/*
 * Wraps an Event with the message id it is sent under, plus tracking state: seqId and retryCount
 * start at 0 and are set by callers, while startTime is stamped once at construction.
 */
package analytics;

import event.Event;

class ReportRecord {

    private String messageId;

    private Event event;

    private long seqId = 0;

    private int retryCount = 0;

    private int startTime = 0;

    ReportRecord(String messageId, Event event) {
        this.messageId = messageId;
        this.event = event;
        // No setter exists for startTime, so it always reflects when the record was created.
        this.startTime = AppUtils.getCurrentTime();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    Event getEvent() {
        return event;
    }

    int getStartTime() {
        return startTime;
    }

    long getSeqId() {
        return seqId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    String getMessageId() {
        return messageId;
    }

    void setSeqId(long seq) {
        seqId = seq;
    }
}
