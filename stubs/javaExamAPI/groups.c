/*
 * Stand-in for the group server behind MTOExamManager's MTGroup calls: groups created, joined,
 * approved, left and dismissed by the users of the local store, with their members. No network.
 * Joining way 0 lets anyone with the group's public id join, 1 needs the admin's approval, 2
 * takes no new members.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "mto.h"

static jlong me(void) { return lgi(ST, "account.user", 0); }

static char *my_id(void) { return lgs(E(me()), "userid"); }

static int need_me(ctx_t *c)
{
    if (me()) return 1;
    err_set(c->h, -401, 401, "Please log in first.", "请先登录。");
    ret_i(c, -401);
    return 0;
}

static void fail(ctx_t *c, int code, const char *en, const char *zh)
{
    err_set(c->h, -400, code, en, zh);
    ret_i(c, -400);
}

static jlong group(const char *key)
{
    if (!*key) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k IN ('id', 'publicid') AND p.v = ?"
                   " WHERE e.kind = 'mtgroup'", "s", key);
}

static jlong member(jlong g, const char *uid)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'groupent' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'id' AND b.v = ? WHERE e.kind = 'mtmember'", "is", g, uid);
}

static void drop(jlong e)
{
    if (!e) return;
    sqlx("DELETE FROM disk.prop WHERE o = ?", "i", e);
    sqlx("DELETE FROM disk.ent WHERE id = ?", "i", e);
}

static jlong add_member(jlong g, jlong user, int status, int admin, const char *message)
{
    jlong m = ent_new("mtmember");
    char *uid = lgs(E(user), "userid"), *name = lgs(E(user), "name"), *un = lgs(E(user), "username");
    lsi(E(m), "groupent", g);
    lss(E(m), "id", uid);
    lss(E(m), "name", *name ? name : un);
    lsi(E(m), "status", status);
    lsi(E(m), "admin", admin);
    lss(E(m), "verificationmessage", message);
    lsi(E(m), "createdseconds", now_s());
    free(uid);
    free(name);
    free(un);
    return m;
}

static int is_admin(jlong g)
{
    char *uid = my_id();
    jlong m = member(g, uid);
    free(uid);
    return m && lgi(E(m), "admin", 0) && lgi(E(m), "status", 0) == 1;
}

/* createMTGroup(name, description, joining way, out group id, out public id) */
static void g_create(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = ent_new("mtgroup"), u = me();
    char id[32], pub[16];
    snprintf(id, sizeof id, "G%lld", (long long) g);
    snprintf(pub, sizeof pub, "%06lld", (long long) (100000 + g * 7919 % 900000));
    char *uid = my_id(), *name = lgs(E(u), "name");
    lss(E(g), "id", id);
    lss(E(g), "publicid", pub);
    lss(E(g), "name", S(c, 0));
    lss(E(g), "desc", S(c, 1));
    lsi(E(g), "joiningway", I(c, 2));
    lss(E(g), "creatorid", uid);
    lss(E(g), "creatorname", name);
    lss(E(g), "adminid", uid);
    lss(E(g), "adminname", name);
    lsi(E(g), "createdseconds", now_s());
    lsi(E(g), "modifiedseconds", now_s());
    add_member(g, u, 1, 1, "");
    out_s(c, 3, id);
    out_s(c, 4, pub);
    free(uid);
    free(name);
    ret_i(c, 0);
}

static void g_update(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = group(S(c, 0));
    if (!g || !is_admin(g)) { fail(c, 30, "Only the group's admin can do this.", "只有群管理员可以这样做。"); return; }
    lss(E(g), "name", S(c, 1));
    lss(E(g), "desc", S(c, 2));
    lsi(E(g), "joiningway", I(c, 3));
    lsi(E(g), "modifiedseconds", now_s());
    ret_i(c, 0);
}

static void g_for_joining(ctx_t *c)
{
    err_clear(c->h);
    jlong g = group(S(c, 0));
    if (!g) { fail(c, 31, "No group has this id.", "没有这个群号。"); return; }
    out_i(c, 1, obj_ent("MTOGroup", g));
    ret_i(c, 0);
}

