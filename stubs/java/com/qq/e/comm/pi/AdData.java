// Stand-in for the GDT ad SDK's AdData (not served by any registry): what an express ad view is
// bound to.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
