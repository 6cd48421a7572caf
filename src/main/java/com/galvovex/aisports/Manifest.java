package com.galvovex.aisports;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final java.lang.String aisports = "getui.permission.GetuiService.com.founder.aisports";
    }
}