/* joinMTGroup(group id or public id, message to the admin) */
static void g_join(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = group(S(c, 0));
    char *uid = my_id();
    jlong way = lgi(E(g), "joiningway", 0);
    if (!g) fail(c, 31, "No group has this id.", "没有这个群号。");
    else if (member(g, uid)) fail(c, 32, "You have already applied to or joined this group.", "你已申请或加入该群。");
    else if (way == 2) fail(c, 33, "This group takes no new members.", "该群不接受新成员。");
    else {
        add_member(g, me(), way == 0 ? 1 : 0, 0, S(c, 1));
        ret_i(c, 0);
    }
    free(uid);
}

static void g_approve(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = group(S(c, 0)), m = member(g, S(c, 1));
    if (!g || !is_admin(g)) fail(c, 30, "Only the group's admin can do this.", "只有群管理员可以这样做。");
    else if (!m) fail(c, 34, "No such member.", "没有这个成员。");
    else {
        lsi(E(m), "status", 1);
        ret_i(c, 0);
    }
}

static void g_kick(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = group(S(c, 0)), m = member(g, S(c, 1));
    if (!g || !is_admin(g)) fail(c, 30, "Only the group's admin can do this.", "只有群管理员可以这样做。");
    else if (!m) fail(c, 34, "No such member.", "没有这个成员。");
    else {
        drop(m);
        ret_i(c, 0);
    }
}

static void g_exit(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    char *uid = my_id();
    jlong g = group(S(c, 0)), m = member(g, uid);
    char *creator = lgs(E(g), "creatorid");
    if (!m) fail(c, 34, "You are not in this group.", "你不在该群中。");
    else if (!strcmp(creator, uid)) fail(c, 35, "The creator cannot leave; dismiss the group instead.", "群主不能退出，请解散该群。");
    else {
        drop(m);
        ret_i(c, 0);
    }
    free(uid);
    free(creator);
}

static void g_dismiss(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    char *uid = my_id();
    jlong g = group(S(c, 0));
    char *creator = lgs(E(g), "creatorid");
    if (!g || strcmp(creator, uid)) fail(c, 30, "Only the group's creator can dismiss it.", "只有群主可以解散该群。");
    else {
        int n;
        jlong *v = sqlis(&n, "SELECT o FROM disk.prop WHERE k = 'groupent' AND v = ?", "i", g);
        for (int i = 0; i < n; i++) drop(v[i]);
        free(v);
        drop(g);
        ret_i(c, 0);
    }
    free(uid);
    free(creator);
}

static void g_admin(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = group(S(c, 0)), m = member(g, S(c, 1));
    if (!g || !is_admin(g)) fail(c, 30, "Only the group's admin can do this.", "只有群管理员可以这样做。");
    else if (!m) fail(c, 34, "No such member.", "没有这个成员。");
    else {
        lsi(E(m), "admin", I(c, 2) != 0);
        ret_i(c, 0);
    }
}

static void g_alias(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    char *uid = my_id();
    jlong m = member(group(S(c, 0)), uid);
    free(uid);
    if (!m) { fail(c, 34, "You are not in this group.", "你不在该群中。"); return; }
    lss(E(m), "alias", S(c, 1));
    ret_i(c, 0);
}

/* my groups: created (creator is me) or joined (an accepted member, not the creator) */
static jlong *my_groups(int created, int *n)
{
    char *uid = my_id();
    jlong *v = created
        ? sqlis(n, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'creatorid' AND p.v = ?"
                   " WHERE e.kind = 'mtgroup' ORDER BY e.id", "s", uid)
        : sqlis(n, "SELECT g.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'id' AND a.v = ?"
                   " JOIN disk.prop s ON s.o = e.id AND s.k = 'status' AND s.v = 1 JOIN disk.prop g ON g.o = e.id AND g.k = 'groupent'"
                   " JOIN disk.prop cr ON cr.o = g.v AND cr.k = 'creatorid' AND cr.v <> ? WHERE e.kind = 'mtmember' ORDER BY g.v",
                "ss", uid, uid);
    free(uid);
    if (!me()) *n = 0;
    return v;
}

static void ret_groups(ctx_t *c, int created)
{
    int n;
    jlong *v = my_groups(created, &n);
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOGroup", v[i]);
    ret_ja(c, v, n);
    free(v);
}

static void g_created_list(ctx_t *c) { ret_groups(c, 1); }
static void g_joined_list(ctx_t *c) { ret_groups(c, 0); }

