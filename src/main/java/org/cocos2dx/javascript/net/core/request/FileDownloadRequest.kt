package org.cocos2dx.javascript.net.core.request

/**
 * A file to download (HtHttp.download).
 */
class FileDownloadRequest(val url: String)
