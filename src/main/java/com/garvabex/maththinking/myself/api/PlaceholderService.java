package com.garvabex.maththinking.myself.api;

/**
 * 空接口，不声明任何请求
 */
public interface PlaceholderService {
}
