package com.valdatra.luckspin.text;

/**
 * Builds a string by chained appends.
 */
public final class TextBuilder {
    private final StringBuilder text;

    private TextBuilder(String start) {
        text = new StringBuilder(start);
    }

    public static TextBuilder create(String start) {
        return new TextBuilder(start);
    }

    public TextBuilder append(Object part) {
        text.append(part);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