/* getJoinedMTGroupHandle / getCreatedMTGroupHandle(group id, out group): 0 when found */
static void g_one(ctx_t *c, int created)
{
    err_clear(c->h);
    int n, found = 0;
    jlong g = group(S(c, 0)), *v = my_groups(created, &n);
    for (int i = 0; i < n; i++) found |= v[i] == g;
    free(v);
    if (!found) { fail(c, 31, "No such group.", "没有这个群。"); return; }
    out_i(c, 1, obj_ent("MTOGroup", g));
    ret_i(c, 0);
}

static void g_created_one(ctx_t *c) { g_one(c, 1); }
static void g_joined_one(ctx_t *c) { g_one(c, 0); }

/* getMTGroups(out count): the groups live in the store, so nothing is fetched; the unread counts
 * are read per group (MTOGroup.unread*Count), and the count of its own is 0 */
static void g_refresh(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    out_i(c, 0, 0);
    ret_i(c, 0);
}

/* getMTGroupMembersHandles(group, keyword, accepted members only, offset from 0, count): a
 * member's view lists the accepted members, the admin's view the requests to join as well */
static void g_members(ctx_t *c)
{
    jlong g = group(S(c, 0));
    jlong off = I(c, 3) > 0 ? I(c, 3) : 0, len = I(c, 4) > 0 ? I(c, 4) : -1;
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'groupent' AND a.v = ?"
                         " JOIN disk.prop s ON s.o = e.id AND s.k = 'status' AND (s.v = 1 OR ? = 0)"
                         " JOIN disk.prop nm ON nm.o = e.id AND nm.k = 'name' WHERE e.kind = 'mtmember'"
                         " AND instr(lower(nm.v), lower(?)) > 0 ORDER BY s.v, e.id LIMIT ? OFFSET ?",
                     "iisii", g, (jlong) (I(c, 2) != 0), S(c, 1), len, off);
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOGroupMember", v[i]);
    ret_ja(c, v, n);
    free(v);
}

static jlong count_members(jlong g, int status)
{
    return sqli(0, "SELECT count(*) FROM disk.prop a JOIN disk.prop s ON s.o = a.o AND s.k = 'status' AND s.v = ?"
                   " WHERE a.k = 'groupent' AND a.v = ?", "ii", (jlong) status, g);
}

/* MTOGroupMember.status as the screens read it: 0 a member, 1 asking to join (the store keeps 1
 * for accepted, 0 for asking) */
static void o_member_status(ctx_t *c) { ret_i(c, lgi(L(c->h), "status", 0) == 1 ? 0 : 1); }

static void o_member_count(ctx_t *c) { ret_i(c, count_members(obj_eid(c->h), 1) + count_members(obj_eid(c->h), 0)); }
static void o_joined_count(ctx_t *c) { ret_i(c, count_members(obj_eid(c->h), 1)); }
/* an administrator the creator appointed: the creator dismisses the group, an appointed admin leaves it */
static void o_is_admin(ctx_t *c)
{
    char *uid = my_id(), *creator = lgs(E(obj_eid(c->h)), "creatorid");
    ret_i(c, is_admin(obj_eid(c->h)) && strcmp(uid, creator));
    free(uid);
    free(creator);
}

static void o_alias(ctx_t *c)
{
    char *uid = my_id(), *a = lgs(E(member(obj_eid(c->h), uid)), "alias");
    ret_s(c, a);
    free(uid);
    free(a);
}

/* createMTGroupNotice(group, title, body, published): admins only */
static void n_create(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = group(S(c, 0));
    if (!g || !is_admin(g)) { fail(c, 30, "Only the group's admin can do this.", "只有群管理员可以这样做。"); return; }
    jlong n = ent_new("mtnotice");
    char id[32], *name = lgs(E(me()), "name"), *gname = lgs(E(g), "name");
    snprintf(id, sizeof id, "N%lld", (long long) n);
    lss(E(n), "id", id);
    lsi(E(n), "groupent", g);
    lss(E(n), "groupname", gname);
    lss(E(n), "title", S(c, 1));
    lss(E(n), "body", S(c, 2));
    lsi(E(n), "top", I(c, 3) != 0);
    lss(E(n), "authorname", name);
    lsi(E(n), "createdseconds", now_s());
    free(name);
    free(gname);
    ret_i(c, 0);
}

