// Stand-in for AppUpdater's UpdateFrom: where the latest version is read (here only from an XML file).
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    XML
}
