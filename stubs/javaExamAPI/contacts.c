/*
 * Stand-in for the engine's contact manager (MTOContactManager) and the contact server behind
 * it: the logged-in user's contacts and contact groups are kept in the local store, and "server"
 * look-ups search the users registered in that same store. No network.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include "mto.h"

static jlong me(void)
{
    return lgi(ST, "account.user", 0);
}

static int need_me(ctx_t *c)
{
    if (me()) return 1;
    err_set(c->h, -401, 401, "Please log in first.", "请先登录。");
    ret_i(c, -401);
    return 0;
}

static jlong user_by(const char *k, const char *v)
{
    if (!*v) return 0;
    return sqli(0, "SELECT p.o FROM disk.prop p JOIN disk.ent e ON e.id = p.o WHERE e.kind = 'user' AND p.k = ? AND p.v = ?",
                "ss", k, v);
}

/* a user of the store as an MTOUser object */
static jlong user_obj(jlong u)
{
    jlong h = obj_new("MTOUser");
    static const char *const k[][2] = {{"userid", "id"}, {"username", "username"}, {"name", "name"}, {"desc", "desc"},
                                       {"createdseconds", "createdseconds"}};
    for (unsigned i = 0; i < sizeof k / sizeof k[0]; i++) {
        char *v = lgs(E(u), k[i][0]);
        if (i == 4) lsi(L(h), k[i][1], atoll(v));
        else lss(L(h), k[i][1], v);
        free(v);
    }
    char *n = lgs(L(h), "name"), *un = lgs(L(h), "username");
    lss(L(h), "displayedname", *n ? n : un);
    free(n);
    free(un);
    return h;
}

static jlong contact(const char *uid)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'id' AND b.v = ? WHERE e.kind = 'contact'", "is", me(), uid);
}

static jlong cgroup(const char *gid)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'groupid' AND b.v = ? WHERE e.kind = 'cgroup'", "is", me(), gid);
}

static void c_initialise(ctx_t *c)
{
    jlong h = obj_new("MTOContactManager");
    lsi(L(h), "db", I(c, 0));
    lsi(L(h), "account", I(c, 1));
    set_self(c, h);
}

static void c_get_local(ctx_t *c)
{
    jlong e = contact(S(c, 0));
    out_i(c, 1, obj_ent("MTOUser", e));
    ret_i(c, e ? 1 : 0);
}

static void c_add(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong uh = I(c, 0);
    char *uid = lgs(L(uh), "id");
    if (!*uid || !user_by("userid", uid)) {
        err_set(c->h, -400, 10, "No such user.", "用户不存在。");
        ret_i(c, -400);
    } else {
        jlong e = contact(uid);
        if (!e) {
            e = ent_new("contact");
            lsi(E(e), "owner", me());
        }
        lcopy(L(uh), E(e));
        lsi(E(e), "owner", me());
        lsi(E(e), "mycontact", 1);
        ret_i(c, 0);
    }
    free(uid);
}

static void c_delete(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    int n;
    char **ids = SA(c, 0, &n);
    for (int i = 0; i < n; i++) {
        jlong e = contact(ids[i]);
        sqlx("DELETE FROM disk.prop WHERE o = ?", "i", e);
        sqlx("DELETE FROM disk.ent WHERE id = ?", "i", e);
        char k[200];
        snprintf(k, sizeof k, "m:%s", ids[i]);
        sqlx("DELETE FROM disk.prop WHERE k = ? AND o IN (SELECT o FROM disk.prop WHERE k = 'owner' AND v = ?)", "si", k, me());
    }
    free_ss(ids, n);
    ret_i(c, 0);
}

