/*
 * Mutable pair of a string key and a string value with plain getters and setters; both start null
 * and carry no Gson annotations.
 */
package com.torvano.duobao.model;

public class KeyValue {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
