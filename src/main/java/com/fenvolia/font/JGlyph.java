package com.fenvolia.font;

/**
 * One rendered glyph, filled by JGlyphGenerator.generate and read by the engine.
 */
public class JGlyph {
    public float advance_;
    public int width_;
    public int height_;
    public int offsetX_;
    public int offsetY_;
    public byte[] pixels_;
}
