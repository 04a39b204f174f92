/*
 * Nests a report-result callback, onSuccess with an untyped payload or onError with a long code
 * and message, extending ContextProvider.
 */
package com.garvabex.maththinking.reporter.callback;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface ReportCallbacks {
  /**
   * 数据上报回调
   */

  public interface ReportResultCallback extends ContextProvider {
    /**
     * 数据上报成功
     */
    void onSuccess(Object o);

    /**
     * 数据上报失败
     */
    void onError(long code, String errorMsg);
  }
}
