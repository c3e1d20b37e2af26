// Stand-in for the Getui push SDK's GTCmdMessage (not served by any registry): the result of a
// command (tagging, binding) the app sent.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
