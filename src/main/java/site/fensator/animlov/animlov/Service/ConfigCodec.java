/*
 * Each call returns the very reference it was given, so null stays null and encode followed by
 * decode gives back the same string.
 */
package site.fensator.animlov.animlov.Service;

/**
 * Encodes remote-config values at rest and decodes them on read. It carries no working codec:
 * both directions hand the value back unchanged.
 */
public class ConfigCodec {

    public static String encode(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }
}
