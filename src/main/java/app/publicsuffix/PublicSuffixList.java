package app.publicsuffix;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.internal.Util;
import okhttp3.internal.platform.Platform;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import strings.StringDecoder;

public final class PublicSuffixList {
    /** Leading character of an exception rule. */
    private static final byte EXCEPTION_LABEL = '!';

    private static final byte[] WILDCARD_LABEL_BYTES = new byte[]{'*'};
    private static final String[] EMPTY_LABELS = new String[0];
    /** Returned when no rule matches. */
    private static final String[] DEFAULT_RULE = {StringDecoder.decode(new byte[]{}, "")};
    public static String PUBLIC_SUFFIX_RESOURCE = StringDecoder.decode(new byte[]{}, "");

    private static final PublicSuffixList INSTANCE = new PublicSuffixList();

    /** True after we've attempted to read the list for the first time. */
    private final AtomicBoolean listRead = new AtomicBoolean(false);

    private final CountDownLatch readCompleteLatch = new CountDownLatch(1);

    /** Sorted rules, each one ending with a newline. */
    private byte[] rules;

    /** Sorted exception rules, each one ending with a newline. */
    private byte[] exceptions;

    void setListBytes(byte[] rules, byte[] exceptions) {
        this.rules = rules;
        this.exceptions = exceptions;
        this.listRead.set(true);
        this.readCompleteLatch.countDown();
    }

    public static PublicSuffixList getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the effective top-level domain plus one more label for the specified domain name, or
     * null if the domain is itself a public suffix.
     */
    public String getEffectiveTldPlusOne(String domain) {
        if (domain == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
        }

        String unicodeDomain = IDN.toUnicode(domain);
        String[] domainLabels = unicodeDomain.split(StringDecoder.decode(new byte[]{}, ""));
        String[] rule = findMatchingRule(domainLabels);

        // The domain is a public suffix itself.
        if (domainLabels.length == rule.length && rule[0].charAt(0) != EXCEPTION_LABEL) {
            return null;
        }

        // An exception rule already covers one more label; any other rule needs one label added.
        int domainLabelLength;
        int rootLength;
        if (rule[0].charAt(0) == EXCEPTION_LABEL) {
            domainLabelLength = domainLabels.length;
            rootLength = rule.length;
        } else {
            domainLabelLength = domainLabels.length;
            rootLength = rule.length + 1;
        }

        StringBuilder result = new StringBuilder();
        String[] strs = domain.split(StringDecoder.decode(new byte[]{}, ""));
        for (int i = domainLabelLength - rootLength, labelCount = strs.length; i < labelCount; i++) {
            result.append(strs[i]);
            result.append('.');
        }
        result.deleteCharAt(result.length() - 1);
        return result.toString();
    }

    /**
     * Reads the rules and exceptions from the bundled resource.
     *
     * @throws InterruptedIOException if this thread is interrupted.
     * @throws IOException if reading the public suffix list fails.
     */
    private void readResource() throws IOException {
        InputStream pslIn = PublicSuffixList.class.getResourceAsStream(PUBLIC_SUFFIX_RESOURCE);
        if (pslIn == null) {
          return;
        }

        BufferedSource psl = Okio.buffer(new GzipSource(Okio.source(pslIn)));

        // Read the rules.
        byte[] rules;
        byte[] exceptions;
        try {
            int totalBytes = psl.readInt();
            rules = new byte[totalBytes];
            psl.readFully(rules);

            int totalExceptionBytes = psl.readInt();
            exceptions = new byte[totalExceptionBytes];
            psl.readFully(exceptions);
        } finally {
            Util.closeQuietly(psl);
        }

        // Replace the existing "unread" objects in memory.
        synchronized (this) {
            this.rules = rules;
            this.exceptions = exceptions;
        }

        readCompleteLatch.countDown();
    }

