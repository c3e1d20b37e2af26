/*
 * Subclass whose only constructor passes 0 to the TextRules superclass constructor.
 */
package com.quasavo.mtestmcn;

public final class PlaybackSessionStub extends android.support.v4.media.session.TextRules
{

    public PlaybackSessionStub() {
        super(0);
    }
}
