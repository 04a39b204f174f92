/*
 * Runtime exception that carries a numeric server error code alongside its message.
 */
package com.garvabex.maththinking.network.core;

public class ApiException2 extends RuntimeException {
  private long code;
  private String message;

  public ApiException2(long code, String message) {
    super(message);
    this.code = code;
    this.message = message;
  }

  public long getCode() {
    return code;
  }

  public String getErrorMessage() {
    return message;
  }
}
