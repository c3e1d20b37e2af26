/*
 * Holds the name of a custom permission defined for push messages.
 */
package com.quasavo.mtestmcn;

public final class Manifest {
    public static final class permission {
        //在GETUI平台上自定义的一个权限
        public static final String mtestmcn = "getui.permission.GetuiService.com.quasavo.mtestmcn";
    }
}
