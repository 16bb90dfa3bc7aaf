package com.minetia.com.common.activity.filepreview.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A downloaded file: its url and the name it was saved under in the app's files folder.
 */
public class FileMap extends LitePalSupport {

    private String url;

    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
