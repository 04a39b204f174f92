/*
 * Nests a callback for a report's outcome: success carries an untyped payload, failure a long code
 * and message, plus ContextProvider's members.
 */
package com.garvabex.maththinking.reporter.callback;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface EventCallbacks {
  /**
   * 数据上报回调
   */

  public interface EventResultCallback extends ContextProvider {
    /**
     * 数据上报成功
     */
    void onReportSuccess(Object o);

    /**
     * 数据上报失败
     */
    void onReportError(long code, String errorMsg);
  }
}
