/*
 * Serves media bytes to the ijk player from an asset descriptor by holding the whole asset in
 * memory. getSize loads the stream into cachedBytes on its first call, and readAt copies out of
 * that array, so getSize has to run before any readAt. close releases the descriptor and drops the
 * cache. open builds an instance from a content URI and returns null when the file cannot be
 * found.
 */
package com.garvabex.videoplayer.ijk;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class AssetMediaDataSource implements IMediaDataSource {

    private AssetFileDescriptor assetFd;
    private byte[] cachedBytes;

    AssetMediaDataSource(AssetFileDescriptor assetFd) {
        this.assetFd = assetFd;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // A position at or past the end returns -1 to signal end of data.
        if (position >= cachedBytes.length) {
            return -1;
        }
        // Trims the copy to the bytes left. With 100 cached bytes, position 90 and size 20,
        // remaining is 10 and size becomes 10, or the buffer length if that is smaller.
        if ((position + size) >= cachedBytes.length) {
            int remaining = (int) (cachedBytes.length - position);
            int readSize = remaining > buffer.length ? buffer.length : remaining;
            size = readSize;
        }
        System.arraycopy(cachedBytes, (int) position, buffer, offset, size);
        return size;
    }

    @Override
    public long getSize() throws IOException {
        // The reported size comes from the descriptor length, not from the cached array.
        long size = this.assetFd.getLength();
        if (cachedBytes == null) {
            cachedBytes = readStream(assetFd.createInputStream());
        }
        return size;
    }

    @Override
    public void close() throws IOException {
        if (assetFd != null) {
            assetFd.close();
        }
        assetFd = null;
        cachedBytes = null;
    }

    private byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[]                data         = new byte[1024];
        int                   count;
        // Reads in 1024-byte chunks until the stream returns -1, collecting everything into one
        // array.
        while ((count = inputStream.read(data)) != -1) {
            outputStream.write(data, 0, count);
        }
        return outputStream.toByteArray();
    }

    public static AssetMediaDataSource open(Context context, Uri uri) {
        try {
            AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            return new AssetMediaDataSource(afd);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}