static void n_list(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'groupent' AND a.v = ?"
                         " WHERE e.kind = 'mtnotice' ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "iii", group(S(c, 0)), I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1) > 0 ? I(c, 1) : 0);
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOGroupNotice", v[i]);
    ret_ja(c, v, n);
    free(v);
}

static void n_delete(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong n = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'mtnotice'",
                   "s", S(c, 0));
    if (!n || !is_admin(lgi(E(n), "groupent", 0))) { fail(c, 30, "Only the group's admin can do this.", "只有群管理员可以这样做。"); return; }
    drop(n);
    ret_i(c, 0);
}

static void o_notices(ctx_t *c)
{
    ret_i(c, sqli(0, "SELECT count(*) FROM disk.prop WHERE k = 'groupent' AND v = ? AND o IN (SELECT id FROM disk.ent WHERE kind = 'mtnotice')",
                  "i", obj_eid(c->h)));
}

/* the group's homeworks (kind mthomework) or shared exams (kind sentexam); unread: those by others
 * that I have not read */
static jlong count_in_group(jlong g, const char *kind, const char *author_key, int unread)
{
    char *uid = my_id(), k[80];
    snprintf(k, sizeof k, "read.%s", uid);
    jlong n = sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'groupent' AND a.v = ?"
                      " LEFT JOIN disk.prop au ON au.o = e.id AND au.k = ? WHERE e.kind = ? AND (? = 0 OR (coalesce(au.v, '') <> ?"
                      " AND NOT EXISTS (SELECT 1 FROM disk.prop r WHERE r.o = e.id AND r.k = ?)))",
                   "ississ", g, author_key, kind, (jlong) unread, uid, k);
    free(uid);
    return n;
}

static void o_homeworks(ctx_t *c) { ret_i(c, count_in_group(obj_eid(c->h), "mthomework", "authorid", 0)); }
static void o_unread_homeworks(ctx_t *c) { ret_i(c, count_in_group(obj_eid(c->h), "mthomework", "authorid", 1)); }
static void o_shares(ctx_t *c) { ret_i(c, count_in_group(obj_eid(c->h), "sentexam", "senderid", 0)); }
static void o_unread_shares(ctx_t *c) { ret_i(c, count_in_group(obj_eid(c->h), "sentexam", "senderid", 1)); }

/* readMTGroupShares(group id): the group's shared exams count as read for me */
static void s_read(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    char *uid = my_id(), k[80];
    snprintf(k, sizeof k, "read.%s", uid);
    sqlx("INSERT OR REPLACE INTO disk.prop(o, k, v) SELECT e.id, ?, 1 FROM disk.ent e JOIN disk.prop a ON a.o = e.id"
         " AND a.k = 'groupent' AND a.v = ? WHERE e.kind = 'sentexam'", "si", k, group(S(c, 0)));
    free(uid);
    ret_i(c, 0);
}

/* notices of the groups I joined that I have not read yet, newest first */
static jlong *unread_notices(int *n, jlong off, jlong len)
{
    char *uid = my_id(), k[80];
    snprintf(k, sizeof k, "read.%s", uid);
    jlong *v = sqlis(n, "SELECT e.id FROM disk.ent e JOIN disk.prop g ON g.o = e.id AND g.k = 'groupent'"
                        " JOIN disk.prop m ON m.k = 'groupent' AND m.v = g.v JOIN disk.prop b ON b.o = m.o AND b.k = 'id' AND b.v = ?"
                        " JOIN disk.prop s ON s.o = m.o AND s.k = 'status' AND s.v = 1 JOIN disk.prop a ON a.o = m.o AND a.k = 'admin' AND a.v = 0"
                        " WHERE e.kind = 'mtnotice' AND NOT EXISTS (SELECT 1 FROM disk.prop r WHERE r.o = e.id AND r.k = ?)"
                        " ORDER BY e.id DESC LIMIT ? OFFSET ?", "ssii", uid, k, len > 0 ? len : -1, off > 0 ? off : 0);
    free(uid);
    if (!me()) *n = 0;
    return v;
}

static void n_unread(ctx_t *c)
{
    int n;
    jlong *v = unread_notices(&n, I(c, 0), I(c, 1));
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOGroupNotice", v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* readMTUnreadGroupNotice(notice id) */
static void n_read(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong n = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'mtnotice'",
                   "s", S(c, 0));
    if (!n) { fail(c, 36, "No such notice.", "没有这个公告。"); return; }
    char *uid = my_id(), k[80];
    snprintf(k, sizeof k, "read.%s", uid);
    lsi(E(n), k, 1);
    free(uid);
    ret_i(c, 0);
}

