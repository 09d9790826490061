/*
 * Stand-in for the OCR engine, a host this machine lacks. It reads no characters: it finds the
 * bands of rows that hold dark pixels, one block per band, and names each block after its band
 * ("line 1", "line 2", ...).
 */
package com.cylerex.translate.ocr.engine

import android.graphics.Bitmap
import android.graphics.Color
import java.io.Serializable

class OcrResult(val blocks: List<Block>) : Serializable {
    class Block(val text: String) : Serializable
}

object OcrEngine {

    fun recognize(bitmap: Bitmap): OcrResult {
        val blocks = ArrayList<OcrResult.Block>()
        val row = IntArray(bitmap.width)
        var bandTop = -1
        for (y in 0..bitmap.height) {
            var dark = false
            if (y < bitmap.height) {
                bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
                dark = row.any { Color.alpha(it) > 127 && Color.red(it) + Color.green(it) + Color.blue(it) < 384 }
            }
            if (dark && bandTop < 0) {
                bandTop = y
            } else if (!dark && bandTop >= 0) {
                blocks.add(OcrResult.Block("line ${blocks.size + 1}"))
                bandTop = -1
            }
        }
        return OcrResult(blocks)
    }
}