    /**
     * Returns the labels of the longest matching rule for the given domain labels.
     *
     * @param domainLabels the U-label form.
     * @return the rules to match.
     */
    private String[] findMatchingRule(String[] domainLabels) {
        if (!listRead.get() && listRead.compareAndSet(false, true)) {
            loadSafely();
        } else {
            try {
                readCompleteLatch.await();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }

        synchronized (this) {
            if (rules == null) {
                throw new IllegalStateException(
                        StringDecoder.decode(new byte[]{}, ""));
            }
        }

        // Break apart the domain into UTF-8 labels; one for each dot.
        byte[][] domainLabelsUtf8Bytes = new byte[domainLabels.length][];
        for (int i = 0; i < domainLabels.length; i++) {
            domainLabelsUtf8Bytes[i] = domainLabels[i].getBytes(StandardCharsets.UTF_8);
        }

        // Start by looking for exact matches. We start at the leftmost label. For example, if domain is
        // "city.kobe.jp", we will look for "city.kobe.jp", then "kobe.jp", then "jp".
        String exactMatch = null;
        for (int i = 0; i < domainLabelsUtf8Bytes.length; i++) {
            String rule = searchRules(
                    rules, domainLabelsUtf8Bytes, i);
            if (rule != null) {
                exactMatch = rule;
                break;
            }
        }

        // Look for wildcard matches by replacing one label after another with '*'.
        String wildcardMatch = null;
        if (domainLabelsUtf8Bytes.length > 1) {
            byte[][] labelsWithWildcard = domainLabelsUtf8Bytes.clone();
            for (int labelIndex = 0; labelIndex < labelsWithWildcard.length - 1; labelIndex++) {
                labelsWithWildcard[labelIndex] = WILDCARD_LABEL_BYTES;
                String rule = searchRules(
                        rules, labelsWithWildcard, labelIndex);
                if (rule != null) {
                    wildcardMatch = rule;
                    break;
                }
            }
        }

        // Exception rules only apply to wildcard rules, so only try it if we matched a wildcard.
        String exception = null;
        if (wildcardMatch != null) {
            for (int labelIndex = 0; labelIndex < domainLabelsUtf8Bytes.length - 1; labelIndex++) {
                String rule = searchRules(
                        exceptions, domainLabelsUtf8Bytes, labelIndex);
                if (rule != null) {
                    exception = rule;
                    break;
                }
            }
        }

        if (exception != null) {
            return (StringDecoder.decode(new byte[]{}, "") + exception).split(StringDecoder.decode(new byte[]{}, ""));
        } else if (exactMatch == null && wildcardMatch == null) {
            return DEFAULT_RULE;
        }

        // Assemble the result array.
        String[] exactRuleLabels = exactMatch != null
                ? exactMatch.split(StringDecoder.decode(new byte[]{}, "")) : EMPTY_LABELS;
        String[] wildcardRuleLabels = wildcardMatch != null
                ? wildcardMatch.split(StringDecoder.decode(new byte[]{}, "")) : EMPTY_LABELS;

        if (exactRuleLabels.length > wildcardRuleLabels.length) {
            return exactRuleLabels;
        } else {
            return wildcardRuleLabels;
        }
    }

    /**
     * Binary-searches the newline-separated {@code rules} for the labels starting at
     * {@code labels[labelIndex]}, joined by dots.
     *
     * @param rules the array with all the rules (each one ending with "\n")
     * @param labels the UTF-8 encoded labels in the domain name to search
     * @param labelIndex the index into {@code labels} where the search should start
     * @return a matching rule if one is found or {@code null} if no match is found.
     */
    private static String searchRules(
            byte[] rules, byte[][] labels, int labelIndex) {
        int lo = 0;
        int hi = rules.length;
        while (lo < hi) {
            int start = (lo + hi) / 2;

            // Move start back until we find a newline.
            while (start > -1 && rules[start] != '\n') {
                start--;
            }
            start++; // The previous search either found a newline, or '-1'.

            // Move end forward until we find the newline that closes this rule.
            int end = start + 1;
            while (rules[end] != '\n') {
                end++;
            }

            int ruleLength = end - start;

            // Compare the rule with the labels, joined by implicit dots, as unsigned bytes.
            int labelCursor = labelIndex;
            boolean expectDot = false;
            int labelByteIndex = 0;
            int ruleByteIndex = 0;
            int compareResult;
            while (true) {
                int labelByte;
                if (expectDot) {
                    expectDot = false;
                    labelByte = '.';
                } else {
                    labelByte = labels[labelCursor][labelByteIndex] & 0xff;
                }
                compareResult = labelByte - (rules[start + ruleByteIndex] & 0xff);
                if (compareResult != 0) {
                    break;
                }
                ruleByteIndex++;
                labelByteIndex++;
                if (ruleByteIndex == ruleLength) {
                    break;
                }
                if (labels[labelCursor].length != labelByteIndex) {
                    continue;
                }
                if (labelCursor == labels.length - 1) {
                    break;
                }
                labelCursor++;
                expectDot = true;
                labelByteIndex = -1;
            }

            if (compareResult < 0) {
                hi = start - 1;
            } else if (compareResult > 0) {
                lo = end + 1;
            } else {
                // The common prefix matched; compare what is left of the rule and of the labels.
                int ruleBytesLeft = ruleLength - ruleByteIndex;
                int labelBytesLeft = labels[labelCursor].length - labelByteIndex;
                for (int i = labelCursor + 1; i < labels.length; i++) {
                    labelBytesLeft += labels[i].length;
                }

                if (labelBytesLeft < ruleBytesLeft) {
                    hi = start - 1;
                } else if (labelBytesLeft > ruleBytesLeft) {
                    lo = end + 1;
                } else {
                    return new String(rules, start, ruleLength, StandardCharsets.UTF_8);
                }
            }
        }

        return null;
    }

    private void loadSafely() {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    readResource();
                    return;
                } catch (InterruptedIOException e) {
                    Thread.interrupted(); // Temporarily clear the interrupted state.
                    interrupted = true;
                } catch (IOException e) {
                    Platform.get().log(
                            StringDecoder.decode(new byte[]{}, ""), Log.WARN, e);
                    return;
                }
            }
        } finally {
            readCompleteLatch.countDown();
            if (interrupted) {
                Thread.currentThread()
                        .interrupt(); // Retain interrupted status for InterruptedIOExceptions.
            }
        }
    }
}
