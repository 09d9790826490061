/*
 * Runs OCR on the bitmap, translates every recognized block's text in one call, and returns both
 * results together, blocking throughout.
 */
package com.cylerex.translate.ocr.datasource

import android.graphics.Bitmap
import com.cylerex.translate.ocr.engine.OcrEngine
import com.cylerex.translate.trans.server.TranslateServer

/*
 * 画像の文字認識と翻訳を行うデータソース
 * 用途: メインスレッド以外から呼び出し、CompleteResultを返す
 */
object OcrDataSource {

    fun recognizeAndTranslate(bitmap: Bitmap, sourceCode: String, targetCode: String): CompleteResult {
        val ocrResult = OcrEngine.recognize(bitmap)
        // Block texts keep their order, so the translations line up with the blocks by index.
        val transResponse = TranslateServer.translate(ocrResult.blocks.map { it.text }, sourceCode, targetCode)
        return CompleteResult(ocrResult, transResponse)
    }
}