/* contacts whose id, user name, name or alias contains the text */
static void c_query_local(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT DISTINCT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                         " JOIN disk.prop b ON b.o = e.id AND b.k IN ('id', 'username', 'name', 'alias')"
                         " WHERE e.kind = 'contact' AND instr(lower(b.v), lower(?)) > 0 ORDER BY e.id LIMIT ? OFFSET ?",
                     "isii", me(), S(c, 0), I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1));
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOUser", v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* the "server" search: registered users of the store */
static void c_query(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT DISTINCT e.id FROM disk.ent e JOIN disk.prop b ON b.o = e.id"
                         " AND b.k IN ('userid', 'username', 'name', 'mobile', 'emailaddress')"
                         " WHERE e.kind = 'user' AND b.v <> '' AND instr(lower(b.v), lower(?)) > 0 ORDER BY e.id LIMIT ? OFFSET ?",
                     "sii", S(c, 0), I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1));
    for (int i = 0; i < n; i++) {
        char *uid = lgs(E(v[i]), "userid");
        jlong h = user_obj(v[i]);
        lsi(L(h), "mycontact", contact(uid) != 0);
        free(uid);
        v[i] = h;
    }
    ret_ja(c, v, n);
    free(v);
}

static void c_get_user(ctx_t *c, const char *key)
{
    err_clear(c->h);
    jlong u = user_by(key, S(c, 0));
    if (!u) {
        err_set(c->h, -400, 10, "No such user.", "用户不存在。");
        ret_i(c, 0);
        return;
    }
    jlong h = user_obj(u);
    char *uid = lgs(E(u), "userid");
    lsi(L(h), "mycontact", contact(uid) != 0);
    free(uid);
    out_i(c, 1, h);
    ret_i(c, 1);
}

static void c_get(ctx_t *c) { c_get_user(c, "userid"); }
static void c_get_by_email(ctx_t *c) { c_get_user(c, "emailaddress"); }

static void c_flag_set(ctx_t *c, const char *k)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong e = contact(S(c, 0));
    char pk[200];
    snprintf(pk, sizeof pk, "%s:%s", k, S(c, 0));
    if (!e && c->at[1] != 'S' && user_by("userid", S(c, 0))) {
        /* a user who is not a contact: the setting is kept with the logged-in user */
        lsi(E(me()), pk, I(c, 1));
        ret_i(c, 0);
        return;
    }
    if (!e) {
        err_set(c->h, -400, 11, "Not in your contacts.", "不在联系人中。");
        ret_i(c, -400);
        return;
    }
    if (c->at[1] == 'S') lss(E(e), k, S(c, 1));
    else lsi(E(e), k, I(c, 1));
    ret_i(c, 0);
}

static void c_hide(ctx_t *c) { c_flag_set(c, "hidehisshares"); }
static void c_dont_send(ctx_t *c) { c_flag_set(c, "dontsendshares"); }
static void c_alias(ctx_t *c) { c_flag_set(c, "alias"); }

static void c_flag_get(ctx_t *c, const char *k)
{
    jlong e = contact(S(c, 0));
    char pk[200];
    snprintf(pk, sizeof pk, "%s:%s", k, S(c, 0));
    out_i(c, 1, e ? lgi(E(e), k, 0) : lgi(E(me()), pk, 0));
    ret_i(c, e || lhas(E(me()), pk) ? 0 : -1);
}

static void c_get_hide(ctx_t *c) { c_flag_get(c, "hidehisshares"); }
static void c_get_dont_send(ctx_t *c) { c_flag_get(c, "dontsendshares"); }

/* getUserBasicInfoHandle(user id, out user): a user's profile as the logged-in user sees it, with
 * the alias and share settings kept for them; 1 when the user exists */
static void c_basic_info(ctx_t *c)
{
    err_clear(c->h);
    const char *uid = S(c, 0);
    jlong u = user_by("userid", uid);
    if (!u) {
        err_set(c->h, -400, 42, "The user does not exist.", "用户不存在。");
        ret_i(c, 0);
        return;
    }
    jlong h = user_obj(u), e = contact(uid);
    lsi(L(h), "mycontact", e != 0);
    static const char *const flags[] = {"hidehisshares", "dontsendshares"};
    for (int i = 0; i < 2; i++) {
        char pk[200];
        snprintf(pk, sizeof pk, "%s:%s", flags[i], uid);
        lsi(L(h), flags[i], e ? lgi(E(e), flags[i], 0) : me() ? lgi(E(me()), pk, 0) : 0);
    }
    char *alias = e ? lgs(E(e), "alias") : xstrdup(""), *thumb = lgs(E(u), "thumbnail"), url[4200] = "";
    lss(L(h), "alias", alias);
    if (*thumb) snprintf(url, sizeof url, "%s%s", strstr(thumb, "://") ? "" : "file://", thumb);
    lss(L(h), "thumbnailurl", url);
    lsi(L(h), "hasthumbnail", *thumb != 0);
    lsi(L(h), "paid", 0); /* payments answer unpaid */
    free(alias);
    free(thumb);
    out_i(c, 1, h);
    ret_i(c, 1);
}

