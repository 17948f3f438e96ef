/*
 * Gson-mapped serializable holder for url and url2 strings and a lans list of strings.
 */
package com.cylalor.explore.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DetailLink implements Serializable {
    @SerializedName("url")
    public String url;

    @SerializedName("url2")
    public String url2;

    @SerializedName("lans")
    public List<String> lans;
}
