/*
 * Source-only annotation that groups integer ids for the testing and pre-release environments;
 * ChangeUrlInterceptor switches on these values to pick its debug URLs.
 */
package com.garvabex.hetaolive.network.interceptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 项目测试环境类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ProjectDebugType {
    int TESTING1 = 1; // 测试1服
    int TESTING7 = 2; // 测试7服
    int TESTING10 = 3; // 测试10服
    int PRE_RELEASE = 4; // 预发布
}
