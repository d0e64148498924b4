package com.core.lib_base.widget.dsbridge

/**
 * Answers one asynchronous call that a page made through [DWebView]. complete ends the call,
 * setProgressData sends a value and keeps the call open for more.
 */
interface CompletionHandler<T> {
    fun complete(retValue: T)

    fun setProgressData(value: T)
}