static void c_thumb(ctx_t *c)
{
    jlong u = user_by("userid", S(c, 0));
    char *v = lgs(E(u), "thumbnail");
    out_i(c, 1, 0);
    out_s(c, 2, v);
    ret_i(c, u && *v ? 0 : -1);
    free(v);
}

static void c_sync(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    ret_i(c, 0);
}

static void c_group_ids(ctx_t *c)
{
    int n;
    char **v = sqlss(&n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                         " JOIN disk.prop b ON b.o = e.id AND b.k = 'groupid' WHERE e.kind = 'cgroup' ORDER BY e.id", "i", me());
    ret_sa(c, v, n);
    free_ss(v, n);
}

static void c_group(ctx_t *c)
{
    jlong g = cgroup(S(c, 0));
    out_i(c, 1, obj_ent("MTOUserGroup", g));
    ret_i(c, g ? 1 : 0);
}

static char **members(jlong g, int *n)
{
    return sqlss(n, "SELECT substr(k, 3) FROM disk.prop WHERE o = ? AND k LIKE 'm:%' ORDER BY k", "i", g);
}

static void c_member_count(ctx_t *c)
{
    jlong g = cgroup(S(c, 0));
    out_i(c, 1, sqli(0, "SELECT count(*) FROM disk.prop WHERE o = ? AND k LIKE 'm:%'", "i", g));
    ret_i(c, g ? 0 : -1);
}

static void c_member_ids(ctx_t *c)
{
    int n;
    char **v = members(cgroup(S(c, 0)), &n);
    ret_sa(c, v, n);
    free_ss(v, n);
}

static void c_is_member(ctx_t *c)
{
    jlong g = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                      " JOIN disk.prop b ON b.o = e.id AND b.k IN ('groupid', 'groupname') AND b.v = ? WHERE e.kind = 'cgroup'",
                   "is", me(), S(c, 1));
    char k[200];
    snprintf(k, sizeof k, "m:%s", S(c, 0));
    ret_i(c, g && lhas(E(g), k));
}

/* addContactGroupHandle(name, out group) returns 0 and the new MTOUserGroup */
static void c_add_group(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = ent_new("cgroup");
    char id[32];
    snprintf(id, sizeof id, "g%lld", (long long) g);
    lsi(E(g), "owner", me());
    lss(E(g), "groupid", id);
    lss(E(g), "groupname", S(c, 0));
    out_i(c, 1, obj_ent("MTOUserGroup", g));
    ret_i(c, 0);
}

static void c_update_group(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong gh = I(c, 0);
    char *id = lgs(L(gh), "groupid");
    jlong g = cgroup(id);
    if (!g) {
        err_set(c->h, -400, 12, "No such group.", "分组不存在。");
        ret_i(c, -400);
    } else {
        if (obj_eid(gh) != g) {
            char *name = lgs(L(gh), "groupname");
            lss(E(g), "groupname", name);
            free(name);
        }
        ret_i(c, 0);
    }
    free(id);
}

static void c_delete_group(ctx_t *c)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = cgroup(S(c, 0));
    sqlx("DELETE FROM disk.prop WHERE o = ?", "i", g);
    sqlx("DELETE FROM disk.ent WHERE id = ?", "i", g);
    ret_i(c, 0);
}

static void c_members_edit(ctx_t *c, int add)
{
    err_clear(c->h);
    if (!need_me(c)) return;
    jlong g = cgroup(S(c, 0));
    if (!g) {
        err_set(c->h, -400, 12, "No such group.", "分组不存在。");
        ret_i(c, -400);
        return;
    }
    int n;
    char **ids = SA(c, 1, &n);
    for (int i = 0; i < n; i++) {
        char k[200];
        snprintf(k, sizeof k, "m:%s", ids[i]);
        if (add) lsi(E(g), k, 1);
        else ldel(E(g), k);
    }
    free_ss(ids, n);
    ret_i(c, 0);
}

