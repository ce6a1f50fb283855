/*
 * A plain mutable holder for two strings, with public fields and no custom equals or hashCode.
 */
package site.fensator.animlov.animlov.VideoPlayer;

public class StringPair {

    public String first;

    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
