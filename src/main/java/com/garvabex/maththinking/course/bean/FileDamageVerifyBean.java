/*
 * Holds the expected checksums of files, each an md5 paired with its path. The list is null when
 * the JSON has no md5List key.
 */
package com.garvabex.maththinking.course.bean;

import java.util.List;

public class FileDamageVerifyBean {

    private List<DamageVerifyBeanItem> md5List;

    public List<DamageVerifyBeanItem> getMd5List() {
        return md5List;
    }

    public static class DamageVerifyBeanItem {
        private String md5;
        private String path;

        public String getMd5() {
            return md5;
        }

        public String getPath() {
            return path;
        }
    }
}
