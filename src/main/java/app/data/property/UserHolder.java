/*
 * Mutable, non-serializable box holding one MTOUser reference, initially null.
 */
package app.data.property;

import com.quasavo.mtestm.common.MTOUser;

public final class UserHolder
{
    public MTOUser user;
}
