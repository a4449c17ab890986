/*
 * Paints a square cover bitmap from a seed string, layering onto one canvas in order: a dark
 * vertical gradient, one soft radial blob per palette color, a vignette, and a white music-note
 * glyph at the center. The seed's hash picks the palette and seeds the random generator, so the
 * same seed and size give the same image. Each later layer draws over the earlier ones.
 */
package com.player.presentation.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.player.presentation.R
import kotlin.random.Random

/**
 * Generates a deterministic, gradient + glyph cover keyed by a seed string,
 * so the same seed always renders the same color scheme.
 */
object NotificationArtwork {

    /**
     * The loop in generate draws one blob per entry, so a fourth color would add a fourth blob and
     * three more random draws.
     */
    private val palettes = listOf(
        intArrayOf(0xFF8B5CF6.toInt(), 0xFFF0369F.toInt(), 0xFF22D3EE.toInt()),
        intArrayOf(0xFF22D3EE.toInt(), 0xFF3B82F6.toInt(), 0xFF8B5CF6.toInt()),
        intArrayOf(0xFFF0369F.toInt(), 0xFFFB7185.toInt(), 0xFF6366F1.toInt()),
        intArrayOf(0xFF34D399.toInt(), 0xFF22D3EE.toInt(), 0xFF6366F1.toInt()),
        intArrayOf(0xFFFBBF24.toInt(), 0xFFF97316.toInt(), 0xFFF0369F.toInt()),
        intArrayOf(0xFF7F00FF.toInt(), 0xFF00E0FF.toInt(), 0xFFFE53BB.toInt()),
    )

    fun generate(context: Context, seed: String, size: Int = 512): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val s = size.toFloat()
        // This one hash both picks the palette by modulo and seeds Random. For example, with six
        // palettes a hash of 14 selects index 2.
        val hash = kotlin.math.abs(seed.hashCode())
        val palette = palettes[hash % palettes.size]
        val rng = Random(hash)

        // Step 1 — deep surface base.
        val basePaint = Paint().apply {
            shader = LinearGradient(
                0f, 0f, 0f, s,
                0xFF07081A.toInt(),
                0xFF05060E.toInt(),
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRect(0f, 0f, s, s, basePaint)

        // Step 2 — color blobs from the palette layered over the base.
        for (c in palette) {
            // Each blob takes three floats from rng in this order, so adding or reordering draws
            // moves every later blob. At size 512 the center x lands between about 102 and 410,
            // and the radius between about 195 and 348.
            val cx = s * (0.2f + rng.nextFloat() * 0.6f)
            val cy = s * (0.18f + rng.nextFloat() * 0.64f)
            val radius = s * (0.38f + rng.nextFloat() * 0.3f)
            val paint = Paint().apply {
                isAntiAlias = true
                // Alpha falls from 190 at the center to 90 at 45% of the radius and to 0 at the
                // edge, so the circle's boundary does not show.
                shader = RadialGradient(
                    cx, cy, radius,
                    intArrayOf(
                        ColorUtils.setAlphaComponent(c, 190),
                        ColorUtils.setAlphaComponent(c, 90),
                        ColorUtils.setAlphaComponent(c, 0),
                    ),
                    floatArrayOf(0f, 0.45f, 1f),
                    Shader.TileMode.CLAMP,
                )
            }
            canvas.drawCircle(cx, cy, radius, paint)
        }

        // Step 3 — soft vignette.
        val vignette = Paint().apply {
            // The vignette is clear inside 45% of its radius, then darkens to alpha 130; CLAMP
            // keeps that shade beyond the radius.
            shader = RadialGradient(
                s / 2f, s / 2f, s * 0.72f,
                intArrayOf(0x00000000, ColorUtils.setAlphaComponent(Color.BLACK, 130)),
                floatArrayOf(0.45f, 1f),
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRect(0f, 0f, s, s, vignette)

        // Step 4 — centered music note glyph from the app's own drawables.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_music_note)
        if (drawable != null) {
            // At size 512 the glyph is 174 px with offset 169, spanning 169 to 343 on both axes.
            val iconSize = (s * 0.34f).toInt()
            val offset = (size - iconSize) / 2
            drawable.setBounds(
                offset,
                offset,
                offset + iconSize,
                offset + iconSize
            )
            drawable.setTint(Color.WHITE)
            drawable.alpha = 235
            drawable.draw(canvas)
        }

        return bitmap
    }
}
