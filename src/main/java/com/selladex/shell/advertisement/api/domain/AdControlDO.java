/*
 * Holds one configuration entry from the ad control response as a plain serializable bean. Its
 * fastjson annotations bind the JSON keys "package", "config_key", "config_value",
 * "config_version" and "config_channel" to public fields, which are also exposed through getters
 * and setters.
 */
package com.selladex.shell.advertisement.api.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdControlDO implements Serializable {

    /**
     * "package" is a Java reserved word and cannot be a field name, so the annotation maps that
     * JSON key onto packageName.
     */
    @JSONField(name = "package")
    public String packageName;

    @JSONField(name = "config_key")
    public String config_key;

    @JSONField(name = "config_value")
    public String config_value;

    @JSONField(name = "config_version")
    public String config_version;

    @JSONField(name = "config_channel")
    public String config_channel;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getConfig_key() {
        return config_key;
    }

    public void setConfig_key(String config_key) {
        this.config_key = config_key;
    }

    public String getConfig_value() {
        return config_value;
    }

    public void setConfig_value(String config_value) {
        this.config_value = config_value;
    }

    public String getConfig_version() {
        return config_version;
    }

    public void setConfig_version(String config_version) {
        this.config_version = config_version;
    }

    public String getConfig_channel() {
        return config_channel;
    }

    public void setConfig_channel(String config_channel) {
        this.config_channel = config_channel;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, and a null field prints as 'null'.
        return "AdControlDO{" +
                "packageName='" + packageName + '\'' +
                ", config_key='" + config_key + '\'' +
                ", config_value='" + config_value + '\'' +
                ", config_version='" + config_version + '\'' +
                ", config_channel='" + config_channel + '\'' +
                '}';
    }
}
