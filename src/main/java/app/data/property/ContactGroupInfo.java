package app.data.property;

import java.io.Serializable;

/**
 * A contact group with the ids of its members, so choosing the group can pick all of them.
 */
public class ContactGroupInfo implements Serializable {
    public String groupId;
    public String groupName;
    public String[] memberIds;
}
