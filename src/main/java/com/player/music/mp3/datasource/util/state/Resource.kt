/*
 * Wraps a value in one of three load states, each carrying optional data and, for failures, the
 * throwable, and adds Flow operators that run a suspend action on matching emissions while passing
 * every element downstream unchanged.
 */
package com.player.music.mp3.datasource.util.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

sealed class Resource <T>(val data: T?, val error: Throwable?){
    /**
     * Each subclass hands datas to the base data once at construction, so reassigning datas later
     * leaves data unchanged.
     */
    data class Loading<T>(var datas: T? = null):Resource<T>(datas,null)
    data class Success<T>(var datas:T?):Resource<T>(datas,null)
    data class Error<T>(var throwable: Throwable, var datas: T? = null) :
        Resource<T>(datas, throwable)
}

fun <T> Flow<Resource<T>>.doOnSuccess(action: suspend (T?) -> Unit): Flow<Resource<T>> =
    onEach { if (it is Resource.Success) action(it.data) }

fun <T> Flow<Resource<T>>.doOnLoading(action: suspend (T?) -> Unit): Flow<Resource<T>> =
    onEach { if (it is Resource.Loading) action(it.data) }

fun <T> Flow<Resource<T>>.doOnFailure(action: suspend (Throwable?, T?) -> Unit): Flow<Resource<T>> =
    onEach { if (it is Resource.Error) action(it.error, it.data) }