static void c_add_members(ctx_t *c) { c_members_edit(c, 1); }
static void c_delete_members(ctx_t *c) { c_members_edit(c, 0); }

/* contacts grouped by the first letter of the shown name (MTOGroupedUserId: id, name, ids) */
static void grouped(ctx_t *c, int initial)
{
    int n, ng = 0;
    jlong *e = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                         " WHERE e.kind = 'contact'", "i", me());
    jlong *out = malloc((n + 1) * sizeof(jlong));
    char key[27 * 2] = {0};
    for (int pass = 0; pass < 27; pass++) {
        char letter = pass < 26 ? (char) ('A' + pass) : '#';
        int len = 0, cnt = 0;
        char *buf = malloc(1);
        for (int i = 0; i < n; i++) {
            char *al = lgs(E(e[i]), "alias"), *nm = lgs(E(e[i]), "name"), *un = lgs(E(e[i]), "username");
            const char *shown = *al ? al : *nm ? nm : un;
            char f = (char) toupper((unsigned char) shown[0]);
            if (!(f >= 'A' && f <= 'Z')) f = '#';
            if (f == letter) {
                char *id = lgs(E(e[i]), "id");
                buf = realloc(buf, len + strlen(id) + 1);
                strcpy(buf + len, id);
                len += strlen(id) + 1;
                cnt++;
                free(id);
            }
            free(al);
            free(nm);
            free(un);
        }
        if (cnt) {
            jlong g = obj_new("MTOGroupedUserId");
            key[0] = letter;
            lss(L(g), "id", key);
            lss(L(g), "name", key);
            lsb(L(g), "ids", buf, len);
            out[ng++] = g;
        }
        free(buf);
        (void) initial;
    }
    ret_ja(c, out, ng);
    free(out);
    free(e);
}

static void c_grouped(ctx_t *c) { grouped(c, 0); }
static void c_grouped_initial(ctx_t *c) { grouped(c, 1); }

const hdef_t contacts_h[] = {
    {"MTOContactManager.initialise", c_initialise},
    {"MTOContactManager.localGetContactHandle", c_get_local},
    {"MTOContactManager.addContactHandle", c_add},
    {"MTOContactManager.deleteContacts", c_delete},
    {"MTOContactManager.localQueryContactHandles", c_query_local},
    {"MTOContactManager.queryContactHandles", c_query},
    {"MTOContactManager.getContactHandle", c_get},
    {"MTOContactManager.getContactHandleByEmailAddress", c_get_by_email},
    {"MTOContactManager.updateContactHideHisShares", c_hide},
    {"MTOContactManager.updateContactDontSendShares", c_dont_send},
    {"MTOContactManager.updateContactAlias", c_alias},
    {"MTOContactManager.getContactHideHisShares", c_get_hide},
    {"MTOContactManager.getContactDontSendShares", c_get_dont_send},
    {"MTOContactManager.localGetThumbnail", c_thumb},
    {"MTOContactManager.getThumbnail", c_thumb},
    {"MTOContactManager.syncContacts", c_sync},
    {"MTOContactManager.syncContactGroups", c_sync},
    {"MTOContactManager.localGetAllContactGroupIds", c_group_ids},
    {"MTOContactManager.localGetContactGroupHandle", c_group},
    {"MTOContactManager.localGetContactGroupMemberCount", c_member_count},
    {"MTOContactManager.localGetContactGroupMemberIds", c_member_ids},
    {"MTOContactManager.localIsContactGroupMember", c_is_member},
    {"MTOContactManager.addContactGroupHandle", c_add_group},
    {"MTOContactManager.updateContactGroupHandle", c_update_group},
    {"MTOContactManager.deleteContactGroup", c_delete_group},
    {"MTOContactManager.addContactGroupMembers", c_add_members},
    {"MTOContactManager.deleteContactGroupMembers", c_delete_members},
    {"MTOContactManager.localGetAllGroupedContactIdHandles", c_grouped},
    {"MTOContactManager.localGetAllInitialGroupedContactIdHandles", c_grouped_initial},
    {"MTOExamManager.getUserBasicInfoHandle", c_basic_info},
    {NULL, NULL}
};
