/*
 * Rasterizes single Unicode code points into RGBA pixel buffers for the native font code. Size and
 * scale multiply into the text size of both paints, while the font setters change only paint_.
 * generate uses paint_ to measure the glyph's advance and tight bounds. It then draws the glyph
 * flipped vertically into a bitmap of exactly that size and copies the bitmap's bytes into a
 * JGlyph.
 */
package com.fenvolia.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.fenvolia.fenvolia.Native;

import java.nio.ByteBuffer;

public class JGlyphGenerator {
    private float size_;
    private float scale_;
    private Paint paint_;
    private Paint fallback_;

    /**
     * No text size is applied here; both paints keep Paint's default until setSize or setScale
     * runs.
     */
    public JGlyphGenerator() {
        size_ = 8.0f;
        scale_ = 1.0f;

        paint_ = new Paint();
        paint_.setAntiAlias(true);
        paint_.setARGB(255, 255, 255, 255);

        fallback_ = new Paint();
        fallback_.setAntiAlias(true);
        fallback_.setARGB(255, 255, 255, 255);
    }

    // Font sizing
    public void setSize(float size) {
        size_ = size;
        // The effective size is size times scale, so size 16 at scale 2 draws at 32.
        paint_.setTextSize(size_ * scale_);
        fallback_.setTextSize(size_ * scale_);
    }

    public void setScale(float scale) {
        scale_ = scale;
        paint_.setTextSize(size_ * scale_);
        fallback_.setTextSize(size_ * scale_);
    }

    // Set font
    public void setOSFont(String font) {
        Typeface tf = Typeface.create(font, Typeface.NORMAL);
        if (tf != null) {
            paint_.setTypeface(tf);
        }
        else {
            Native.log("Error: Failed to load font " + font);
        }
    }

    public void setMonoFont() {
        paint_.setTypeface(Typeface.MONOSPACE);
    }

    public void setCustomFont(String ttfpath) {
        Typeface tf = Typeface.createFromFile(ttfpath);
        if (tf != null) {
            paint_.setTypeface(tf);
        }
        else {
            Native.log("Error: Failed to load font " + ttfpath);
        }
    }

    private Paint paintForChars(char[] chars) {
        return paint_;
    }

    public JGlyph generate(int codePoint) {
        JGlyph glyph = new JGlyph();

        // Supplementary code points become two chars; the advance is taken from the width reported
        // for the first.
        char [] chars = Character.toChars(codePoint);
        Paint p = paintForChars(chars);
        float [] widths = new float [chars.length];
        p.getTextWidths(chars, 0, chars.length, widths);
        glyph.advance_ = widths[0];

        Rect r = new Rect();
        p.getTextBounds(chars, 0, chars.length, r);

        // Bounds are relative to the baseline origin, so bounds of (1, -12, 9, 3) give w 8 and h
        // 15.
        int w = r.right - r.left;
        int h = r.bottom - r.top;
        // Empty bounds, as for a space, leave the glyph with only its advance and no pixels.
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            bitmap.eraseColor(Color.TRANSPARENT);

            Canvas cnv = new Canvas(bitmap);
            // With y flipped, drawing at baseline -r.bottom puts the glyph's lowest row at bitmap
            // row 0, so rows are stored bottom-up. With top -12 and bottom 3, the glyph fills all
            // 15 rows.
            cnv.scale(1.0f, -1.0f);

            cnv.drawText(chars, 0, chars.length, -r.left, -r.bottom, p);

            glyph.width_ = w;
            glyph.height_ = h;
            glyph.offsetX_ = r.left;
            glyph.offsetY_ = -r.bottom;

            // Four bytes per ARGB_8888 pixel, so the buffer holds the whole bitmap.
            glyph.pixels_ = new byte[w * h * 4];

            bitmap.copyPixelsToBuffer(ByteBuffer.wrap(glyph.pixels_));

            bitmap.recycle();
        }

        return glyph;
    }

}
