package com.cylalor.explore.module;

import gi.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so instances can go through Java serialization. Unset fields are null.
 */
public class DetailLink implements Serializable {
    @b_2("url")
    public String url;

    @b_2("url2")
    public String url2;

    @b_2("lans")
    public List<String> lans;
}
