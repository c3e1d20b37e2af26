/*
 * A plain serializable holder of public fields with no methods, so numbers start at 0, strings at
 * null and flags at false until a list or screen fills them in.
 */
package app.data.property;

import java.io.Serializable;

/**
 * One group as the group lists and group screens show it.
 */
public class GroupItem implements Serializable {
    /**
     * id and groupId, like name and groupName or desc and description, are separate fields that
     * nothing here keeps in step.
     */
    public String id;
    public String groupId;
    public String publicId;
    public String code;
    public String name;
    public String groupName;
    public String desc;
    public String description;
    public String creatorName;
    public String adminId;
    public String adminName;
    /**
     * admin and isAdmin are independent; setting one leaves the other false, so set the one the
     * reading code checks.
     */
    public boolean admin;
    public boolean isAdmin;
    public int joiningWay;
    public String joiningWayText;
    public String statusText;
    public String orgId;
    public String orgName;
    public String orgLogoUrl;
    public String score;
    public boolean started;
    public int memberCount;
    public int joinedMemberCount;
    public int homeworkCount;
    public int sharesCount;
    public int noticesCount;
    public int newCount;
    public int unreadCount;
    public int unreadShareCount;
    public int unreadHomeworkCount;
    public int unreadNoticesCount;
}