/* MTOGroup.unreadNoticesCount: of this group, for me */
static void o_unread_notices(ctx_t *c)
{
    int n, k = 0;
    jlong g = obj_eid(c->h), *v = unread_notices(&n, 0, 0);
    for (int i = 0; i < n; i++) k += lgi(E(v[i]), "groupent", 0) == g;
    free(v);
    ret_i(c, k);
}

/* deleteMTGroupMemberScores(group id): the group's admin clears the members' hand-ins of all
 * the group's homeworks, with the marks given to them */
static void m_clear_scores(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = group(S(c, 0));
    if (!g || !is_admin(g)) { fail(c, 30, "Only the group's admin can do this.", "只有群管理员可以这样做。"); return; }
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop h ON h.o = e.id AND h.k = 'homeworkent'"
                         " JOIN disk.prop w ON w.o = h.v AND w.k = 'groupent' AND w.v = ? WHERE e.kind IN ('mthwrecord', 'hwmark')", "i", g);
    for (int i = 0; i < n; i++) drop(v[i]);
    free(v);
    ret_i(c, 0);
}

/* deleteMTGroupMemberHomework(homework id): a member removes a homework given to them from their
 * own homework lists */
static void m_remove_homework(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong w = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'mthomework'",
                   "s", S(c, 0));
    char *uid = my_id(), k[80];
    if (!w || !member(lgi(E(w), "groupent", 0), uid)) fail(c, 38, "No such homework.", "没有这个作业。");
    else {
        snprintf(k, sizeof k, "removed.%s", uid);
        lsi(E(w), k, 1);
        ret_i(c, 0);
    }
    free(uid);
}

const hdef_t groups_h[] = {
    {"MTOExamManager.getMTUnreadGroupNoticeHandles", n_unread},
    {"MTOExamManager.readMTUnreadGroupNotice", n_read},
    {"MTOGroup.unreadNoticesCount", o_unread_notices},
    {"MTOExamManager.createMTGroupNotice", n_create},
    {"MTOExamManager.getMTGroupNoticeHandles", n_list},
    {"MTOExamManager.deleteMTGroupNotice", n_delete},
    {"MTOGroup.noticesCount", o_notices},
    {"MTOGroup.homeworkCount", o_homeworks},
    {"MTOGroup.unreadHomeworkCount", o_unread_homeworks},
    {"MTOGroup.sharesCount", o_shares},
    {"MTOGroup.unreadShareCount", o_unread_shares},
    {"MTOExamManager.readMTGroupShares", s_read},
    {"MTOExamManager.createMTGroup", g_create},
    {"MTOExamManager.updateMTGroup", g_update},
    {"MTOExamManager.getMTGroupForJoiningHandle", g_for_joining},
    {"MTOExamManager.joinMTGroup", g_join},
    {"MTOExamManager.approveJoiningMTGroup", g_approve},
    {"MTOExamManager.kickOutMTGroup", g_kick},
    {"MTOExamManager.exitMTGroup", g_exit},
    {"MTOExamManager.dismissMTGroup", g_dismiss},
    {"MTOExamManager.setMTGroupAdministrator", g_admin},
    {"MTOExamManager.updateMTGroupMemberAlias", g_alias},
    {"MTOExamManager.getMTGroupsCreatedHandles", g_created_list},
    {"MTOExamManager.getMTGroupsJoinedHandles", g_joined_list},
    {"MTOExamManager.getCreatedMTGroupHandle", g_created_one},
    {"MTOExamManager.getJoinedMTGroupHandle", g_joined_one},
    {"MTOExamManager.getMTGroups", g_refresh},
    {"MTOExamManager.getMTGroupMembersHandles", g_members},
    {"MTOGroupMember.status", o_member_status},
    {"MTOGroup.memberCount", o_member_count},
    {"MTOGroup.joinedMemberCount", o_joined_count},
    {"MTOGroup.isAdmin", o_is_admin},
    {"MTOGroup.memberAlias", o_alias},
    {"MTOExamManager.deleteMTGroupMemberScores", m_clear_scores},
    {"MTOExamManager.deleteMTGroupMemberHomework", m_remove_homework},
    {NULL, NULL}
};
