package com.player.music.mp3.datasource.util.state

/**
 * Each subtype forwards its payload here, so callers can read data and error without matching.
 */
sealed class Resource <T>(val data: T?, val error: Throwable?){
    data class Loading<T>(var datas: T? = null):Resource<T>(datas,null)
    data class Success<T>(var datas:T?):Resource<T>(datas,null)
    data class Error<T>(var throwable: Throwable, var datas: T? = null) :
        Resource<T>(datas, throwable)
}
