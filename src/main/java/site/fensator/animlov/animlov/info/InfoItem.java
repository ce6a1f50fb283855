/*
 * Pairs a label with its content for one info row. Both are fixed at construction, returned as
 * given and never checked for null.
 */
package site.fensator.animlov.animlov.info;

/**
 * One admin info row. The argument order is label (the date), content (HTML text).
 */
public class InfoItem {
    private String label;
    private String content;

    public InfoItem(String label, String content) {
        this.label = label;
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }
}
