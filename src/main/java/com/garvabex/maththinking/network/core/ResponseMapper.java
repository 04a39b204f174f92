/*
 * Maps a DataCodeResponse envelope to its data in Rx chains, throwing ApiException2 when errcode
 * is nonzero.
 */
package com.garvabex.maththinking.network.core;

import com.garvabex.maththinking.network.base.DataCodeResponse;

import io.reactivex.functions.Function;

public class ResponseMapper<T> {
  public static class ResponseFunction<T> implements Function<DataCodeResponse<T>, T> {
    @Override
    public T apply(DataCodeResponse<T> response) throws Exception {
      return extractData(response);
    }

    public T extractData(DataCodeResponse<T> response) throws Exception {
      if (response != null) {
        if (response.getErrcode() == 0) {
          return response.getData();
        } else {
          // The thrown code is always -100 and the message is the data payload as a string, e.g.
          // data "expired" gives message "expired".
          throw new ApiException2(-100L, String.valueOf(response.getData()));
        }
      }
      // A null response maps to null.
      return null;
    }
  }
}
