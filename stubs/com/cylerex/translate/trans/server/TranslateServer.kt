/*
 * Stand-in for the translation server, a host this machine lacks. It does not translate: it returns
 * each text marked with the target language tag, e.g. "[fr] line 1".
 */
package com.cylerex.translate.trans.server

import java.io.Serializable

class TransResponse(val result: Result?) : Serializable {
    class Result(val texts: List<String>?) : Serializable
}

object TranslateServer {

    fun translate(texts: List<String>, source: String, target: String): TransResponse {
        return TransResponse(TransResponse.Result(texts.map { "[$target] $it" }))
    }
}
