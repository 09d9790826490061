package com.cylerex.translate.ocr.datasource

import com.cylerex.translate.ocr.engine.OcrResult
import com.cylerex.translate.trans.server.TransResponse
import java.io.Serializable

/*
 * 認識結果とその翻訳をまとめたもの
 * 用途: ResultBottomSheetで行ごとに原文と訳文を表示する（ブロックiの訳はtexts[i]）
 */
class CompleteResult(val ocrResult: OcrResult?, val transResponse: TransResponse?) : Serializable
